/*
 * Binds the views of an inflated UserSmallInfoFrag layout to the fragment's fields and wires four
 * of them to click handlers on the same fragment. inject looks up each id in source, stores the
 * found view in the matching field and, for imgAvatar, txtId, btnFollow and btnClose, attaches a
 * listener that forwards the click to a fragment method. reset undoes the field half of that work.
 * inject must run after the layout is inflated and before any field is read, and reset belongs to
 * the point where that layout is let go.
 */
package com.example.administrator.biqu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.biqu.R;

/**
 * Works for UserSmallInfoFrag and any subclass, since every field and method it touches is reached
 * through T.
 */
public class UserSmallInfoFrag$$ViewInjector<T extends UserSmallInfoFrag> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one lookup feeds the
        // field and the click listener below. findRequiredView fails with this text if the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'detailInfo'");
        target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the avatar
        // does not start the detail page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final parameter captured by the listener, so the click always
                // reaches the fragment instance passed to this inject call.
                target.detailInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.imgSex, "field 'imgSex'");
        target.imgSex = finder.castView(view, R.id.imgSex, "field 'imgSex'");
        view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
        target.imgLevel = finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
        // txtId is both a displayed field and a click target for copying the ID.
        view = finder.findRequiredView(source, R.id.txtId, "field 'txtId' and method 'copy'");
        target.txtId = finder.castView(view, R.id.txtId, "field 'txtId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        view = finder.findRequiredView(source, R.id.txtCity, "field 'txtCity'");
        target.txtCity = finder.castView(view, R.id.txtCity, "field 'txtCity'");
        view = finder.findRequiredView(source, R.id.txtFansCount, "field 'txtFansCount'");
        target.txtFansCount = finder.castView(view, R.id.txtFansCount, "field 'txtFansCount'");
        view = finder.findRequiredView(source, R.id.txtFollowCount, "field 'txtFollowCount'");
        target.txtFollowCount = finder.castView(view, R.id.txtFollowCount, "field 'txtFollowCount'");
        view = finder.findRequiredView(source, R.id.txtCharmCount, "field 'txtCharmCount'");
        target.txtCharmCount = finder.castView(view, R.id.txtCharmCount, "field 'txtCharmCount'");
        view = finder.findRequiredView(source, R.id.txtGiveGift, "field 'txtGiveGift'");
        target.txtGiveGift = finder.castView(view, R.id.txtGiveGift, "field 'txtGiveGift'");
        // The follow button is kept as a field so its text, background and visibility can change
        // after a follow succeeds.
        view = finder.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'follow'");
        target.btnFollow = finder.castView(view, R.id.btnFollow, "field 'btnFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.follow();
            }
        });
        view = finder.findRequiredView(source, R.id.txtSign, "field 'txtSign'");
        target.txtSign = finder.castView(view, R.id.txtSign, "field 'txtSign'");
        view = finder.findRequiredView(source, R.id.txtIden, "field 'txtIden'");
        target.txtIden = finder.castView(view, R.id.txtIden, "field 'txtIden'");
        view = finder.findRequiredView(source, R.id.imgLevelTop, "field 'imgLevelTop'");
        target.imgLevelTop = finder.castView(view, R.id.imgLevelTop, "field 'imgLevelTop'");
        view = finder.findRequiredView(source, R.id.layIden, "field 'layIden'");
        // layIden is a plain View field, so no castView step is needed.
        target.layIden = view;
        // btnClose only gets a listener and is never stored, which is why reset has no line for
        // it.
        view = finder.findRequiredView(source, R.id.btnClose, "method 'Close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Close();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls each field that inject filled. The fragment treats a null imgSex as a sign that
        // its views are gone.
        target.imgAvatar = null;
        target.txtName = null;
        target.imgSex = null;
        target.imgLevel = null;
        target.txtId = null;
        target.txtCity = null;
        target.txtFansCount = null;
        target.txtFollowCount = null;
        target.txtCharmCount = null;
        target.txtGiveGift = null;
        target.btnFollow = null;
        target.txtSign = null;
        target.txtIden = null;
        target.imgLevelTop = null;
        target.layIden = null;
    }
}
