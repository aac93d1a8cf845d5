package com.example.administrator.biqu.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private LinkedList<View> mListViews = new LinkedList<>();
    //是否无尽滑动
    private boolean isEndless;
    private int count;

    public ViewPagerAdapter(List<View> mListViews) {
        this(mListViews, false);
    }

    public ViewPagerAdapter(List<View> mListViews, boolean isEndless) {
        this.mListViews.addAll(mListViews);
        count = mListViews.size();
        // Endless scrolling needs more than one page; with zero or one view it is turned off.
        this.isEndless = isEndless && count > 1;
    }

    /**
     * add datas to array
     * @param listViews The list of view
     * @param isEndless if is endless slide
     */
    public void setDatas(List<View> listViews, boolean isEndless) {
        this.mListViews.clear();
        this.mListViews.addAll(listViews);
        count = mListViews.size();
        this.isEndless = isEndless && count > 1;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // In endless mode pages still in the list are not removed here; instantiateItem detaches
        // a reused view from its old parent. The page's own view is removed, as setDatas may have
        // changed the list since it was added.
        if (!isEndless || !mListViews.contains(object)) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // After setDatas every page is made again from the new list.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        // Endless mode reports Integer.MAX_VALUE pages, and positions wrap onto the real views by
        // modulo.
        return isEndless ? Integer.MAX_VALUE : mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 views, position 7 maps to view 1.
        int index = isEndless ? position % count : position;
        View view = mListViews.get(index);
        ViewParent vp = view.getParent();
        // A view already in a parent is removed first, since adding a view that has a parent
        // throws.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager does not restore pages from this adapter.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
