/*
 * Shows a contribution ranking for the id passed as the mid extra, with a collapsing header for
 * the top entry and a list of all entries below it. onCreate injects the views and builds the
 * toolbar, list and adapter in initView. It then calls initData, which requests the list through
 * UserApi and fills the header and adapter in its callback. Pull-to-refresh runs initData again,
 * and both callbacks close the refresh indicator and the progress dialog. RankHolder renders each
 * row, using getRankResId for the first three positions, and tapping a row opens
 * Share_item_Activity with the entry's id.
 */
package com.example.administrator.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewHolder;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.user.RankInfo;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContributeChartActivity extends BaseActivity {

    @InjectView(R.id.tool_bar)
    Toolbar mToolbar;
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.imgAvatar)
    ImageView imgAvatar;
    @InjectView(R.id.txtName)
    TextView txtName;
    @InjectView(R.id.txtCount)
    TextView txtCount;

    private RecyclerViewAdapter mRecyclerViewAdapter;
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_chart);
        // Injection must follow setContentView, since the views are looked up in the layout that
        // was just set.
        ButterKnife.inject(this);
        mid = getIntent().getStringExtra("mid");
        // initView runs before initData so that the adapter already exists when the response
        // arrives.
        initView();
        initData();
        showProgressDialog();
    }

    private void initData() {
        UserApi.getContributeList(mid, new BiquHttpResponseHandler() {

            @Override
            public void onSuccess(int requestUrlAction, int resultCode, String responString, Object response) {
                hideProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // Any response that is not a List, including null, is treated as empty. The cast
                // to List<RankInfo> is unchecked, so the elements are assumed to be RankInfo.
                if (response != null && response instanceof List) {
                    List<RankInfo> results = (List<RankInfo>) response;
                    if (results.isEmpty()) {
                        showEmptyPage(getString(R.string.contribute_chart));
                    } else {
                        hideEmptyPage();
                        // The header shows the first entry, and the list keeps that entry as its
                        // first row too, so the top contributor appears in both places.
                        updateHead(results.get(0));
                        mRecyclerViewAdapter.setDatas(results, true);
                    }
                } else {
                    showEmptyPage(getString(R.string.contribute_chart));
                }
            }

            @Override
            public void onFailure(int requestUrlAction, int resultCode, String errorMsg) {
                hideProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // On failure the current header and list are left as they were, and only the error
                // text is shown.
                toast(errorMsg);
            }
        });
    }

    private void updateHead(RankInfo info) {
        // The response can arrive after the user has left, so view updates and image loads are
        // skipped once the activity is finishing.
        if (!isFinishing()) {
            GlideUtil.build(this).loadCircle(imgAvatar, info.img, R.drawable.shape_drawable_default_circle);
            txtName.setText(info.nickname);
            txtCount.setText(info.num);
        }
    }

    /**
     * Sets up the toolbar with a back arrow that finishes the activity and then the collapsing
     * header. Its expanded title color 0 is fully transparent, so the title shows only when the
     * header is collapsed, in opaque white. Finally it sets up the vertical list with an adapter
     * that starts empty, row clicks, and pull-to-refresh.
     */
    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置ToolBar标题
        mCollapsingToolbar.setTitle(getString(R.string.contribute_chart));
        // 设置CollapsingToolbarLayout内容区域的颜色
        mCollapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.black_2));
        // 设置折叠布局扩展时的标题颜色
        mCollapsingToolbar.setExpandedTitleColor(0);
        // 设置折叠布局收缩时的标题颜色
        mCollapsingToolbar.setCollapsedTitleTextColor(0xffffffff);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // 设置RecyclerView 布局方式为竖向布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip measuring itself again.
        mRecyclerView.setHasFixedSize(true);

        List<RankInfo> infos = new ArrayList<>();
        // 设置mRecyclerViewAdapter
        mRecyclerViewAdapter = new RecyclerViewAdapter<>(getContext(), infos, new RecyclerViewAdapter.OnViewHolderListener() {
            @Override
            public RecyclerViewHolder onCreate() {
                // Rows are inflated with a null parent, so the layout_ attributes on the item root
                // are not applied against the RecyclerView.
                View view = getLayoutInflater().inflate(R.layout.activity_contribute_chart_item, null);
                RecyclerViewHolder holder = new RankHolder(view);
                return holder;
            }
        });

        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RankInfo>() {
            @Override
            public void onItemClick(View view, int position, RankInfo item) {
                // The tapped entry's getId() value is passed to Share_item_Activity as the id
                // extra.
                startActivity(new Intent(getContext(), Share_item_Activity.class).putExtra("id", item.getId()));
            }

            @Override
            public void onItemLongClick(View view, int position, RankInfo item) {

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData clears the refreshing state again in both its success and failure
                // callbacks.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
    }

    /**
     * Maps list positions 0, 1 and 2 to the first, second and third medal drawables, and any other
     * value to 0; for example, getRankResId(1) gives pic_medal_second.
     */
    public int getRankResId(int rank) {
        int resId = 0;
        switch (rank) {
            case 0:
                resId = com.example.administrator.biqu.R.drawable.pic_medal_first;
                break;
            case 1:
                resId = com.example.administrator.biqu.R.drawable.pic_medal_second;
                break;
            case 2:
                resId = com.example.administrator.biqu.R.drawable.pic_medal_third;
                break;
        }
        return resId;
    }

    /**
     * Row view holder. Its constructor has ButterKnife fill the injected fields from the row view,
     * and onBind fills those views for each entry.
     */
    class RankHolder extends RecyclerViewHolder<RankInfo> {

        @InjectView(R.id.imgRank)
        ImageView imgRank;
        @InjectView(R.id.txtRank)
        TextView txtRank;
        @InjectView(R.id.imgAvatar)
        ImageView imgAvatar;
        @InjectView(R.id.txtName)
        TextView txtName;
        @InjectView(R.id.imgSex)
        ImageView imgSex;
        @InjectView(R.id.imgLevel)
        ImageView imgLevel;
        @InjectView(R.id.txtCount)
        TextView txtCount;
        @InjectView(R.id.imgLevelTop)
        ImageView imgLevelTop;

        public RankHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onBind(int position, RankInfo data) {
            super.onBind(position, data);
            // Positions 0 to 2 show a medal image and hide the number. From position 3 on, the
            // number shows instead as the 1-based rank, so position 3 displays 4.
            imgRank.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
            txtRank.setVisibility(position >= 3 ? View.VISIBLE : View.GONE);
            if (position < 3) {
                imgRank.setBackgroundResource(getRankResId(position));
            } else {
                txtRank.setText((position + 1) + "");
            }
            // Entries with no identity get a level badge image loaded from the server by their fv
            // value, and any identity value gets the fixed mark drawable instead.
            if (TextUtils.isEmpty(data.identity)) {
                GlideUtil.build(ContributeChartActivity.this).loadCircle(imgLevelTop, "http://www.app-backend.example/Api/Public/leveltop/fv/" + data.fv, com.example.administrator.biqu.R.drawable.shape_drawable_default_circle);
            } else {
                imgLevelTop.setImageResource(R.drawable.pic_grade_mark_v);
            }
            GlideUtil.build(ContributeChartActivity.this).loadCircle(imgAvatar, data.img, com.example.administrator.biqu.R.drawable.shape_drawable_default_circle);
            txtName.setText(data.nickname);
            // Only sex == 1 picks the male icon; every other value, including 0, shows the female
            // icon.
            imgSex.setBackgroundResource(data.sex == 1 ? com.example.administrator.biqu.R.drawable.pic_gender_male : com.example.administrator.biqu.R.drawable.pic_gender_female);
            // The level icon URL is built from the entry's fv value, the same way as the badge
            // above.
            GlideUtil.build(ContributeChartActivity.this).load(imgLevel, "http://www.app-backend.example/Api/Public/level/fv/" + data.fv);
            txtCount.setText(data.num);
        }
    }
}
