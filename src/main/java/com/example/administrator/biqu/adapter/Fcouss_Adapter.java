/*
 * Binds a list of Mine_fensi rows into a RecyclerView, one share_fensi row per item, and lets each
 * row's toggle follow or unfollow that member. Binding reads ftype to set the toggle. A tap either
 * calls follow at once or, after a confirmation dialog, calls unfollow. Each request's answer
 * writes ftype on the row model and redraws the list. The list reference is shared with callers
 * through setList, getList and addList, so the rows these requests change are the same objects
 * callers hold. The hosting Context has to be a BaseActivity, since both requests cast it to show
 * and hide a progress dialog.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.List;

/**
 * 粉丝接口的adapter
 */

public class Fcouss_Adapter extends RecyclerView.Adapter<Fcouss_Adapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Mine_fensi> list;

    public Fcouss_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes made by the caller show
     * after the next redraw.
     */
    public void setList(List<Mine_fensi> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Mine_fensi> getList() {
        return list;
    }

    /**
     * Appends to the current list and redraws. Before any setList the call does nothing at all,
     * and a null or empty batch only redraws.
     */
    public void addList(List<Mine_fensi> list) {
        if (this.list == null)
            return;
        if (list == null || list.size() == 0)
            ;
        else
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.share_fensi, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Mine_fensi mine_fensi = list.get(position);
        holder.nickname.setText(mine_fensi.nickname);
        // sex must be non-null because equals is called on it. Any value but "1" shows the female
        // icon.
        if (mine_fensi.sex.equals("1")) {
            holder.sex.setImageResource(R.drawable.pic_gender_male);
        } else {
            holder.sex.setImageResource(R.drawable.pic_gender_female);
        }
        // A row whose ftype is neither "1" nor "0" leaves the toggle's drawable and checked state
        // as the reused holder had them.
        if ("1".equals(mine_fensi.ftype)) {//已关注
            holder.click_off.setButtonDrawable(R.drawable.click_follow);
            holder.click_off.setChecked(true);
        } else if ("0".equals(mine_fensi.ftype)) {
            holder.click_off.setButtonDrawable(R.drawable.click_follow);
            holder.click_off.setChecked(false);
        }

        holder.click_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ToggleButton flips its checked state before this listener runs, so checked
                // here means the row was unfollowed before the tap.
                if (holder.click_off.isChecked()) {//点击没选中状态下关注
                    follow(mine_fensi);
                } else {
                    // The tap unchecked a followed row; it is rechecked at once, and only the
                    // dialog's confirm button starts unfollow, so cancelling keeps the row
                    // followed.
                    holder.click_off.setChecked(true);
                    CyAlertDialog.showChooiceDialg(context, null, "确认取消关注吗？", "确认", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            unfollow(mine_fensi);
                        }
                    }, null).show();
                }
            }
        });

        // The level badge is loaded from a fixed server path that ends in the row's fv.
        Glide.with(context).load("http://www.app.example/Api/Public/leveltop/fv/" +mine_fensi.fv).into(holder.level);
        Glide.with(context).load(mine_fensi.img).into(holder.head_icon);

        // The row click listener is attached only if a listener was set before this bind; one set
        // later reaches only rows bound afterwards.
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(mine_fensi);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, gives an empty view.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView head_icon,sex,level;
        TextView nickname;
        ToggleButton click_off;

        public MyViewHolder(View view) {
            super(view);
            head_icon = (ImageView) view.findViewById(R.id.head_icon);
            nickname = (TextView) view.findViewById(R.id.nickname);
            sex = (ImageView) view.findViewById(R.id.sex);
            level = (ImageView) view.findViewById(R.id.level);
            click_off = (ToggleButton) view.findViewById(R.id.click_off);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(Mine_fensi mine_fensi);
        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * On code 1 the row model is marked followed; a failure or any other code shows the server's
     * msg. The list is redrawn either way, so the toggle shows ftype again.
     */
    public void follow(final Mine_fensi mine_fensi) {
        ((BaseActivity)context).showProgressDialog();
        // Both callbacks hide the progress dialog after redrawing, so it stays up until the server
        // answers.
        IndexAPI.Addguanzhu(mine_fensi.member_id, "", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (code == 1) {
                    mine_fensi.ftype = "1";
                } else {
                    T.show(context, msg);
                }
                notifyDataSetChanged();//调用这个方法刷新界面
                ((BaseActivity)context).hideProgressDialog();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                T.show(context, msg);
                notifyDataSetChanged();
                ((BaseActivity)context).hideProgressDialog();
            }
        });
    }

    /**
     * Clears the follow flag only on code 1. On a failure or any other code the server message is
     * shown and the row keeps its followed state.
     */
    public void unfollow(final Mine_fensi mine_fensi) {
        ((BaseActivity)context).showProgressDialog();
        // The click handler already rechecked the toggle, so on failure nothing is redrawn and the
        // row stays shown as followed.
        UserApi.unfllow(mine_fensi.member_id, new BiquHttpResponseHandler() {

            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (code == 1) {
                    mine_fensi.ftype = "0";
                    notifyDataSetChanged();
                } else {
                    T.show(context, msg);
                }
                ((BaseActivity)context).hideProgressDialog();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                T.show(context, msg);
                ((BaseActivity)context).hideProgressDialog();
            }
        });
    }

}
