/*
 * ButterKnife injector for OutLiveFrag: it binds imgBg, imgAvatar and btnFollow, and passes clicks
 * on btnFollow and btnClose to follow and close through debouncing listeners.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class OutLiveFrag$$ViewInjector<T extends com.example.administrator.biqu.fragment.OutLiveFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.imgBg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    // btnFollow is looked up once and used both as the field and as the click source for follow.
    view = finder.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'follow'");
    target.btnFollow = finder.castView(view, R.id.btnFollow, "field 'btnFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.follow();
        }
      });
    view = finder.findRequiredView(source, R.id.btnClose, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
  }

  /**
   * Nulls the three fields when OutLiveFrag calls reset from onDestroyView; the listeners stay on
   * the cached view, and the next inject sets them again.
   */
  @Override public void reset(T target) {
    target.imgBg = null;
    target.imgAvatar = null;
    target.btnFollow = null;
  }
}
