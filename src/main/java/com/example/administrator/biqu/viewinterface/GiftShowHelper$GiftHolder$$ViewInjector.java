/*
 * Butter Knife binder for GiftHolder. inject finds each required view by id in source, casts it
 * and assigns it to the matching holder field, and reset sets those fields back to null.
 */
package com.example.administrator.biqu.viewinterface;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GiftShowHelper$GiftHolder$$ViewInjector<T extends GiftShowHelper.GiftHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives right after another
    // and otherwise calls target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtDes, "field 'txtDes'");
    target.txtDes = finder.castView(view, R.id.txtDes, "field 'txtDes'");
    view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.imgGift, "field 'imgGift'");
    target.imgGift = finder.castView(view, R.id.imgGift, "field 'imgGift'");
    view = finder.findRequiredView(source, R.id.layAll, "field 'layAll'");
    target.layAll = view;
  }

  /**
   * reset leaves the avatar's click listener in place, and that listener still refers to target.
   */
  @Override public void reset(T target) {
    target.imgAvatar = null;
    target.txtName = null;
    target.txtDes = null;
    target.txtCount = null;
    target.imgGift = null;
    target.layAll = null;
  }
}
