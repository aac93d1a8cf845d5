/*
 * Binds the eight annotated views of a RankHolder row. ButterKnife.inject(this, itemView) in the
 * holder's constructor uses this class to look up each id inside the row view and cast it into the
 * matching field. reset clears the same eight fields.
 */
package com.example.administrator.biqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.biqu.R;

public class ContributeChartActivity$RankHolder$$ViewInjector<T extends ContributeChartActivity.RankHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A row layout that lacks any of these ids makes inject fail when the holder is created.
        view = finder.findRequiredView(source, R.id.imgRank, "field 'imgRank'");
        target.imgRank = finder.castView(view, R.id.imgRank, "field 'imgRank'");
        view = finder.findRequiredView(source, R.id.txtRank, "field 'txtRank'");
        target.txtRank = finder.castView(view, R.id.txtRank, "field 'txtRank'");
        // imgAvatar, txtName and txtCount reuse the ids of the activity header, but they are
        // looked up inside the row view passed as source, so each row gets its own views.
        view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.imgSex, "field 'imgSex'");
        target.imgSex = finder.castView(view, R.id.imgSex, "field 'imgSex'");
        view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
        target.imgLevel = finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
        view = finder.findRequiredView(source, R.id.imgLevelTop, "field 'imgLevelTop'");
        target.imgLevelTop = finder.castView(view, R.id.imgLevelTop, "field 'imgLevelTop'");
        view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
        target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields releases the holder's references to the row's views.
        target.imgRank = null;
        target.txtRank = null;
        target.imgAvatar = null;
        target.txtName = null;
        target.imgSex = null;
        target.imgLevel = null;
        target.imgLevelTop = null;
        target.txtCount = null;
    }
}
