/*
 * Lists the followers of the user whose id arrives in the launching intent, ten per page, and
 * loads the next page when the list scrolls to its end. liebiao keeps page pointing at the next
 * page to fetch. A tap opens that user's profile for a result, and the follow state it returns is
 * written back into the tapped item.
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
import com.example.administrator.biqu.adapter.Fcouss_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;

import java.util.List;

public class Fensi extends BaseActivity {
	protected static final int ACTION_REQUEST_USER = 1;
	private RecyclerView listView;
	/**
	 * Next page to request; initData sets it to 1 before the first load.
	 */
	private int page = 0;
	private ImageView back;
	private TextView nickname;
	private Fcouss_Adapter adapter;
	private LinearLayoutManager layoutManager;
	private Mine_fensi click_Fensi_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanzhu);
		initView();
		initData();
	}

	private void initData() {
		page = 1;
		getIntent();

		nickname.setText("粉丝");
		liebiao();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initView() {
		listView = (RecyclerView) findViewById(R.id.listView);
		nickname = (TextView) findViewById(R.id.nickname);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new Fcouss_Adapter(this);
		layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new Fcouss_Adapter.OnItemClickListener() {
				@Override
				public void onClick(Mine_fensi mine_fensi) {
					
					click_Fensi_item = mine_fensi;
					Intent intent = new Intent(Fensi.this, Share_item_Activity.class);
					intent.putExtra("id", mine_fensi.member_id);
					// The tapped item is kept in click_Fensi_item so onActivityResult can update
					// it in place.
					startActivityForResult(intent, ACTION_REQUEST_USER);
				}

				@Override
				public void onLongClick(int position) {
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
		// Example: page 1 with ten rows replaces the adapter list and moves page to 2, and the
		// next scroll end fetches page 2 and appends it. An empty or failed page leaves page
		// unchanged, so the next scroll asks for the same page again.
		IndexAPI.fensi("2", getIntent().getStringExtra("id"), page + "", "10", new BiquHttpResponseHandler() {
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
				// A value of 1 marks the item as followed ("1") and any other non-zero value marks
				// it as not followed ("0"). A value of 0, or a missing extra, leaves the item as
				// it is.
				click_Fensi_item.ftype = followTye == 1 ? "1" : "0";
				adapter.notifyDataSetChanged();
			}

		}
	}
}
