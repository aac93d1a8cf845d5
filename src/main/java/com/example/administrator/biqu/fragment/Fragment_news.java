/*
 * Shows the home list: a three-column grid of live entries under a full-width banner header, with
 * pull-to-refresh and load-more on scroll. onCreateView wires the grid, the header adapter and the
 * listeners, then starts the banner request and the first list request. The page field is shared
 * by every list request: initData reads it, each accepted reply advances it, and a refresh puts it
 * back to 1 so the next reply replaces the list instead of appending to it. Tapping a list item
 * opens LiveActivity with that item's id; tapping a banner opens WebViewActivity when the banner
 * has a link.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.WebViewActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.adapter.News_Adapter;
import com.example.administrator.biqu.adapter.ViewPager_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;
import com.example.administrator.biqu.views.RecyclerViewEndless.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class Fragment_news extends Fragment {

    /**
     * Banner pager inside the header view; it gets its adapter only after a banner request
     * succeeds.
     */
    private ViewPager viewPager;
    /**
     * Banner image views built from the last banner reply, one per entry, in reply order.
     */
    private List<ImageView> list1;
    private View headview;
    private ViewPager_Adapter adapters;

    /**
     * Next page to request, starting at 1; it is raised only after a reply has been applied, so a
     * failed request leaves it unchanged and the next scroll asks for the same page again.
     */
    private int page = 1;
    private RecyclerView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private News_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (RecyclerView) view.findViewById(R.id.list_zhibo);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);

        // Three columns; the span lookup below lets the header take all of them.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        //headeview
        headview = getActivity().getLayoutInflater().inflate(R.layout.index_headview, null);
        viewPager = (ViewPager) headview.findViewById(R.id.viewPager);

        adapter = new News_Adapter(getActivity());
        // The banner header is added through this wrapping adapter; the span lookup below treats
        // position 0 as that header.
        HeaderViewRecyclerAdapter head_adapter = new HeaderViewRecyclerAdapter(adapter);
        head_adapter.addHeaderView(headview);
        listView.setAdapter(head_adapter);

        //自适应大小
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all 3 columns and every other cell spans 1, so positions 1 to 3
                // share the next row, 4 to 6 the row after, and so on.
                return position == 0 ? 3 : 1;
            }
        });

        adapter.setOnItemClickListener(new News_Adapter.OnItemClickListener() {
            @Override
            public void onClick(String id) {
                // The clicked item's id reaches LiveActivity as the seeding_id extra.
                Intent intent2 = new Intent(getActivity(), LiveActivity.class);
                intent2.putExtra("seeding_id", id);
                startActivity(intent2);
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
                // currentPage from the listener is not used; the request takes its page from this
                // fragment's own counter.
                initData();
            }
        });
        // Starts the banner request, then the first list page with page still at 1.
        initImage();
        initData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection the page is left as is and the spinner is stopped.
                if (isNetworkAvailable(getActivity())) {
                    page = 1;
                    initData();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(getActivity(), "无网络连接，请稍后重试...", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        Log.i("test", "new>>>>>>>>>>>onCreateView");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //清除相关点击位置的缓存
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("position", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in the position file, and commit writes the change synchronously
        // before onResume returns.
        editor.clear();
        editor.commit();
    }


    //获取banner_img的列表
    private void initImage() {

        IndexAPI.Welcom_img("2", "2", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // The reply may arrive after the fragment has left its activity, and getActivity
                // is used throughout the code below.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A reply of any other shape is ignored, so the banner stays as it was.
                if (data == null || !(data instanceof List))
                    return;
                final List<Welcome_img> list = (List<Welcome_img>) data;
                // A fresh list on each reply, so a repeated banner reply replaces the images
                // instead of adding to them.
                list1 = new ArrayList<ImageView>();
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        Glide.with(getActivity()).load(list.get(i).img).into(imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Copied into a final local so the click listener can read this entry's
                        // index; i itself keeps changing as the loop runs.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap on a banner whose href is null or empty does nothing.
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


                // Set even when the reply list is empty, which gives the pager an adapter with no
                // pages.
                adapters = new ViewPager_Adapter(list1);
                viewPager.setAdapter(adapters);
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });

    }

    //刷新直播列表的数据

    private void initData() {

        // Page number as a string, 15 items per page; page 1 replaces the list and later pages
        // append. An answer for a page that is no longer the next one (a refresh reset page
        // meanwhile) is dropped.
        final int askedPage = page;
        IndexAPI.liveList(page + "", "15", "", "3", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {

                // Example: a scroll asks for page 3, then a refresh sets page to 1 and asks for
                // page 1; the page-3 reply sees askedPage 3 against page 1 and is dropped, while
                // the page-1 reply replaces the list and moves page to 2.
                if (data != null && data instanceof List && askedPage == page) {
                    List<LiveListData> listData = (List<LiveListData>) data;
                    if (page == 1)
                        adapter.setList(listData);
                    else
                        adapter.addList(listData);
                    page++;
                }
                // The spinner is stopped on every reply, including replies dropped by the check
                // above.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or a
     * null network array gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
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

}
