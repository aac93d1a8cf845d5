package com.example.administrator.biqu.viewinterface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.views.StrokeText;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GiftShowHelper$GiftHolder$$ViewInjector<T extends GiftShowHelper.GiftHolder> implements ButterKnife.Injector<T> {
  /**
   * Binds each view by id; findRequiredView fails if the inflated layout lacks any of these ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = (ImageView) finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    // The debouncing listener drops rapid repeat taps, so the profile dialog opens only once per
    // burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txtName, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txtDes, "field 'txtDes'");
    target.txtDes = (TextView) finder.castView(view, R.id.txtDes, "field 'txtDes'");
    view = (View) finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = (StrokeText) finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = (View) finder.findRequiredView(source, R.id.imgGift, "field 'imgGift'");
    target.imgGift = (ImageView) finder.castView(view, R.id.imgGift, "field 'imgGift'");
    view = (View) finder.findRequiredView(source, R.id.layAll, "field 'layAll'");
    target.layAll = view;
  }

  /**
   * Nulls every bound view so the holder no longer keeps views alive.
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
