/*
 * Shows a ranking of members in a ListView: medal or rank number, avatar, nickname, gender, level
 * images, a count labelled by the ranking type, and a follow button. The type given to the
 * constructor stays fixed and picks the count's label through getDes, while getRankResId picks the
 * medal for the top three rows. Tapping the follow button on an unfollowed row calls
 * IndexAPI.Addguanzhu, and a successful reply flips the row's ftype and redraws the list.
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

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Model_share;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount reads its size directly.
     */
    private List<Model_share> list;
    private LayoutInflater inflater;
    /**
     * Ranking kind, 1 to 4, used only to choose the label in front of each count.
     */
    private int type;

    public RankAdapter(Context context, List<Model_share> list, int type) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the ranking kind to a label: 1 is beans sent, 2 tickets received, 3 fans gained and 4
     * times shared. Any other value gives an empty label, so only the number shows.
     */
    public String getDes(int type){
        String des = "";
        switch (type){
            case 1:
                //送出
                des = "送出趣豆";
                break;
            case 2:
                //收到
                des = "收到趣票";
                break;
            case 3:
                //收获
                des = "收获粉丝";
                break;
            case 4:
                //分享
                des = "被分享次数";
                break;
        }
        return des;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The holder is built once per inflated view and reused through the tag, so every view
        // below is reset on each call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.share_gift, null);
            viewHolder.head_icon = (ImageView) convertView.findViewById(R.id.head_icon);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.share_num = (TextView) convertView.findViewById(R.id.share_num);
            viewHolder.txtRank = (TextView) convertView.findViewById(R.id.txtRank);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex);
            viewHolder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu);
            viewHolder.imgRank = (ImageView) convertView.findViewById(R.id.imgRank);
            viewHolder.dengji = (ImageView) convertView.findViewById(R.id.dengji);
            viewHolder.Image_level = (ImageView) convertView.findViewById(R.id.image_level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nickname.setText(list.get(position).nickname);
        // The label and count are joined without a space, so type 2 with num 15 gives the
        // received-tickets label directly followed by 15.
        viewHolder.share_num.setText(this.getDes(this.type) + list.get(position).num);
        // The first three positions show a medal image and hide the number; from position 3 on,
        // the number shows as a 1-based rank, so position 3 shows "4".
        viewHolder.imgRank.setVisibility(position < 3?View.VISIBLE:View.GONE);
        viewHolder.txtRank.setVisibility(position < 3?View.GONE:View.VISIBLE);
        if (position < 3) {
            viewHolder.imgRank.setBackgroundResource(getRankResId(position));
        } else {
            viewHolder.txtRank.setText("" + (position + 1));
        }
        // An empty sex shows no icon; "1" is male and any other value female.
        if(!TextUtils.isEmpty(list.get(position).sex)) {
            if (list.get(position).sex.equals("1")) {
                viewHolder.sex.setImageResource(R.drawable.pic_gender_male);
            } else {
                viewHolder.sex.setImageResource(R.drawable.pic_gender_female);
            }
        } else {
            viewHolder.sex.setImageDrawable(null);
        }
        //如果是登录人自己则隐藏关注按钮，否则按关注状态设置图片
        if (list.get(position).id.equals(LoginManager.getMemberId())) {
            // Hidden for the logged-in member only; other rows show it again on a reused view.
            viewHolder.guanzhu.setVisibility(View.GONE);
        } else {
            viewHolder.guanzhu.setVisibility(View.VISIBLE);
            // An ftype of "0" gets the follow image, and any other value gets the
            // contribution-list image.
            if (list.get(position).ftype.equals("0")) {
                viewHolder.guanzhu.setImageResource(R.drawable.btn_follow);
            } else {
                viewHolder.guanzhu.setImageResource(R.drawable.btn_into_contribution_list);
            }
        }
        // Only unfollowed rows ("0") get a follow click; followed rows lose a listener set earlier
        // on a reused view.
        if (list.get(position).ftype.equals("0")) {
            viewHolder.guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexAPI.Addguanzhu(list.get(position).id, "", new BiquHttpResponseHandler() {
                        @Override
                        public void onSuccess(int requestAction, int code, String msg, Object data) {
                            // Only code 1 marks the row followed, and the redraw switches its
                            // button image; other results and failures show the server's msg.
                            if (code == 1) {
                                list.get(position).ftype = "1";
                                notifyDataSetChanged();
                            } else {
                                T.show(context, msg);
                            }
                        }

                        @Override
                        public void onFailure(int requestAction, int code, String msg) {
                            // A failure leaves ftype and the button unchanged, and no redraw is
                            // made.
                            T.show(context, msg);
                        }
                    });
                }
            });
        } else {
            viewHolder.guanzhu.setOnClickListener(null);
        }
        GlideUtil.build(context)
                .load(viewHolder.dengji, "http://api.server.example/Api/Public/level/fv/" + list.get(position).fv);
        // Members without an identity get the level image from the server by fv. For others,
        // Glide.clear cancels a load that may still be pending on this recycled view, so it cannot
        // overwrite the V mark set next.
        if (TextUtils.isEmpty(list.get(position).identity)){
            GlideUtil.build(context)
                    .load(viewHolder.Image_level, "http://api.server.example/Api/Public/leveltop/fv/" + list.get(position).fv);
        }else{
            Glide.clear(viewHolder.Image_level);
            viewHolder.Image_level.setImageResource(R.drawable.pic_grade_mark_v);
        }
        GlideUtil.build(context).loadCircle(viewHolder.head_icon, list.get(position).img, R.drawable.shape_drawable_default_circle);
        return convertView;
    }

    class ViewHolder {
        ImageView head_icon, sex, guanzhu, dengji, Image_level, imgRank;
        TextView nickname, share_num, txtRank;
    }

    /**
     * Gives the medal drawable for positions 0 to 2 and 0 for any other; getView calls this only
     * for positions below 3.
     */
    public int getRankResId(int position){
        int resId = 0;
        switch (position){
            case 0:
                resId = R.drawable.pic_medal_first;
                break;
            case 1:
                resId = R.drawable.pic_medal_second;
                break;
            case 2:
                resId = R.drawable.pic_medal_third;
                break;
        }
        return resId;
    }
}
