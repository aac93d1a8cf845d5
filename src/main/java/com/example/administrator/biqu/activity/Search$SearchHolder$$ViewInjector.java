/*
 * Binds a SearchHolder row's six views from the row view: avatar, sex icon, follow button, level
 * image, level mark and nickname, each cast to its field's type. The follow button is both stored
 * and given a debounced listener that calls onFollow(), and reset nulls all six fields.
 */
package com.example.administrator.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Search$SearchHolder$$ViewInjector<T extends com.example.administrator.biqu.activity.Search.SearchHolder>
		implements
			ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
		target.head_icon  = finder.castView(view, R.id.head_icon, "field 'head_icon'");
		view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
		target.sex  = finder.castView(view, R.id.sex, "field 'sex'");
		// guanzhu's listener has to be attached before view is reassigned to dengji below;
		// otherwise the click handler would land on the wrong view.
		view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onFollow'");
		target.guanzhu  = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFollow();
			}
		});
		view = finder.findRequiredView(source, R.id.dengji, "field 'dengji'");
		target.dengji  = finder.castView(view, R.id.dengji, "field 'dengji'");
		view = finder.findRequiredView(source, R.id.image_level, "field 'imgLevel'");
		target.imgLevel  = finder.castView(view, R.id.image_level, "field 'imgLevel'");
		view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
		target.nickname  = finder.castView(view, R.id.nickname, "field 'nickname'");
	}

	@Override
	public void reset(T target) {
		target.head_icon  = null;
		target.sex  = null;
		target.guanzhu  = null;
		target.dengji  = null;
		target.imgLevel  = null;
		target.nickname  = null;
	}
}
