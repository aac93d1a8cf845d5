/*
 * Shows a grid of live rooms with pull-to-refresh, plus a swipeable banner of promotional images.
 * The banner list is requested once in onCreate, and its reply fills viewPager, which onCreateView
 * creates. The room list is requested on every resume and on each refresh, and each reply installs
 * a fresh adapter and item listener. Tapping a room writes the host and room details into the
 * shared static CurLiveInfo before starting LiveActivity, which then has that state ready.
 */
package com.example.administrator.biqu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.WebViewActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.adapter.NewsAdapter;
import com.example.administrator.biqu.adapter.ViewPager_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.UserData;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.user.User;

import java.util.ArrayList;
import java.util.List;

public class Fragment_new extends Fragment {

    //广告图轮播
    private List<ImageView> list1;
    private List<Welcome_img> list_image;
    private List<User> list;
    private ViewPager_Adapter adapters;
    private NewsAdapter adapter;
    private SwipeRefreshLayout scrollView;

    /**
     * A grid of live rooms; its adapter and item listener are replaced by each liveList reply.
     */
    private GridView listView;

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new, container, false);
        listView = (GridView) view.findViewById(R.id.gridview);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        scrollView = (SwipeRefreshLayout) view.findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection the request is skipped and the spinner is turned off; otherwise
                // it stays on until a response callback turns it off.
                if (isNetworkAvailable(getActivity())) {
                    initData();
                } else {
                    Toast.makeText(getActivity(), "无网络链接，请检查后重试...", Toast.LENGTH_SHORT).show();
                }
                scrollView.setRefreshing(isNetworkAvailable(getActivity()));
            }
        });

        return view;
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Each reply rebuilds the grid from its own list. Both callbacks stop the refresh spinner,
        // whether or not the data was usable.
        IndexAPI.liveList("", "", "", "3", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                scrollView.setRefreshing(false);
                // If the data is not a List, the grid keeps its previous contents.
                if (data != null && data instanceof List) {
                    final List<LiveListData> listData = (List<LiveListData>) data;
                    adapter = new NewsAdapter(listData, getActivity());
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The listener reads from the same listData that backs the adapter it
                            // was installed with, so position always indexes the row that was
                            // tapped.
                            UserData userData = listData.get(position).user;
                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("id_status", 0);
                            CurLiveInfo.setHostID(listData.get(position).member_id);
                            CurLiveInfo.setHostName(userData.nickname);
                            // chatroomid and audience are text, and Integer.parseInt throws
                            // NumberFormatException on non-numeric or null text. The member count
                            // adds one to audience, so "12" becomes 13.
                            CurLiveInfo.setRoomNum(Integer.parseInt(listData.get(position).chatroomid));
                            CurLiveInfo.setMembers(Integer.parseInt(listData.get(position).audience) + 1);
                            CurLiveInfo.setSeedingID(listData.get(position).id);
                            CurLiveInfo.setHostAvator(listData.get(position).avatar);//房间头像
                            CurLiveInfo.setTitle(listData.get(position).title);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                scrollView.setRefreshing(false);
            }
        });
    }



    /**
     * The grid stays empty until the first liveList reply arrives after the fragment is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Banner data is fetched once per fragment creation. An empty reply still resets list1 to an
     * empty list but leaves the pager's adapter untouched.
     */
    private void initImage() {
        IndexAPI.Welcom_img("2", "2", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (data != null && data instanceof List) {
                    final List<Welcome_img> list = (List<Welcome_img>) data;
                    list1 = new ArrayList<>();
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity()).load(list.get(i).img).into(imageView);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // finalI holds a copy of i so the anonymous listener reads its own
                            // entry. An entry with an empty href ignores taps.
                            final int finalI = i;
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                        // A new adapter is built for each banner reply, so the pager always shows
                        // exactly the images from the latest list.
                        adapters = new ViewPager_Adapter(list1);
                        viewPager.setAdapter(adapters);
                    }
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    /**
     * A message with what 0 advances the banner one page. From the last page it jumps back to 0
     * without animation; with 3 images, page 2 goes to 0 and page 0 goes to 1 with animation.
     * list1 must already be filled by a banner reply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int position = viewPager.getCurrentItem();
                    if (position >= list1.size() - 1) {
                        position = 0;
                        viewPager.setCurrentItem(position, false);
                    } else {
                        ++position;
                        viewPager.setCurrentItem(position);
                    }
                    break;
            }
        }
    };

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when there is no
     * ConnectivityManager, the array is null, or no entry is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * onCreate runs before onCreateView, so the banner request is sent before viewPager is
     * assigned; its reply writes to viewPager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImage();
    }
}
