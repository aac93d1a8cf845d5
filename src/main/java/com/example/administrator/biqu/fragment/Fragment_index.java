/*
 * Builds the home screen: a ViewPager with two child fragments (the hot list and the newest list),
 * tabs bound to that pager, and a search button that opens the Search screen. The hot-list
 * fragment is kept in a field so that onHiddenChanged can tell it whether it is on screen.
 */
package com.example.administrator.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Search;
import com.example.administrator.biqu.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：热门、最新两个列表和搜索入口
 */
public class Fragment_index extends Fragment {
    private Fragment_list fragment_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.index_pager);
        fragment_list = new Fragment_list();
        List<Fragment> list = new ArrayList<>();
        list.add(fragment_list);
        list.add(new Fragment_news());
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        viewPager.setAdapter(new FragmentAdapter<>(getChildFragmentManager(), new String[]{"热门", "最新"}, list));
        ((TabLayout) view.findViewById(R.id.index_tabs)).setupWithViewPager(viewPager);
        view.findViewById(R.id.index_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Search.class));
            }
        });
        return view;
    }

    // 显示时刷新热门列表，隐藏时停止自动刷新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // fragment_list is null until onCreateView runs, and it receives the inverse of hidden.
        if (fragment_list != null) {
            fragment_list.showToUser(!hidden);
        }
    }
}
