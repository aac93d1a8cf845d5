/*
 * Shows recommended users in a grid and lets the user follow the chosen ones with a single
 * request. onCreate binds the views and attaches the adapter; initData then loads the
 * recommendations into that adapter, and initView wires the submit button. On submit, the selected
 * ids are read from the adapter. With none selected the screen just closes; otherwise the ids go
 * out as one joined string, and the screen closes when the reply has code 1.
 */
package com.example.administrator.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.RecommendActivity_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.ShareApi;
import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class Recommend_Activity extends BaseActivity {
    @InjectView(R.id.gridview)
    GridView gridView;
    @InjectView(R.id.tijiao)
    Button tijiao;
    /**
     * Holds both the users shown in the grid and the selection that is read on submit.
     */
    private RecommendActivity_Adapter adapter;
    private List<Model_search> list1 = new ArrayList<>();
    /**
     * Replaced by the adapter's current selection each time submit is tapped.
     */
    private List<String> list_id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);
        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // fills gridView and tijiao and wires the back button.
        ButterKnife.inject(this);
        // The adapter is attached before initData starts the request, so the success callback
        // always has an adapter to fill.
        adapter = new RecommendActivity_Adapter(this);
        gridView.setAdapter(adapter);
        initData();
        initView();
    }

    private void initView() {
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_id = adapter.getID();
                // An empty selection closes the screen without sending anything.
                if (list_id.isEmpty()) {
                    finish();
                } else {
                    // Turns the list text into a bare id string. For example, ids 3 and 7 give
                    // "[3, 7]", and cutting off the first and last characters leaves "3, 7".
                    String s = list_id.toString();
                    if (s.contains("[") && s.contains("]")) {
                        s = s.substring(1, s.length() - 1);
                    }
                    ShareApi.follow_all(s, new BiquHttpResponseHandler() {
                        @Override
                        public void onSuccess(int requestAction, int code, String msg, Object data) {
                            // Any other code leaves the screen open and shows no message.
                            if (code == 1) { //成功
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int requestAction, int code, String msg) {
                            T.show(Recommend_Activity.this, msg);
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        IndexAPI.recommend_tuijian(new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // A null or empty result leaves the grid as it was.
                if (data != null) {
                    List<Model_search> datas = (List<Model_search>) data;
                    if (!datas.isEmpty()) {
                        adapter.setList(datas);
                    }
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
