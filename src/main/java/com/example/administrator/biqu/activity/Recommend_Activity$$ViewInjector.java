/*
 * Binds Recommend_Activity's views. It looks up gridview and tijiao in source, casts each to its
 * field's type and stores it, and sends clicks on back to target.back(); reset clears the two
 * fields.
 */
package com.example.administrator.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Recommend_Activity$$ViewInjector<T extends com.example.administrator.biqu.activity.Recommend_Activity>
		implements
			ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
		target.gridView  = finder.castView(view, R.id.gridview, "field 'gridView'");
		view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
		target.tijiao  = finder.castView(view, R.id.tijiao, "field 'tijiao'");
		// The back view is never stored in a field; only its click listener is set, so reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.back, "method 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.gridView  = null;
		target.tijiao  = null;
	}
}
