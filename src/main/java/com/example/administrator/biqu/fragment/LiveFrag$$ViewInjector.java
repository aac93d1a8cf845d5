/*
 * ButterKnife injector that attaches click handlers to three LiveFrag views, each wrapped in a
 * DebouncingOnClickListener.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

/**
 * Binds the background, start-live and close click handlers for LiveFrag; there are no fields to clear, so
 * reset does nothing.
 */
public class LiveFrag$$ViewInjector<T extends com.example.administrator.biqu.fragment.LiveFrag> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with an error naming the method if the layout lacks that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layAll, "method 'CloseAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // CloseAll, StartLive and Close are called without the clicked view, since those methods
          // take no argument.
          target.CloseAll();
        }
      });
    view = finder.findRequiredView(source, R.id.btnStartLive, "method 'StartLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.StartLive();
        }
      });
    view = finder.findRequiredView(source, R.id.btnClose, "method 'Close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Close();
        }
      });
  }

  /**
   * The listeners stay on the views after reset and still hold the target.
   */
  @Override public void reset(T target) {
  }
}
