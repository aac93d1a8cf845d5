/*
 * Binds the views of one live-list row holder and wires its avatar click, using ButterKnife's
 * finder on the row's root view. inject looks up each of the nine views by id, casts it to the
 * field's type and stores it in the holder. The head_icon view also gets a listener that calls the
 * holder's onClickUser. reset sets those same nine fields back to null.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

public class Fragment_list$LiveHolder$$ViewInjector<T extends Fragment_list.LiveHolder> implements ButterKnife.Injector<T> {



  /**
   * findRequiredView fails with an error naming the field when the id is absent from the source
   * view, so each id listed here must exist in the row layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {



    View view;

    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");

    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");

    view = finder.findRequiredView(source, R.id.city, "field 'city'");

    target.city = finder.castView(view, R.id.city, "field 'city'");

    view = finder.findRequiredView(source, R.id.member, "field 'member'");

    target.member = finder.castView(view, R.id.member, "field 'member'");

    view = finder.findRequiredView(source, R.id.title, "field 'title'");

    target.title = finder.castView(view, R.id.title, "field 'title'");

    view = finder.findRequiredView(source, R.id.zhiye, "field 'zhiye'");

    target.zhiye = finder.castView(view, R.id.zhiye, "field 'zhiye'");

    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon' and method 'onClickUser'");

    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");

    // DebouncingOnClickListener drops taps that follow a previous tap too quickly, so one quick
    // double tap opens the user page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View view) {

        target.onClickUser();

      }

    });

    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");

    target.imageView = finder.castView(view, R.id.img, "field 'imageView'");

    view = finder.findRequiredView(source, R.id.dengji, "field 'dengji'");

    target.dengji = finder.castView(view, R.id.dengji, "field 'dengji'");

    view = finder.findRequiredView(source, R.id.level, "field 'level'");

    target.level = finder.castView(view, R.id.level, "field 'level'");

  }



  /**
   * Clears every injected reference so the holder no longer keeps its views.
   */
  @Override public void reset(T target) {



    target.nickname = null;

    target.city = null;

    target.member = null;

    target.title = null;

    target.zhiye = null;

    target.head_icon = null;

    target.imageView = null;

    target.dengji = null;

    target.level = null;

  }

}
