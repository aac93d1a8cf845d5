/*
 * Binds live-stream entries to a RecyclerView: each row shows the host's avatar, nickname,
 * identity and level images, plus the stream's city, title, audience and cover. The owner supplies
 * data through setList or addList, and both trigger a full redraw. The owner may also register an
 * OnItemClickListener, which receives the tapped entry's id. Tapping the avatar instead opens
 * Share_item_Activity for the host.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.UserData;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.List;

public class List_Adapter extends RecyclerView.Adapter<List_Adapter.MyViewHolder> {

    private Context context;
    /**
     * Stays null until setList; getItemCount then reports 0 and addList does nothing.
     */
    private List<LiveListData> list;
    private LayoutInflater inflater;

    public List_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //设置数据
    public void setList(List<LiveListData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //获取数据
    public List<LiveListData> getList() {
        return list;
    }

    //添加数据
    public void addList(List<LiveListData> list) {
        // Appending needs a list from setList first; with one, a null or empty batch adds nothing
        // but the adapter still redraws.
        if (this.list != null) {
            if (null == list || list.size() == 0) {
            } else {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    //创建viewholder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take its layout params
        // from the RecyclerView without adding the view to it twice.
        View view = inflater.inflate(R.layout.live_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    //绑定viewholder填充数据
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //给每个列表，设置属性
        final UserData userData = list.get(position).user;
        // An empty or null city shows a fixed placeholder text instead of a blank.
        if (TextUtils.isEmpty(this.list.get(position).city)) {
            holder.city.setText("来自火星");
        } else {
            holder.city.setText("" + this.list.get(position).city);
        }
        holder.title.setText(this.list.get(position).title);
        holder.nickname.setText(userData.nickname);
        holder.member.setText(this.list.get(position).audience);
        // Hosts without an identity show the "unknown" label and a level image fetched by their
        // fv; hosts with one show the identity text and the fixed V mark.
        if (TextUtils.isEmpty(userData.identity)){
            holder.zhiye.setText("未知");
            GlideUtil.build(context)
                    .load(holder.level, "http://api.server.example/Api/Public/leveltop/fv/" + userData.fv);
        }else {
            holder.zhiye.setText(userData.identity);
            holder.level.setImageResource(R.drawable.pic_grade_mark_v);
        }
        GlideUtil.build(context).loadCircle(holder.head_icon, userData.img,R.drawable.shape_drawable_default_circle);
        // The cover is loaded with the default circle as placeholder and the first value returned
        // by DensityUtil.getSize as its size argument.
        GlideUtil.build(context)
                .load(holder.imageView, this.list.get(position).avatar,R.drawable.shape_drawable_default_circle,DensityUtil.getSize(context)[0]);
        GlideUtil.build(context).load(holder.dengji, "http://api.server.example/Api/Public/level/fv/" + userData.fv);

        //设置点击事件
        if (null != mOnItemClickListener) {
            // The row click is wired only when a listener was set before this bind; a listener set
            // later takes effect as rows are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickListener.onClick(list.get(position).id);
                }
            });
        }

        //设置头像点击事件
        holder.head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Opens the host's page, passing the user's id under the "id" extra.
                    context.startActivity(new Intent(context, Share_item_Activity.class)
                            .putExtra("id", userData.id));
            }
        });
    }

    //数据个数
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //viewholder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView city, nickname, member, title,zhiye;
        ImageView head_icon, imageView, dengji,level;




        public MyViewHolder(View itemView) {
            super(itemView);
            city = (TextView) itemView.findViewById(R.id.city);
            head_icon = (ImageView) itemView.findViewById(R.id.head_icon);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            member = (TextView) itemView.findViewById(R.id.member);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            title = (TextView) itemView.findViewById(R.id.title);
            dengji = (ImageView) itemView.findViewById(R.id.dengji);
            zhiye = (TextView) itemView.findViewById(R.id.zhiye);
            level= (ImageView) itemView.findViewById(R.id.level);
        }
    }

    //条目点击事件的回调
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callback for row taps, given the tapped entry's id; an implementer must also supply
     * onLongClick.
     */
    public interface OnItemClickListener{
        void onClick(String id);
        void onLongClick(int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
