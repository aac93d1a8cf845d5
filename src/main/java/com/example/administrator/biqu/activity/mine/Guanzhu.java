/*
 * Lists the users followed by the user whose id comes in the launching intent. It uses the same
 * paged request as the followers screen, with list type "1" instead of "2". Each page of ten is
 * set or appended and advances page. Tapping a row opens the profile for a result, and the follow
 * state it returns updates the tapped row.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.adapter.Fcous_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;

import java.util.List;

public class Guanzhu extends BaseActivity {
	private RecyclerView listView;
	/**
	 * Next page to request; it starts at 1 and only moves forward when a page returns rows.
	 */
	private int page = 1;
	private ImageView back;
	private TextView nickname;
	private Fcous_Adapter adapter;
	private LinearLayoutManager layoutManager;
	private Mine_fensi mine_fensi;
	protected static final int ACTION_REQUEST_USER = 1;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanzhu);
		initView();
		initData();
	}

	private void initData() {
		nickname.setText("关注");
		liebiao();
		// The first request has already built its page string from the value at call time, so this
		// assignment does not change that request.
		page = 1;

	}

	private void initView() {
		listView = (RecyclerView) findViewById(R.id.listView);
		nickname = (TextView) findViewById(R.id.nickname);
		back = (ImageView) findViewById(R.id.back);

		adapter = new Fcous_Adapter(this);
		layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new Fcous_Adapter.OnItemClickListener() {
				@Override
				public void onLongClick(int position) {
				}

				@Override
				public void onClick(Mine_fensi fensi) {
			
					// Kept so onActivityResult knows which row to update.
					mine_fensi = fensi;
					Intent intent = new Intent(Guanzhu.this, Share_item_Activity.class);
					intent.putExtra("id", fensi.member_id);
					startActivityForResult(intent, ACTION_REQUEST_USER);
				}
			});
		
		listView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
			@Override
			public void onSateChange(int sate) {
				
			}

			@Override
			public void onLoadMore(int currentPage) {
				liebiao();
			}
		});

	}

	public void liebiao() {
		// Example: a first page with rows calls setList and sets page to 2, so the next scroll end
		// asks for page 2 and appends. An empty page keeps page as it is, so the same page is
		// asked for again.
		IndexAPI.fensi("1", getIntent().getStringExtra("id"), page + "", "10", new BiquHttpResponseHandler() {
			@Override
			public void onFailure(int requestAction, int code, String msg) {
			}

			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				if (data != null && data instanceof List) {
					List<Mine_fensi> list = (List<Mine_fensi>) data;
					if (!list.isEmpty()) {
						if (page == 1) {
							adapter.setList(list);
						} else {
							adapter.addList(list);
						}
						page++;
					}
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回的关注状态
		if (requestCode == ACTION_REQUEST_USER && resultCode == RESULT_OK && data != null) {
			int followTye = data.getIntExtra("ACTION_FOLLOW", 0);
			if (followTye != 0) {
				// 1 means followed ("1") and any other non-zero value means not followed ("0");
				// the adapter is then redrawn to show the change.
				mine_fensi.ftype = followTye == 1 ? "1" : "0";
				adapter.notifyDataSetChanged();
			}

		}
	}

}
