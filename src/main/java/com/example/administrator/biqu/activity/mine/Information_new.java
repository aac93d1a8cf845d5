/*
 * Shows one item in a list: on creation and on each pull-to-refresh it calls ShareApi.News_info
 * with "2" and two empty strings. When the reply is an Infor_list, it copies id, content, title
 * and gtime from its biqu field into a new Biqu_model and binds it to the ListView through a fresh
 * Info_Adapters. initView must run before initData, because the response handler writes to
 * listView and the refresh listener uses swipeRefreshLayout. A failed request does nothing, so the
 * list keeps what it showed before.
 */
package com.example.administrator.biqu.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.Info_Adapters;
import com.example.administrator.biqu.business.ShareApi;
import com.example.administrator.biqu.model.Biqu_model;
import com.example.administrator.biqu.model.Infor_list;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Information_new  extends BaseActivity {
    private Info_Adapters adapter;
    private ListView listView;
    private ImageView back;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
        // Views are looked up first so the listener set below and the response handler find
        // non-null fields.
        initView();
        initData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is stopped as soon as initData returns, without waiting for the
                // response handler to run.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initData() {
        ShareApi.News_info("2", "", "", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // instanceof is false for null, so a null or differently typed reply leaves the
                // current adapter untouched.
                if (data != null && data instanceof Infor_list) {
                    Infor_list list = (Infor_list) data;
                    Biqu_model biqu=list.biqu;
                    // Each successful reply builds a new one-element list and a new adapter, so
                    // repeated refreshes replace the item instead of adding to it.
                    List<Biqu_model> list1 = new ArrayList<>();
                    Biqu_model model=new Biqu_model();
                    model.setId(biqu.id);
                    model.setContent(biqu.content);
                    model.setTitle(biqu.title);
                    model.setGtime(biqu.gtime);
                    list1.add(model);
                    adapter = new Info_Adapters(list1,Information_new.this);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.info_listview);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

}
