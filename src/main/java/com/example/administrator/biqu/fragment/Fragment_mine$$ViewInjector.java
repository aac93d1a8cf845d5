/*
 * Binds Fragment_mine's profile views and clickable areas to the layout it was inflated with.
 * inject looks up ten views by id and stores them in the fragment's fields. It then attaches a
 * debounced click listener to eleven more ids, and every one of them forwards to the fragment's
 * single OnClick method. reset clears the stored view fields, while the click listeners stay on
 * their views.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

/**
 * ButterKnife.inject(this, view) in Fragment_mine.onCreateView reaches this injector, with the
 * fragment as target and the inflated root view as source.
 */
public class Fragment_mine$$ViewInjector<T extends Fragment_mine> implements ButterKnife.Injector<T> {

  /**
   * The quoted description passed with each lookup only labels the error that findRequiredView
   * raises when the id is absent from the layout, so every listed id must exist in the inflated
   * layout or injection fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each view stays referenced only by the field
    // or listener it was assigned to.
    View view;
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    // castView casts the found view to the field's declared type; an id that belongs to a
    // different widget type fails here rather than later in the fragment.
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    view = finder.findRequiredView(source, R.id.txtFansCount, "field 'txtFansCount'");
    target.txtFansCount = finder.castView(view, R.id.txtFansCount, "field 'txtFansCount'");
    view = finder.findRequiredView(source, R.id.txtFollowCount, "field 'txtFollowCount'");
    target.txtFollowCount = finder.castView(view, R.id.txtFollowCount, "field 'txtFollowCount'");
    view = finder.findRequiredView(source, R.id.txtReceiveCount, "field 'txtReceiveCount'");
    target.txtReceiveCount = finder.castView(view, R.id.txtReceiveCount, "field 'txtReceiveCount'");
    view = finder.findRequiredView(source, R.id.txtsendCount, "field 'txtsendCount'");
    target.txtsendCount = finder.castView(view, R.id.txtsendCount, "field 'txtsendCount'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.male, "field 'male'");
    target.male = finder.castView(view, R.id.male, "field 'male'");
    view = finder.findRequiredView(source, R.id.level1, "field 'level1'");
    target.level1 = finder.castView(view, R.id.level1, "field 'level1'");
    view = finder.findRequiredView(source, R.id.fragment_level, "field 'fragment_level'");
    target.fragment_level = finder.castView(view, R.id.fragment_level, "field 'fragment_level'");
    // From here on, each id only gets a listener and no field, so the fragment can react to these
    // views but cannot reach them directly.
    view = finder.findRequiredView(source, R.id.account, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The tapped view is passed through unchanged, because OnClick tells the eleven sources
          // apart only by view.getId().
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shouyi, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bianji, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.level, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layFans, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layFollow, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layReceive, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.laySend, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layContri, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_reset, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xiaoxi, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the ten fields filled by inject are cleared; the listeners set above stay attached to
   * their views and keep a reference to the target.
   */
  @Override public void reset(T target) {
    target.head_icon = null;
    target.txtFansCount = null;
    target.txtFollowCount = null;
    target.txtReceiveCount = null;
    target.txtsendCount = null;
    target.tv_id = null;
    target.nickname = null;
    target.male = null;
    target.level1 = null;
    target.fragment_level = null;
  }
}
