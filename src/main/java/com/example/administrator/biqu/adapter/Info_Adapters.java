/*
 * Fills a ListView with Biqu_model messages using the information_it layout, showing each
 * message's content and its time. Views are cached in the row's tag and reused for recycled rows.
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
import com.example.administrator.biqu.model.Biqu_model;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 首页消息界面的adapter
 */

public class Info_Adapters extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Biqu_model> list;

    public Info_Adapters(List<Biqu_model> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.information_it, null);
            viewHolder.head_icon = (ImageView) view.findViewById(R.id.head_icon);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.nick = (TextView) view.findViewById(R.id.nick);
            view.setTag(viewHolder);
        }
        // The holder is read back from the tag in both cases, so new and recycled rows take the
        // same path below.
        viewHolder = (ViewHolder) view.getTag();

          // gtime is a string of seconds since the epoch. It is scaled to milliseconds and shown
          // as month-day hour:minute in the device's time zone, so "60" becomes 60000 ms, one
          // minute past the epoch. A null or non-numeric gtime makes parseLong throw.
          SimpleDateFormat  sd = new SimpleDateFormat("MM-dd HH:mm");
            viewHolder.time.setText(sd.format(Long.parseLong(list.get(i).getGtime()) * 1000));

        viewHolder.nick.setText(list.get(i).content);

        return view;
    }

    class ViewHolder {
        ImageView head_icon;
        TextView nick, time, info_news;
    }
}
