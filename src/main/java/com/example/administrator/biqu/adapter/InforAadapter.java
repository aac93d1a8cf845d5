/*
 * Fills a ListView with member rows, each showing avatar, nickname, gender icon, level images and
 * a toggle whose checked state follows the member's type. getView binds a new or recycled row
 * through an InfoHolder kept in the view's tag. It reads a "click" preference shared by every row
 * and wires the toggle to click_all_1. click_all_1 sends the chosen type through
 * IndexAPI.news_adapter, and its callback calls notifyDataSetChanged so getView redraws every row
 * from the list, which resets the toggle to the stored type when a request is rejected.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.List;

public class InforAadapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so a type changed by click_all_1 shows on the next redraw; a null list
     * gives a count of 0.
     */
    private List<Mine_fensi> list;
    private int modifyPosition;
    private LayoutInflater inflater;

    public InforAadapter(List<Mine_fensi> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InfoHolder holder;
        // A new view is inflated and its child views are looked up once; a recycled view reuses
        // the holder stored in its tag, so every field below must be set on each call or a
        // recycled row keeps the previous member's state.
        if (convertView == null) {
            holder = new InfoHolder();
            convertView = inflater.inflate(R.layout.news_info, null);
            holder.nick_name = (TextView) convertView.findViewById(R.id.nickname);
            holder.head_Icon = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.dengji = (ImageView) convertView.findViewById(R.id.dengji);
            holder.imgLevel = (ImageView) convertView.findViewById(R.id.imgLevel);
            holder.click_off = (ToggleButton) convertView.findViewById(R.id.click_off);
            holder.xingbie = (ImageView) convertView.findViewById(R.id.sex);
            convertView.setTag(holder);
        } else {
            holder = (InfoHolder) convertView.getTag();
        }
//设置属性
        Glide.with(context).load(list.get(position).img).into(holder.head_Icon);
        holder.nick_name.setText(list.get(position).nickname);//设置昵称
        // Only "0" gives the female icon; any other sex value, including an empty one, gives the
        // male icon.
        if (list.get(position).sex.equals("0")) {
            holder.xingbie.setImageResource(R.drawable.pic_gender_female);
        } else {
            holder.xingbie.setImageResource(R.drawable.pic_gender_male);
        }
        Glide.with(context).load("http://api.server.example/Api/Public/level/fv/" + list.get(position).fv).into(holder.dengji);
        // Members without an identity get the round level image loaded from the server by their
        // fv. Others get the fixed V mark, and Glide.clear first cancels any load still pending on
        // this recycled view so it cannot replace the mark later.
        if (TextUtils.isEmpty(list.get(position).identity)){
            GlideUtil.build(context)
                    .loadCircle(holder.imgLevel, "http://api.server.example/Api/Public/leveltop/fv/" + list.get(position).fv,R.drawable.shape_drawable_default_circle);
        }else{
            Glide.clear(holder.imgLevel);
            holder.imgLevel.setImageResource(R.drawable.pic_grade_mark_v);
        }

        SharedPreferences sp = context.getSharedPreferences("click", Context.MODE_PRIVATE);
        String preffece = sp.getString("click", "");
        // A stored "click" value of "2" forces every toggle off whatever the type. Otherwise the
        // toggle is on only for type "1", so a type of "2" or "" leaves it off.
        if (preffece.equals("2")) {
            holder.click_off.setChecked(false);
        } else {
            if (list.get(position).type.equals("1")) {
                holder.click_off.setChecked(true);
            } else {
                holder.click_off.setChecked(false);
            }
            Log.e("eeeee", "123123123");
        }
        holder.click_off.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked here is the state the user just chose: on sends "1", off sends "2".
                if (holder.click_off.isChecked()) {
                    InforAadapter.this.click_all_1("1", list.get(position));
                } else {
                    InforAadapter.this.click_all_1("2", list.get(position));
                }
            }
        });
        return convertView;
    }


    class InfoHolder {
        TextView nick_name;
        ImageView xingbie;
        ImageView head_Icon;
        ImageView dengji;
        ImageView imgLevel;
        ToggleButton click_off;
    }

    /**
     * Sends the chosen type for one member; code 1 keeps it as the row's type, a failure or any
     * other code shows the server's msg, and the list is redrawn so the toggle shows the row's
     * type.
     */
    public void click_all_1(final String type, final Mine_fensi fensi) {
        IndexAPI.news_adapter("" + type, "" + fensi.member_id, new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (code == 1) {
                    fensi.type = type;
                } else {
                    T.show(context, msg);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                T.show(context, msg);
                notifyDataSetChanged();
            }

        });
    }
}
