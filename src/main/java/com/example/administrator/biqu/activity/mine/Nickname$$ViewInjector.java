/*
 * Binds Nickname's views for ButterKnife. It finds nickname and back in source, casts them and
 * assigns them to the target, then puts a debounced listener on wancheng that calls
 * target.Click(). reset clears the two fields but leaves the listener attached.
 */
package com.example.administrator.biqu.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Nickname$$ViewInjector<T extends Nickname> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, naming the binding with this description.
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.wancheng, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.Click();
        }
      });
  }
  @Override public void reset(T target) {
    target.nickname = null;
    target.back = null;
  }
}
