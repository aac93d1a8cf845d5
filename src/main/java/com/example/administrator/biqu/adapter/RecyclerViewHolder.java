/*
 * The base holder for RecyclerViewAdapter; subclasses override onBind to fill itemView from the
 * row's item.
 */
package com.example.administrator.biqu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position, T datas) {
    }
}
