/*
 * Binds the views of the frag_live layout to a LiveBaseFrag and wires its click handlers.
 * ButterKnife.inject(this, view) in LiveBaseFrag.onCreateView runs inject, and reset clears the
 * stored references again. Each lookup goes through finder.findRequiredView, so every listed id
 * has to exist in the inflated layout.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class LiveBaseFrag$$ViewInjector<T extends LiveBaseFrag> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text when the id is absent, so the
    // description names the field or method that needs the view.
    view = finder.findRequiredView(source, R.id.layLoading, "field 'layLoading'");
    target.layLoading = view;
    view = finder.findRequiredView(source, R.id.imgBg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.imgBg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.mViwePager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViwePager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layGift, "field 'mLayGift'");
    target.mLayGift = finder.castView(view, R.id.layGift, "field 'mLayGift'");
    view = finder.findRequiredView(source, R.id.layAll, "field 'layAll'");
    target.layAll = finder.castView(view, R.id.layAll, "field 'layAll'");
    // layBack is both stored and given a click listener; a tap on it calls closeInput, which hides
    // the keyboard and the input panel.
    view = finder.findRequiredView(source, R.id.layBack, "field 'layBack' and method 'closeInput'");
    target.layBack = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.closeInput();
        }
      });
    view = finder.findRequiredView(source, R.id.input_message, "field 'input_message'");
    target.input_message = finder.castView(view, R.id.input_message, "field 'input_message'");
    view = finder.findRequiredView(source, R.id.layInput, "field 'layInput'");
    target.layInput = view;
    // The send button and btn_back are bound only for clicks, so no field keeps them and reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.confrim_btn, "method 'onSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onSend();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.close();
        }
      });
  }

  /**
   * Nulls only the fields set in inject; the click listeners stay attached to their views.
   */
  @Override
  public void reset(T target) {
    target.layLoading = null;
    target.imgBg = null;
    target.mViewPager = null;
    target.mLayGift = null;
    target.layAll = null;
    target.layBack = null;
    target.input_message = null;
    target.layInput = null;
  }
}
