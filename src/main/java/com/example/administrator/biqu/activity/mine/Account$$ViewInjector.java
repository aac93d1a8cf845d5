/*
 * Binds the Account screen's views to its fields and wires its pay button. It is ButterKnife's
 * injector for the @InjectView and @OnClick annotations on Account. inject must run after the
 * layout is set, because each lookup is required and fails on a missing id. reset sets the two
 * view fields back to null.
 */
package com.example.administrator.biqu.activity.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Account$$ViewInjector<T extends Account> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.AllPrice, "field 'AllPrice'");
    target.AllPrice = finder.castView(view, R.id.AllPrice, "field 'AllPrice'");
    view = finder.findRequiredView(source, R.id.pay, "method 'Pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Pay();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.gridView = null;
    target.AllPrice = null;
  }
}
