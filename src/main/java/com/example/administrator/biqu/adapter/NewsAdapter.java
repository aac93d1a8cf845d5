/*
 * Backs an AdapterView of live rooms. It only inflates or reuses news_item cells and leaves
 * filling them to News_Adapter.bind, so both adapters show a room the same way.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.LiveListData;

import java.util.List;

/**
 * GridView version of the News_Adapter cell; the caller handles clicks.
 */
public class NewsAdapter extends BaseAdapter {
    private List<LiveListData> list;
    private Context context;

    public NewsAdapter(List<LiveListData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // convertView is reused when given, so a cell is inflated only when none is passed back.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        News_Adapter.bind(context, convertView, list.get(position));
        return convertView;
    }
}
