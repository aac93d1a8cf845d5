/*
 * Lists system messages, each row showing its time and its text.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.user.Infor;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 系统消息列表的adapter; the caller handles row clicks.
 */
public class Info_Adapter extends BaseAdapter {
    private List<Infor> list;
    private LayoutInflater inflater;

    public Info_Adapter(List<Infor> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no convertView is passed back for reuse.
        if (view == null)
            view = inflater.inflate(R.layout.information_it, null);
        Infor infor = list.get(i);
        // gtime is in seconds.
        ((TextView) view.findViewById(R.id.time)).setText(new SimpleDateFormat("MM-dd HH:mm").format(Long.parseLong(infor.gtime) * 1000));
        ((TextView) view.findViewById(R.id.nick)).setText(TextUtils.isEmpty(infor.title) ? infor.content : infor.title + "：" + infor.content);
        return view;
    }
}
