/*
 * A ListView adapter for Shouli records, where each row shows an avatar, nickname, gender icon,
 * time, count, level image and a total in 趣豆. getView inflates share_songli only when there is no
 * view to reuse, and caches its child views in a ViewHolder stored as the view's tag. It then
 * rebinds every field from the item at that position. Glide loads the avatar and the level image,
 * and tapping a row opens Share_item_Activity with the item's member_id and img as the extras "id"
 * and "url".
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.model.Shouli;

import java.util.List;

public class Shouli_Adapter extends BaseAdapter {
    private List<Shouli> list;
    private Context context;
    private LayoutInflater inflater;

    public Shouli_Adapter(List<Shouli> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused, so the layout is inflated and its
        // children are looked up once; reused rows take them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the layout's own root parameters are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.share_songli, null);
            viewHolder.head_icon=(ImageView) convertView.findViewById(R.id.head_icon);
            viewHolder.nickname=(TextView) convertView.findViewById(R.id.nickname);
            viewHolder.sex=(ImageView) convertView.findViewById(R.id.sex);
            viewHolder.num_cishu=(TextView) convertView.findViewById(R.id.num_cishu);
            viewHolder.num_id=(TextView) convertView.findViewById(R.id.num_id);
            viewHolder.num_qudou=(TextView) convertView.findViewById(R.id.num_qudou);
            viewHolder.level=(ImageView) convertView.findViewById(R.id.level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nickname.setText(list.get(position).nickname);
        // Only the value "1" shows the male icon; any other value shows the female one.
        if (list.get(position).sex.equals("1")) {
            viewHolder.sex.setImageResource(R.drawable.pic_gender_male);
        } else {
            viewHolder.sex.setImageResource(R.drawable.pic_gender_female);
        }
        // The listener is replaced on every bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Share_item_Activity.class);
                intent.putExtra("id", list.get(position).member_id);
                intent.putExtra("url", list.get(position).img);
                context.startActivity(intent);
            }
        });
        Glide.with(context)
                .load(list.get(position).img)
                .into(viewHolder.head_icon);
        // The num_id field displays the item's addtime.
        viewHolder.num_id.setText(list.get(position).addtime);
        // The count is prefixed with X, so a cvalue of "3" shows "X3".
        viewHolder.num_cishu.setText("X"+list.get(position).cvalue);
        // An empty identity loads a level image from the server keyed by fv; otherwise a fixed
        // badge is shown, after a load still pending for a recycled view is cancelled.
        if (TextUtils.isEmpty(list.get(position).identity)) {
            Glide.with(context)
                    .load("http://www.levels.example/Api/Public/leveltop/fv/" + list.get(position).fv)
                    .into(viewHolder.level);
        } else {
            Glide.clear(viewHolder.level);
            viewHolder.level.setImageResource(R.drawable.pic_grade_mark_v);
        }
        // The total is cvalue times price, both parsed as int: "3" and "10" give "30趣豆". A value
        // that is not numeric throws NumberFormatException.
        viewHolder.num_qudou.setText( Integer.parseInt(list.get(position).cvalue)*Integer.parseInt(list.get(position).price)+"趣豆");
        return convertView;
    }
    class ViewHolder{
        ImageView head_icon,sex,level;
        TextView nickname,num_id,num_cishu,num_qudou;
    }

}
