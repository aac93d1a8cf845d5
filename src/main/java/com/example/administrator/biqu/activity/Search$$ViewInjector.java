/*
 * Binds Search's five view fields from source by id and makes the search view call setSearch()
 * when clicked; reset nulls the same five fields. findRequiredView fails with the quoted
 * description when a view is missing, so the layout must contain every listed id.
 */
package com.example.administrator.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Search$$ViewInjector<T extends com.example.administrator.biqu.activity.Search>
		implements
			ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back  = finder.castView(view, R.id.back, "field 'back'");
		view = finder.findRequiredView(source, R.id.input, "field 'input'");
		target.input  = finder.castView(view, R.id.input, "field 'input'");
		view = finder.findRequiredView(source, R.id.txtTips, "field 'txtTips'");
		target.txtTips  = finder.castView(view, R.id.txtTips, "field 'txtTips'");
		view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
		target.gridview  = finder.castView(view, R.id.gridview, "field 'gridview'");
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
		target.mRecyclerView  = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
		// The search view only gets a click listener and is never stored, so reset leaves that
		// listener in place.
		view = finder.findRequiredView(source, R.id.search, "method 'setSearch'");
		// A debouncing listener ignores a second tap that arrives before the first has been
		// handled, so a quick double tap runs setSearch only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSearch();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.back  = null;
		target.input  = null;
		target.txtTips  = null;
		target.gridview  = null;
		target.mRecyclerView  = null;
	}
}
