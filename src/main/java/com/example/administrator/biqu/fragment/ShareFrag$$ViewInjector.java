/*
 * Binds ShareFrag's click targets from a root. The back view runs close, and the five platform
 * buttons all run share with the clicked view, whose id share reads to pick the platform. No
 * fields are injected.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class ShareFrag$$ViewInjector<T extends ShareFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from source, so all six ids must be in the
    // layout.
    view = finder.findRequiredView(source, R.id.layBack, "method 'close'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    // Each platform button gets its own debouncing listener, and each passes the button itself so
    // its id reaches getPlat.
    view = finder.findRequiredView(source, R.id.btnWeixin, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnWeixinCircle, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnQQ, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnQQS, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnWeibo, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
  }

  /**
   * Nothing to clear, since inject sets no fields and the click listeners stay on the views.
   */
  @Override public void reset(T target) {
  }
}
