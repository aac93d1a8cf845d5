/*
 * ButterKnife injector for InputTextMsgFrag: it binds messageTextView and passes clicks on the
 * confrim_btn and layBack views to onSendClick and onDismissClick through debouncing listeners.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class InputTextMsgFrag$$ViewInjector<T extends com.example.administrator.biqu.fragment.InputTextMsgFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this binding if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.input_message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.input_message, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.confrim_btn, "method 'onSendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layBack, "method 'onDismissClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDismissClick(p0);
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.messageTextView = null;
  }
}
