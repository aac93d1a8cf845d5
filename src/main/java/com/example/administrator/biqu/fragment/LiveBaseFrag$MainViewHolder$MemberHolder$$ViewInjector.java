/*
 * Binds the avatar and level image views of one member row to a MemberHolder, whose constructor
 * runs inject through ButterKnife.inject; reset clears both fields.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class LiveBaseFrag$MainViewHolder$MemberHolder$$ViewInjector<T extends LiveBaseFrag.MainViewHolder.MemberHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup runs inside the row view passed as source, so this imgAvatar is the row's own
    // image.
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
    target.imgLevel = finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
  }

  @Override
  public void reset(T target) {
    target.imgAvatar = null;
    target.imgLevel = null;
  }
}
