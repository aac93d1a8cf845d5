/*
 * Binds the same live-stream entries as a ListView adapter, using the live_list_item layout with a
 * ViewHolder cached in each row's tag. getView fills city, title, nickname, audience, identity,
 * avatar, cover and level images from the entry and its user, then hides the divider on the first
 * and last rows.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.UserData;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.List;

public class Live_list_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never replaced; null gives a count of 0.
     */
    private List<LiveListData> listData;
    private LayoutInflater inflater;

    public Live_list_Adapter(Context context, List<LiveListData> listData) {
        this.context = context;
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //定义一个ViewHolder;
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse them
        // through the tag, so each field is set again below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_list_item, null);
            viewHolder.city = (TextView) convertView.findViewById(R.id.city);
            viewHolder.head_icon = (ImageView) convertView.findViewById(R.id.head_icon);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.member = (TextView) convertView.findViewById(R.id.member);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.dengji = (ImageView) convertView.findViewById(R.id.dengji);
            viewHolder.zhiye = (TextView) convertView.findViewById(R.id.zhiye);
            viewHolder.level= (ImageView) convertView.findViewById(R.id.level);
            // The divider shows only between inner rows: with 5 rows, positions 0 and 4 hide it
            // and 1 to 3 show it, and a single row hides it.
            viewHolder.layDivider = convertView.findViewById(R.id.layDivider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //给每个列表，设置属性
        final UserData userData = listData.get(position).user;
        // Empty or null cities fall back to a fixed placeholder text.
        if (TextUtils.isEmpty(this.listData.get(position).city)) {
            viewHolder.city.setText("来自火星");
        } else {
            viewHolder.city.setText("" + this.listData.get(position).city);
        }
        viewHolder.title.setText(this.listData.get(position).title);
        viewHolder.nickname.setText(userData.nickname);
        viewHolder.member.setText(this.listData.get(position).audience);
        // Without an identity the label reads "unknown" and the level image is fetched by fv; with
        // one, the label shows the identity and level shows the V mark.
        if (TextUtils.isEmpty(userData.identity)){
            viewHolder.zhiye.setText("未知");
            GlideUtil.build(context)
                    .load(viewHolder.level, "http://api.server.example/Api/Public/leveltop/fv/" + userData.fv);
        }else {
            viewHolder.level.setImageResource(R.drawable.pic_grade_mark_v);
            viewHolder.zhiye.setText(userData.identity);
            viewHolder.dengji.setImageResource(R.drawable.pic_grade_mark_v);
        }
        GlideUtil.build(context).loadCircle(viewHolder.head_icon, userData.img,R.drawable.shape_drawable_default_circle);
        // The cover uses the default circle as placeholder and the first value of
        // DensityUtil.getSize as its size argument.
        GlideUtil.build(context)
                .load(viewHolder.imageView, this.listData.get(position).avatar,R.drawable.shape_drawable_default_circle,DensityUtil.getSize(context)[0]);
        GlideUtil.build(context).load(viewHolder.dengji, "http://api.server.example/Api/Public/level/fv/" + userData.fv);

        //设置分隔线
        viewHolder.layDivider.setVisibility((position==0||position==listData.size()-1)?View.GONE:View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView city, nickname, member, title,zhiye;
        ImageView head_icon, imageView, dengji,level;
        View layDivider;
    }
}
