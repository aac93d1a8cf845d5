/*
 * Shows recommended users in a grid and marks each one as followed or not. setDatas swaps in a new
 * list and asks the grid to redraw. getCount reports zero until a list arrives. getView reads the
 * item's follow flag and passes it to the static bind, which reuses or inflates a cell and fills
 * it.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.List;

/**
 * 推荐用户的九宫格, each cell showing whether the user is followed; the caller handles clicks.
 */
public class Recommend_Adapter extends BaseAdapter {
    private Context context;
    private List<Model_search> list;

    public Recommend_Adapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so later edits to it appear only after another
     * notifyDataSetChanged.
     */
    public void setDatas(List<Model_search> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Model_search getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable across
        // setDatas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model_search item = list.get(position);
        // An unfollowed user shows the coloured follow button.
        return bind(context, convertView, parent, item, item.isFollow ? "已关注" : "+关注", !item.isFollow);
    }

    /**
     * Fills a recommend_item cell: avatar, nickname and a state label, coloured when on.
     */
    static View bind(Context context, View cell, ViewGroup parent, Model_search item, String state, boolean on) {
        // A recycled cell is refilled in place. Only a missing cell is inflated, with attachToRoot
        // false so the grid adds it itself.
        if (cell == null)
            cell = LayoutInflater.from(context).inflate(R.layout.recommend_item, parent, false);
        GlideUtil.build(context).loadCircle((ImageView) cell.findViewById(R.id.head_icon), item.img, R.drawable.shape_drawable_default_circle);
        ((TextView) cell.findViewById(R.id.nickname)).setText(item.nickname);
        TextView label = (TextView) cell.findViewById(R.id.state);
        label.setText(state);
        // Both colours are set on every call, since a recycled cell may still carry the other
        // state. When on, the text is opaque white on an opaque coloured background. When off, the
        // text is grey on a background with alpha 0.
        label.setTextColor(on ? 0xFFFFFFFF : 0xFF666666);
        label.setBackgroundColor(on ? 0xFFFF5A5F : 0x00000000);
        return cell;
    }
}
