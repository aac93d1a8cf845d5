/*
 * Shows the user's messages in a list, fetched on start and again on each pull-to-refresh. Every
 * successful load builds a new adapter and a new click listener over the new list. Only rows of
 * type "0" open the detail screen.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.Info_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Infor_list;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.user.Infor;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.List;

public class Information extends BaseActivity {
	private ListView listView;
	private ImageView back;
	private Info_Adapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		initView();
		initData();
		// Set after initView has found the layout; each refresh repeats the same request as the
		// first load.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
				// Hides the spinner at once, right after the request is sent and not when its
				// response arrives; the list changes later, when the response comes back.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void initData() {
		IndexAPI.Informaition("", "", new BiquHttpResponseHandler() {
			@Override
			public void onFailure(int requestAction, int code, String msg) {
			}
			
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				if (data != null) {
					Infor_list infor_list = (Infor_list) data;
					final List<Infor> list = infor_list.list;
					// An empty list replaces the previous adapter too, so no stale messages stay on
					// screen after a refresh that returns nothing.
					if (list != null) {
						adapter = new Info_Adapter(list, Information.this);
						listView.setAdapter(adapter);
						// The listener reads the list captured in this load, so its positions
						// match the adapter built in the same load.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Example: a row with type "0" opens Information_new, and a row of
								// any other type does nothing when tapped.
								if (list.get(position).type.equals("0")) {
									Intent intent = new Intent(Information.this, Information_new.class);
									startActivity(intent);
								}
							}
						});
					}
				}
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
