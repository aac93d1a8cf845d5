/*
 * Fills a ListView with Mine_fensi rows using the share_fensi layout, with a view holder cached in
 * each row's tag. Each row's toggle reads hxtype. A tap follows the member at once or, after a
 * confirmation dialog, unfollows, and the server's answer writes hxtype on the row and redraws.
 * Tapping the row itself opens Share_item_Activity for that member. Results are reported with
 * fixed toasts rather than server messages, and no progress dialog is shown.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;

import java.util.List;

/**
 * 分享界面粉丝的适配器
 */
public class Fensi_Adapter extends BaseAdapter {
    private List<Mine_fensi> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is held by reference and read at each position in getView, so sex and hxtype must
     * be non-null on every row.
     */
    public Fensi_Adapter(List<Mine_fensi> list, Context context) {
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
        // A new row inflates the layout and caches its views in the tag, while a recycled row
        // takes them back from the tag. Every field below is set again, so nothing from the
        // previous row shows.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.share_fensi, null);
            viewHolder.head_icon = (ImageView) convertView.findViewById(R.id.head_icon);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex);
            viewHolder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu);
            viewHolder.click_off = (ToggleButton) convertView.findViewById(R.id.click_off);
            viewHolder.level = (ImageView) convertView.findViewById(R.id.level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nickname.setText(list.get(position).nickname);
        if (list.get(position).sex.equals("1")) {
            viewHolder.sex.setImageResource(R.drawable.pic_gender_male);
        } else {
            viewHolder.sex.setImageResource(R.drawable.pic_gender_female);
        }
        // Here the toggle follows hxtype, not ftype; any value but "1" shows unfollowed.
        if (list.get(position).hxtype.equals("1")) {
            viewHolder.click_off.setChecked(true);
        } else {
            viewHolder.click_off.setChecked(false);
        }

        final ViewHolder holder = viewHolder;
        viewHolder.click_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked means the tap just switched the button to followed; the list is redrawn
                // from the row's hxtype once the follow request is answered.
                if (holder.click_off.isChecked()) {
                    //点击没选中状态下关注
                    follow(list.get(position));
                } else {
                    // Resets the flip while confirmation is pending; the dialog shows itself.
                    holder.click_off.setChecked(true);
                    CyAlertDialog.showChooiceDialg(context, null, "确认取消关注?", "确定", "返回", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // position is the one captured at bind time, so the request targets
                            // whichever row holds that index when the user confirms.
                            unfollow(list.get(position));
                        }
                    }, null);
                }
            }
        });
        // Passes the member id and image URL as the "id" and "url" extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Share_item_Activity.class);
                intent.putExtra("id", list.get(position).member_id);
                intent.putExtra("url", list.get(position).img);
                context.startActivity(intent);
            }
        });
        // Rows without an identity get a level badge from a fixed server path ending in fv; rows
        // with one get the V mark instead.
        if(TextUtils.isEmpty(list.get(position).identity)){
            Glide.with(context).load("http://www.app.example/Api/Public/leveltop/fv/" + list.get(position).fv).into(viewHolder.level);
        }else{
            // Cancels any badge load still pending for this recycled view, so a late image cannot
            // replace the V mark.
            Glide.clear(viewHolder.level);
            viewHolder.level.setImageResource(R.drawable.pic_grade_mark_v);
        }
        Glide.with(context).load(list.get(position).img).into(viewHolder.head_icon);

        return convertView;

    }

    class ViewHolder {
        ImageView head_icon, sex, guanzhu,level;
        TextView nickname;
        ToggleButton click_off;
    }

    /**
     * On code 1 hxtype becomes "1". Every outcome redraws, which puts the toggle back to hxtype,
     * so a failed follow shows unfollowed again.
     */
    public void follow(final Mine_fensi fensi) {
        IndexAPI.Addguanzhu(fensi.member_id, "", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (code == 1) {
                    fensi.hxtype = "1";
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        });
    }

    public void unfollow(final Mine_fensi fensi) {
        UserApi.unfllow(fensi.member_id, new BiquHttpResponseHandler() {

            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only code 1 marks the row unfollowed; the list is then redrawn from the rows, so
                // a recycled view shows its own row.
                if (code == 1) {
                    fensi.hxtype = "0";
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                // No redraw happens here. The click handler already rechecked the toggle, so the
                // row stays shown as followed.
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
