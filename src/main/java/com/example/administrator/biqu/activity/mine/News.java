/*
 * Drives two switch icons and a list. On creation, tishi fetches an Open and paints click_all from
 * fsetup and click_kaibo from gsetup, and liebiao("") fills listView_guanzhu from
 * IndexAPI.news_list. Tapping an icon changes the image at once and posts IndexAPI.news_commit. On
 * success, tishi runs again so the icons and their listeners are rebuilt from the new server
 * values. The click_kaibo path also reloads the list. Each tishi reply stores gsetup in the
 * "click" preferences. Failures are ignored throughout.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.InforAadapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.model.Open;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.List;

public class News extends BaseActivity {
    private ListView listView_guanzhu;
    private ImageView back, click_all, click_kaibo;
    private InforAadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        initView();
        initData();
    }

    private void initData() {
        // The two requests are independent, so their replies may arrive in either order.
        tishi();
        liebiao("");
    }

    private void tishi() {
        IndexAPI.tishi(new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (data != null && data instanceof Open) {
                    // The listeners below capture this response's values; they only see newer ones
                    // after the next tishi reply replaces them.
                    final Open open = (Open) data;
                    // Only "1" shows the on icon; every other value shows off.
                    if (open.fsetup.equals("1")) {
                        click_all.setImageResource(R.drawable.icon_on);
                    } else {
                        click_all.setImageResource(R.drawable.icon_off);
                    }
                    click_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With fsetup "2" a tap shows on and sends stype "1"; any other value
                            // shows off and sends stype "2".
                            if (open.fsetup.equals("2")) {
                                click_all.setImageResource(R.drawable.icon_on);
                                initCommit("1", "");
                            } else {
                                click_all.setImageResource(R.drawable.icon_off);
                                initCommit("2", "");
                            }
                        }
                    });

                    // When gsetup is not "1", the list is also hidden until a tap on click_kaibo
                    // shows it again.
                    if (open.gsetup.equals("1")) {
                        click_kaibo.setImageResource(R.drawable.icon_on);
                    } else {
                        click_kaibo.setImageResource(R.drawable.icon_off);
                        listView_guanzhu.setVisibility(View.GONE);
                    }
                    click_kaibo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches make the list visible. With gsetup "1" the tap sends
                            // ge "2" and later reloads with type "2", which shows an empty list;
                            // otherwise it sends and reloads with "1".
                            if (open.gsetup.equals("1")) {
                                click_kaibo.setImageResource(R.drawable.icon_off);
                                listView_guanzhu.setVisibility(View.VISIBLE);
                                initCommit1("2", "2");
                            } else {
                                click_kaibo.setImageResource(R.drawable.icon_on);
                                listView_guanzhu.setVisibility(View.VISIBLE);
                                initCommit1("1", "1");
                            }
                        }
                    });

                    SharedPreferences click = getSharedPreferences("click", MODE_PRIVATE);
                    // commit() writes synchronously. The value saved is this response's gsetup,
                    // not the toggled one; the toggle is saved when the follow-up tishi reply
                    // arrives.
                    click.edit().putString("click", open.gsetup).commit();
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }

    /**
     * Sends stype with an empty ge, the reverse of initCommit1, and on success only repaints the
     * switches.
     */
    private void initCommit(String stype, String ge) {
        IndexAPI.news_commit(stype, ge, new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                tishi();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }

    /**
     * type is forwarded to liebiao so the reloaded list matches the switch state just sent.
     */
    private void initCommit1(String ge, final String type) {
        IndexAPI.news_commit("", ge, new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                tishi();
                liebiao(type);
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView_guanzhu = (ListView) findViewById(R.id.listView_guanzhu);
        click_all = (ImageView) findViewById(R.id.click_all);
        click_kaibo = (ImageView) findViewById(R.id.click_kaibo);
    }

    /**
     * type must not be null because equals is called on it. Only "2" empties the returned list
     * before binding; "" and "1" show every item.
     */
    public void liebiao(final String type) {
        IndexAPI.news_list("1", "", "", "100", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (data != null && data instanceof List) {
                    // The cast checks only that data is a List; its elements are assumed to be
                    // Mine_fensi.
                    List<Mine_fensi> list = (List<Mine_fensi>) data;
                    if (type.equals("2")) {
                        list.clear();
                        adapter = new InforAadapter(list, News.this);
                        listView_guanzhu.setAdapter(adapter);
                    } else {
                        adapter = new InforAadapter(list, News.this);
                        listView_guanzhu.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }
}
