/*
 * Multi-select grid of recommended users. Recommend_Adapter.bind draws each cell with a label and
 * a checked state taken from the item's isunchecked flag. A tap flips that flag on the model
 * itself, and getID reads the flags back.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.administrator.biqu.model.Model_search;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注的多选九宫格: every user starts selected, a tap toggles isunchecked.
 */
public class RecommendActivity_Adapter extends BaseAdapter {
    private Context context;
    private List<Model_search> list;

    public RecommendActivity_Adapter(Context context) {
        this.context = context;
    }

    public void setList(List<Model_search> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //选中用户的id
    public List<String> getID() {
        // Example: with three users and the second tapped once, this gives the ids of the first
        // and third; with no list, it gives an empty list.
        List<String> ids = new ArrayList<>();
        if (list != null)
            for (Model_search item : list)
                if (!item.isunchecked)
                    ids.add(item.id);
        return ids;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Model_search item = list.get(position);
        View cell = Recommend_Adapter.bind(context, convertView, parent, item, item.isunchecked ? "未选" : "已选", !item.isunchecked);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the model, so getID and later redraws see the change;
                // notifyDataSetChanged repaints the label.
                item.isunchecked = !item.isunchecked;
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
