/*
 * Shows a scrolling list of live broadcasts under a banner carousel, both loaded through IndexAPI,
 * and opens a live, web or user screen on taps. onCreateView builds the list in initView, where a
 * header adapter wraps the LiveHolder row adapter and adds a header holding the banner ViewPager.
 * initData restarts paging and fetches the banner (initImage), the live rows (getLiveData), or
 * both. A self-reposting runnable on the ViewPager reloads the first page every 5 or 20 seconds;
 * showToUser starts it, onStop stops it and scrolling pauses it. Pull-to-refresh, end-of-list
 * loads and auto refresh all share the page counter.
 */
package com.example.administrator.biqu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.WebViewActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewHolder;
import com.example.administrator.biqu.adapter.ViewPager_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.UserData;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;
import com.example.administrator.biqu.views.RecyclerViewEndless.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 */

public class Fragment_list extends Fragment {

    private RecyclerView listView;

    private ViewPager viewPager;
    private ViewPager_Adapter adapters;
    /**
     * Banner page views, rebuilt from scratch on every banner response.
     */
    private List<ImageView> list1;
    private RecyclerViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request; initData sets it to 1 and each accepted response increments it, so
     * after page 1 loads an end-of-list load asks for page 2.
     */
    private int page = 0;
    private View headview;

    /**
     * Taken from index 0 of DensityUtil.getSize and passed to the row image load in onBind.
     */
    private int screenWidth;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = DensityUtil.getSize(getActivity())[0];
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences shared = getActivity().getSharedPreferences("position", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.commit();
        // On each resume the banner is requested at once, while the live rows come from the first
        // run of autoRefreshRunnable that showToUser posts; the position preferences file is
        // emptied first here and in onCreateView.
        initData(true, false);
        showToUser(true);
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (RecyclerView) view.findViewById(R.id.list_zhibo);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        SharedPreferences shared = getActivity().getSharedPreferences("position", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear().commit();
        initView();
        return view;
    }

    /* 可见或者不可见 */
    public void showToUser(boolean isShowing) {
        // Does nothing before initView has set viewPager; removing first keeps repeated calls from
        // stacking extra runs, and with false the cycle simply stops.
        if (viewPager != null) {
            viewPager.removeCallbacks(autoRefreshRunnable);
            if (isShowing) {
                viewPager.post(autoRefreshRunnable);
            }
        }
    }

    /**
     * Delays between auto refreshes: 5000 ms while the list rests at its top, 20000 ms otherwise.
     */
    protected static final int REFRESH_TIME_SHORT =  5 * 1000;
    protected static final int REFRESH_TIME_LONG =  20 * 1000;
    /**
     * Delay the runnable uses when reposting itself; the scroll listener sets it when scrolling
     * stops.
     */
    private int refreshTime = REFRESH_TIME_SHORT;

    /**
     * Each run reloads page 1 without the banner (initData resets page, so the adapter's rows are
     * replaced), then schedules itself again after refreshTime until some removeCallbacks call
     * ends the cycle.
     */
    Runnable autoRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            initData(false,true);
            viewPager.postDelayed(autoRefreshRunnable, refreshTime);
        }

    };

    @Override
    public void onStop() {
        super.onStop();
        // Ends the refresh cycle while the fragment is not visible; onResume restarts it.
        if (viewPager != null) {
            viewPager.removeCallbacks(autoRefreshRunnable);
        }
    }

    private void initView() {
        // RecyclerView
        adapter = new RecyclerViewAdapter<LiveListData, LiveHolder>(getActivity(), new RecyclerViewAdapter.OnViewHolderListener() {
            @Override
            public RecyclerViewHolder onCreate() {
                View view = getActivity().getLayoutInflater().inflate(R.layout.live_list_item, null);
                return new LiveHolder(view);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // 头部
        headview = getActivity().getLayoutInflater().inflate(R.layout.index_headview, null);
        viewPager = (ViewPager) headview.findViewById(R.id.viewPager);
        // The banner comes from wrapping the row adapter in a header adapter rather than from a
        // separate view.
        HeaderViewRecyclerAdapter head_adapter = new HeaderViewRecyclerAdapter(adapter);
        head_adapter.addHeaderView(headview);
        listView.setAdapter(head_adapter);

        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<LiveListData>() {
            @Override
            public void onItemClick( View view, int position, LiveListData item) {
                // Opens the live screen for the tapped broadcast, passing its id and avatar.
                Intent intent2 = new Intent(getActivity(), LiveActivity.class);
                intent2.putExtra("seeding_id", item.id);// id
                intent2.putExtra("host_avatar", item.avatar);// 头像
                startActivity(intent2);
            }

            @Override
            public void onItemLongClick( View view, int position, LiveListData item) {
            }
        });
        // 分页
        listView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // Uses the page field, not currentPage, so it asks for the page after the last
                // accepted one; calls within the getLiveData throttle are dropped.
                getLiveData();
            }

            @Override
            public void onSateChange( int sate) {
                // Every scroll state change cancels the pending refresh, so no reload runs while
                // the user drags or flings; one is rescheduled only when scrolling goes idle.
                viewPager.removeCallbacks(autoRefreshRunnable);
                if (sate == RecyclerView.SCROLL_STATE_IDLE) {
                    // At top means the first child sits at y 0 and position 0 is the first
                    // visible; a list scrolled down one row gets the 20 s delay, stored in
                    // refreshTime so later self-reposts keep it.
                    boolean isTop = listView.getChildAt(0).getY() == 0 && layoutManager.findFirstVisibleItemPosition() == 0;
                    if (isTop) {
                        refreshTime = REFRESH_TIME_SHORT;
                        viewPager.postDelayed(autoRefreshRunnable, REFRESH_TIME_SHORT);
                    } else {
                        refreshTime = REFRESH_TIME_LONG;
                        viewPager.postDelayed(autoRefreshRunnable, REFRESH_TIME_LONG);
                    }
                }
            }
        });
        // 下啦事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Reloads both banner and page 1; the spinner is cleared by either callback of the
                // live request.
                initData(true, true);
            }
        });
    }

    private void initImage() {
        IndexAPI.Welcom_img("2", "1", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Views are built and screens started through getActivity below, so the response
                // is dropped once the fragment has no activity or it is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Anything but a list leaves the current banner untouched; an empty list installs
                // an adapter with no pages.
                if (data != null && data instanceof List<?>) {
                    final List<Welcome_img> list = (List<Welcome_img>) data;
                    list1 = new ArrayList<ImageView>();
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity()).load(list.get(i).img).into(imageView);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The click listener looks up this entry's href and title when tapped;
                            // an empty href makes the tap do nothing.
                            final int finalI = i;
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick( View v) {
                                    if (!TextUtils.isEmpty(list.get(finalI).href)) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("title", list.get(finalI).title);
                                        intent.putExtra("pathString", list.get(finalI).href);
                                        startActivity(intent);
                                    }
                                }
                            });
                            list1.add(imageView);
                        }
                    }
                    adapters = new ViewPager_Adapter(list1);
                    viewPager.setAdapter(adapters);
                    // Touches call Up_Time with 1 on down and 0 on up; returning false lets the
                    // ViewPager still handle the swipe.
                    viewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch( View v,  MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    Up_Time(1);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    Up_Time(0);
                                    break;
                                default:
                            }
                            return false;
                        }
                    });
                }
            }
            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    private void Up_Time(int state) {
    }

    // 数据
    private void initData(boolean needBanner, boolean needLive) {
        // Paging restarts at page 1 even when only the banner is requested, so the next live
        // response replaces the list.
        page = 1;
        if (needBanner) {
            initImage(); // 轮播图
        }
        if (needLive) {
            getLiveData();
        }
    }

    /**
     * Time in milliseconds of the last request actually sent; it only moves when a request passes
     * the throttle.
     */
    private long preLiveQuestTime;// 记录上次请求时间

    private void getLiveData() {
        long temp = System.currentTimeMillis();
        // Calls within 1000 ms of the last sent request are dropped without a request: after a
        // request at 10000 ms, a call at 10600 ms is ignored and one at 11000 ms goes through.
        if (temp - preLiveQuestTime >= 1000) {
            preLiveQuestTime = temp;
            // The page this request asked for, compared with page when the answer arrives.
            final int askedPage = page;

            IndexAPI.liveList(page + "", "100", "", "1", new BiquHttpResponseHandler() {

                @Override
                public void onSuccess(int requestAction, int code, String msg, Object data) {
                    if (data != null && data instanceof List<?> && askedPage == page) {
                        // Page 1 replaces the adapter data and later pages append; page advances
                        // only when data is a list. An answer for a page that is no longer the
                        // next one (a reload reset page meanwhile) is dropped.
                        adapter.setDatas((List<LiveListData>) data, page == 1);
                        page++;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int requestAction, int code, String msg) {
                    // A failure stops the spinner and shows the server message; page stays
                    // unchanged, so the next load asks for the same page again.
                    swipeRefreshLayout.setRefreshing(false);
                    T.show(getActivity(), msg);
                }
            });
        }
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED; a
     * missing manager, missing network info or no connected network gives false.
     */
    public static boolean isNetworkAvailable( Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Row holder for one broadcast; ButterKnife fills its view fields in the constructor and
     * onBind writes the row's data into them.
     */
    class LiveHolder extends RecyclerViewHolder<LiveListData> {
        @InjectView(R.id.nickname)
        TextView nickname;
        @InjectView(R.id.city)
        TextView city;
        @InjectView(R.id.member)
        TextView member;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.zhiye)
        TextView zhiye;
        @InjectView(R.id.head_icon)
        ImageView head_icon;
        @InjectView(R.id.img)
        ImageView imageView;
        @InjectView(R.id.dengji)
        ImageView dengji;
        @InjectView(R.id.level)
        ImageView level;

        /**
         * Id of the bound row's user, kept so a tap on the avatar opens that user's page.
         */
        private String memberId;

        public LiveHolder( View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onBind(int position, LiveListData data) {
            super.onBind(position, data);
            UserData userData = data.user;
            memberId = userData.id;
            // An empty or null city shows a fixed placeholder text.
            if (TextUtils.isEmpty(data.city)) {
                city.setText("来自火星");
            } else {
                city.setText(data.city);
            }
            title.setText(data.title); // 语录
            nickname.setText(userData.nickname); // name
            member.setText(data.audience); // 人数
            // A user without an identity gets placeholder text and a level image fetched from the
            // server by fv; a user with one gets the fixed grade-mark drawable.
            if (TextUtils.isEmpty(userData.identity)) {
                zhiye.setText("未知");
                GlideUtil.build(Fragment_list.this).load(level, "http://www.api-host.example/Api/Public/leveltop/fv/" + userData.fv);
            } else {
                zhiye.setText(userData.identity); // 职业
                level.setImageResource(R.drawable.pic_grade_mark_v);
            }
            GlideUtil.build(Fragment_list.this).loadCircle(head_icon, userData.img, R.drawable.shape_drawable_default_circle); // 用户头像
            // The broadcast avatar fills the row image, loaded with the default circle drawable
            // and screenWidth.
            GlideUtil.build(Fragment_list.this).load(imageView, data.avatar, R.drawable.shape_drawable_default_circle, screenWidth);
            GlideUtil.build(Fragment_list.this).load(dengji, "http://www.api-host.example/Api/Public/level/fv/" + userData.fv);
        }

        @OnClick(R.id.head_icon)
        public void onClickUser() {
            // Does nothing until onBind has set a non-empty user id; the user screen receives it
            // as the id extra.
            if (!TextUtils.isEmpty(memberId)) {
                startActivity(new Intent(getContext(), Share_item_Activity.class).putExtra("id", memberId));
            }
        }
    }
}
