/*
 * Binds SelectGiftFrag's views from a root. It stores the pager, the count text and the indicator
 * row in the target's fields, and routes clicks on the send, count and back views to OnSend, OnPay
 * and onDismissClick. reset clears the three fields and leaves the click listeners in place.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class SelectGiftFrag$$ViewInjector<T extends SelectGiftFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is absent
    // from source, so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViwePager'");
    target.mViwePager = finder.castView(view, R.id.mViewPager, "field 'mViwePager'");
    view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.layPoints, "field 'layPoints'");
    target.layPoints = finder.castView(view, R.id.layPoints, "field 'layPoints'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'OnSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnSend(p0);
        }
      });
    // The count area leads to payment; the clicked view is not passed on because OnPay takes no
    // argument.
    view = finder.findRequiredView(source, R.id.layCount, "method 'OnPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnPay();
        }
      });
    view = finder.findRequiredView(source, R.id.layBack, "method 'onDismissClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDismissClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mViwePager = null;
    target.txtCount = null;
    target.layPoints = null;
  }
}
