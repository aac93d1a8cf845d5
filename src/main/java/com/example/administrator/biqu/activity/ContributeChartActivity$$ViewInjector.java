/*
 * Binds the seven annotated views of ContributeChartActivity. ButterKnife.inject(this) finds this
 * injector by the activity's class name. inject looks up each id in the source and casts the view
 * into the matching field, and reset sets the same fields back to null. Description strings such
 * as field 'mToolbar' name the field in the error raised when a required view is missing.
 */
package com.example.administrator.biqu.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class ContributeChartActivity$$ViewInjector<T extends ContributeChartActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout that lacks any of these ids fails during inject
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        // castView casts to the field's type, which is inferred from the assignment, so a view of
        // the wrong class fails here.
        target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
        target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
        target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    }

    @Override
    public void reset(T target) {
        // reset is the inverse of inject and clears every field that inject set.
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.imgAvatar = null;
        target.txtName = null;
        target.txtCount = null;
    }
}
