/*
 * Pages a fixed list of fragments in a FragmentPagerAdapter, with optional tab titles taken by
 * position from a parallel array.
 */
package com.example.administrator.biqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> list;
    private String[] mTitles;
    public FragmentAdapter(FragmentManager fm,List<T> list) {
        super(fm);
        this.list=list;
    }

    public FragmentAdapter(FragmentManager fm, String[] mTitles, List<T> mFragments) {
        super(fm);
        this.mTitles=mTitles;
        this.list=mFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are null when the two-argument constructor was used; otherwise the array needs an
        // entry for every page.
        return mTitles==null?null:mTitles[position];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

}
