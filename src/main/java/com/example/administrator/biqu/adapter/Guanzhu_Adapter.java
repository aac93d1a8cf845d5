/*
 * Fills a ListView with Mine_fensi rows using the share_fensi layout, caching views in each row's
 * tag. The toggle is checked when ftype is "1" and shows the mutual drawable when hxtype is also
 * "1". A tap follows at once or, after a confirmation dialog, unfollows. Each server answer writes
 * ftype on the row, shows the server message on failure and redraws every row from the models.
 * Tapping the row opens Share_item_Activity for that member.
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
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.utils.T;

import java.util.List;

/**
 * 关注接口的adapter
 */

public class Guanzhu_Adapter extends BaseAdapter {
    private List<Mine_fensi> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is held by reference. sex and ftype must be non-null for getView, and so must
     * hxtype on followed rows.
     */
    public Guanzhu_Adapter(List<Mine_fensi> list, Context context) {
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
        // takes them back, so every field below is set again.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.share_fensi, null);
            viewHolder.head_icon = (ImageView) convertView.findViewById(R.id.head_icon);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex);
            viewHolder.level = (ImageView) convertView.findViewById(R.id.level);
            viewHolder.click_off = (ToggleButton) convertView.findViewById(R.id.click_off);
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
        // ftype "1" means followed. hxtype "1" also means mutual and swaps in the mutual drawable;
        // every other row gets the plain follow drawable back, as a recycled view may carry it.
        viewHolder.click_off.setButtonDrawable(R.drawable.click_follow);
        if (list.get(position).ftype.equals("1")) {
            if (list.get(position).hxtype.equals("1")) {
                viewHolder.click_off.setChecked(true);
                viewHolder.click_off.setButtonDrawable(R.drawable.btn_follow_each_other);
            } else {
                viewHolder.click_off.setChecked(true);
            }
        } else {
            viewHolder.click_off.setChecked(false);
        }
        // holder is a final copy so the listeners below can reach this row's views.
        final ViewHolder holder = viewHolder;
        viewHolder.click_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.click_off.isChecked()) {
                    // The list is redrawn from the row's ftype once the request is answered, which
                    // brings back the mutual drawable on success.
                    follow(list.get(position));
                } else {
                    // The tap unchecked the toggle; it is rechecked while the dialog is open, so
                    // cancelling leaves the row followed.
                    holder.click_off.setChecked(true);
                    CyAlertDialog.showChooiceDialg(context, null, "确定取消关注?", "确定", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The drawable goes back to the plain follow style before the request
                            // finishes; a failure redraws the row from its ftype.
                            holder.click_off.setButtonDrawable(R.drawable.click_follow);
                            // position was captured at bind time, so the request goes to whichever
                            // row holds that index when the user confirms.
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
        // Rows without an identity get a level badge from a fixed server path ending in fv; others
        // get the V mark.
        if(TextUtils.isEmpty(list.get(position).identity)){
            Glide.with(context).load("http://www.app.example/Api/Public/leveltop/fv/" + list.get(position).fv).into(viewHolder.level);
        }else{
            // Cancels a pending badge load on this recycled view so a late image cannot overwrite
            // the V mark.
            Glide.clear(viewHolder.level);
            viewHolder.level.setImageResource(R.drawable.pic_grade_mark_v);
        }
        Glide.with(context).load(list.get(position).img).into(viewHolder.head_icon);
        return convertView;
    }

    class ViewHolder {
        ImageView head_icon, sex, level;
        TextView nickname;
        ToggleButton click_off;
    }

    /**
     * 关注
     */
    public void follow(final Mine_fensi fensi) {
        IndexAPI.Addguanzhu(fensi.member_id, "", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only code 1 marks the row followed; the redraw shows ftype, with the mutual
                // drawable where hxtype is "1".
                if (code == 1) {
                    fensi.ftype = "1";
                } else {
                    T.show(context, msg);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                // Redrawing after a failure puts the toggle back to the row's unchanged ftype.
                T.show(context, msg);
                notifyDataSetChanged();
            }
        });
    }

    public void unfollow(final Mine_fensi fensi) {
        UserApi.unfllow(fensi.member_id, new BiquHttpResponseHandler() {

            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // On code 1 ftype becomes "0" and the redraw shows the row unfollowed. On any
                // other code ftype stays "1", so the redraw restores the checked state and, if
                // hxtype is "1", the mutual drawable removed on confirm.
                if (code == 1) {
                    fensi.ftype = "0";
                } else {
                    T.show(context, msg);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                // A failed request likewise redraws from the unchanged ftype, undoing the drawable
                // change made on confirm.
                T.show(context, msg);
                notifyDataSetChanged();
            }
        });
    }

}
