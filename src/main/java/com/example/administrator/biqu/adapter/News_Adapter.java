/*
 * Backs a RecyclerView of live rooms. setList swaps in a list, addList appends to it, and each
 * bound cell reports its room id to an optional click listener. bind is static so NewsAdapter
 * fills the same layout.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.List;

/**
 * 直播列表的九宫格: one cell per room (cover, audience, host nickname); the list starts null and
 * counts as empty until setList.
 */
public class News_Adapter extends RecyclerView.Adapter<News_Adapter.Holder> {
    private Context context;
    private List<LiveListData> list;
    private OnItemClickListener mOnItemClickListener;

    public News_Adapter(Context context) {
        this.context = context;
    }

    //设置数据
    public void setList(List<LiveListData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //添加数据
    public void addList(List<LiveListData> list) {
        // Appends into the list object given to setList; before any setList call, the new items
        // are dropped.
        if (this.list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LiveListData item = list.get(position);
        bind(context, holder.itemView, item);
        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onClick(item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached before setList.
        return list == null ? 0 : list.size();
    }

    /**
     * Fills a news_item cell; NewsAdapter uses it too.
     */
    static void bind(Context context, View cell, LiveListData item) {
        // Loads the room's avatar through GlideUtil, passing a round default drawable along with
        // it.
        GlideUtil.build(context).load((ImageView) cell.findViewById(R.id.img), item.avatar, R.drawable.shape_drawable_default_circle);
        ((TextView) cell.findViewById(R.id.member)).setText(item.audience + "人");
        ((TextView) cell.findViewById(R.id.nickname)).setText(item.user.nickname);
    }

    /**
     * Holds only the item view; bind looks up the child views each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    //条目点击事件的回调
    public interface OnItemClickListener {
        void onClick(String id);

        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
