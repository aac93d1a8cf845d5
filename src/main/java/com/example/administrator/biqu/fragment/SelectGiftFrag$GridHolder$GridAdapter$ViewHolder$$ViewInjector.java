/*
 * Fills a gift cell's ViewHolder from its inflated root. The image, the name, the value text and
 * the count badge each go into the matching field, and findRequiredView fails if any of the four
 * ids is absent. reset sets all four fields back to null and leaves the views themselves
 * untouched.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class SelectGiftFrag$GridHolder$GridAdapter$ViewHolder$$ViewInjector<T extends SelectGiftFrag.GridHolder.GridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtValue, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txtValue, "field 'txtValue'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = finder.castView(view, R.id.txtNo, "field 'txtNo'");
  }

  @Override public void reset(T target) {
    target.img = null;
    target.txtName = null;
    target.txtValue = null;
    target.txtNo = null;
  }
}
