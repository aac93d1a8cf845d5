/*
 * Loads the user's recharge records once in onCreate and shows them in the list through
 * ReCharge_Adapter; back finishes.
 */
package com.example.administrator.biqu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.ReCharge_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Recharge_list;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.List;

/**
 * 充值记录
 */
public class Recharge extends BaseActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        IndexAPI.recharge("1", "100", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only a List reply gets an adapter; the cast to Recharge_list elements is
                // unchecked, so a list of another type fails only when the adapter reads an item.
                if (data != null && data instanceof List) {
                    listView.setAdapter(new ReCharge_Adapter((List<Recharge_list>) data, Recharge.this));
                }
            }

            // On failure nothing is shown, and the list stays without an adapter.
            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }
}
