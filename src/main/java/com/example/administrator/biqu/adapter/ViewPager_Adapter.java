package com.example.administrator.biqu.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图轮播: ViewPagerAdapter over the banner images, one page each, no endless mode.
 */
public class ViewPager_Adapter extends ViewPagerAdapter {

    public ViewPager_Adapter(List<ImageView> list) {
        // Copied into a new List<View> because a List<ImageView> is not one; later changes to the
        // caller's list do not reach the pager.
        super(new ArrayList<View>(list));
    }
}
