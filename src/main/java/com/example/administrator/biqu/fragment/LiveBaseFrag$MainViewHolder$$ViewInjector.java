/*
 * Binds the activity_live_main layout to a LiveBaseFrag.MainViewHolder: the holder's constructor
 * calls ButterKnife.inject(this, contentView), which runs inject here. Nine views are stored in
 * fields, and six views are routed to the single handler OnClickMain, which tells them apart by
 * view id. imgAdd is the one view that is both stored and clickable.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class LiveBaseFrag$MainViewHolder$$ViewInjector<T extends LiveBaseFrag.MainViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_msg_listview, "field 'mListView'");
    // castView converts the found view to the type the field declares, here ListView, and fails
    // with the description when the layout holds a different type.
    target.mListView = finder.castView(view, R.id.im_msg_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txtCharmCount, "field 'txtCharmCount'");
    target.txtCharmCount = finder.castView(view, R.id.txtCharmCount, "field 'txtCharmCount'");
    view = finder.findRequiredView(source, R.id.txtMemberCount, "field 'txtMemberCount'");
    target.txtMemberCount = finder.castView(view, R.id.txtMemberCount, "field 'txtMemberCount'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'OnClickMain'");
    // imgAdd keeps a field as well as a click binding, because updateRoom and followComplete
    // change its visibility.
    target.imgAdd = finder.castView(view, R.id.imgAdd, "field 'imgAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          // The clicked view p0 is passed on because OnClickMain switches on its id.
          target.OnClickMain(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgActivity, "field 'imgActivity'");
    target.imgActivity = finder.castView(view, R.id.imgActivity, "field 'imgActivity'");
    view = finder.findRequiredView(source, R.id.imgLevelTop, "field 'imgLevelTop'");
    target.imgLevelTop = finder.castView(view, R.id.imgLevelTop, "field 'imgLevelTop'");
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'");
    target.mHeartLayout = finder.castView(view, R.id.heart_layout, "field 'mHeartLayout'");
    // edtMsg, btnGift, btnShare, layChart and layHeartClick are bound only for clicks and get no
    // field.
    view = finder.findRequiredView(source, R.id.edtMsg, "method 'OnClickMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.OnClickMain(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnGift, "method 'OnClickMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.OnClickMain(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnShare, "method 'OnClickMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.OnClickMain(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layChart, "method 'OnClickMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.OnClickMain(p0);
        }
      });
    // Each of these views gets its own debouncing listener instance, but all of them call the same
    // handler.
    view = finder.findRequiredView(source, R.id.layHeartClick, "method 'OnClickMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.OnClickMain(p0);
        }
      });
  }

  /**
   * Clears the nine stored fields; the click listeners set in inject stay on the views.
   */
  @Override
  public void reset(T target) {
    target.mListView = null;
    target.mRecyclerView = null;
    target.txtCharmCount = null;
    target.txtMemberCount = null;
    target.imgAvatar = null;
    target.imgAdd = null;
    target.imgActivity = null;
    target.imgLevelTop = null;
    target.mHeartLayout = null;
  }
}
