/*
 * Shows gift banners as rows added to a LinearLayout, one GiftHolder per slot position. update
 * inflates a row the first time a position is used, then binds the avatar, name, gift image and
 * count, and plays a slide-in only when the row was hidden. end plays a slide-up fade-out, hides
 * the row's layAll view, resets its offset and notifies the registered OnAnimaListener, which lets
 * the caller fill the slot again. Tapping a row's avatar opens a UserSmallInfoFrag for the sender.
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.fragment.UserSmallInfoFrag;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.views.StrokeText;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class GiftShowHelper extends Presenter {

    private Context mContext;
    private LinearLayout mParentView;
    private List<GiftHolder> mHolders;

    private OnAnimaListener listener;

    public void setOnAnimaListener(OnAnimaListener listener){
        this.listener=listener;
    }

    public interface OnAnimaListener{
        void onAnimaEnd();
    }
    GiftShowHelper(){}
    public GiftShowHelper(Context mContext, LinearLayout mParentView){
        this.mContext=mContext;
        this.mParentView=mParentView;
        mHolders = new ArrayList<>();
    }

    /**
     * position must already have a row from an earlier update, since mHolders.get throws for an
     * index past the end.
     */
    public void  end(int position){
        outAnima(mHolders.get(position));
    }

    public void update(int positon,int count,MsgContextInfo msg){
        // Rows are only ever appended, so a new position works when it equals the current row
        // count. For example, with no rows, update(0, ...) adds row 0 and a later update(1, ...)
        // adds row 1.
        if(positon>=mHolders.size()||mHolders.isEmpty()){
            add(positon,count,msg);
        }else{
            updateInfo(positon,count,msg);
        }
    }

    private void add(int positon,int count,MsgContextInfo msg){
        // Once onDestory has cleared mParentView, no row is added and nothing is drawn.
        if(mParentView!=null){
            GiftHolder holder=new GiftHolder();
            mParentView.addView(holder.contentView);
            mHolders.add(holder);
            updateInfo(positon,count,msg);
        }
    }

    private void updateInfo(int positon,int count,MsgContextInfo msg){
        GiftHolder holder = mHolders.get(positon);
        // isShowing stops count updates on a visible row from replaying the slide-in. Only the
        // first bind after end plays it.
        if(!holder.isShowing){
            holder.isShowing=true;
            inAnima(holder);
        }
        holder.bind(msg,count);
    }

    private void outAnima(final GiftHolder holder){
        holder.isShowing=false;
       AnimatorSet animator= new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(holder.contentView,"translationY",0,-60),
                ObjectAnimator.ofFloat(holder.contentView,"alpha",1,0));
        animator.setDuration(300).start();
        // The listener is attached after start(), yet it still gets the end callback, because the
        // 300 ms run finishes on a later frame.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                holder.layAll.setVisibility(View.INVISIBLE);
                // A zero-length animation puts translationY back to 0, so the next slide-in starts
                // from the row's own place. Alpha stays 0 until inAnima fades it back.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat(holder.contentView,"translationY",-60,0));
                animatorSet.setDuration(0).start();
                if(listener!=null){
                    listener.onAnimaEnd();
                }
            }
        });
    }


    private void inAnima(GiftHolder holder){
        holder.contentView.setVisibility(View.VISIBLE);
       AnimatorSet animator= new AnimatorSet();
        // The row slides in from 200 px to the left while fading from 0 to 1 over 300 ms.
        animator.playTogether(ObjectAnimator.ofFloat(holder.contentView,"translationX",-200,0),
                ObjectAnimator.ofFloat(holder.contentView,"alpha",0,1));
        animator.setDuration(300).start();
    }

    class GiftHolder{
        public View contentView;
        @InjectView(R.id.imgAvatar)
        ImageView imgAvatar;
        @InjectView(R.id.txtName)
        TextView txtName;
        @InjectView(R.id.txtDes)
        TextView txtDes;
        @InjectView(R.id.txtCount)
        StrokeText txtCount;
        @InjectView(R.id.imgGift)
        ImageView imgGift;
        @InjectView(R.id.layAll)
        View layAll;

        private MsgContextInfo gift;

        /**
         * True from a slide-in or a bind until outAnima. updateInfo reads it to decide whether to
         * animate in.
         */
        private boolean isShowing;
        public GiftHolder(){
            contentView= LayoutInflater.from(mContext).inflate(R.layout.activity_live_gift_show,null);
            ButterKnife.inject(this,contentView);
        }

        public void updateStatus(boolean status){
            isShowing=status;
        }

        public void bind(MsgContextInfo gift,int count){
            this.gift=gift;
            GlideUtil.build(mContext).loadCircle(imgAvatar,gift.img, R.drawable.shape_drawable_default_circle);
            GlideUtil.build(mContext).loadCircle(imgGift,gift.giftimg, R.drawable.shape_drawable_default_circle);
            txtName.setText(gift.nickname);
            txtDes.setText("送了一个" + gift.giftname);
            // Example: count 3 shows as " x3 ".
            txtCount.setText(" x"+count+" ");
            isShowing=true;
        }
        @OnClick(R.id.imgAvatar)
        public void onClick(){
            // Does nothing until bind has set a gift. mContext must be a LiveActivity, whose
            // fragment manager hosts the card and whose mLiveHelper sends the follow notice.
            if(this.gift!=null){
                UserSmallInfoFrag userFrag = new UserSmallInfoFrag();
                Bundle bundle=new Bundle();
                final String mid = gift.member_id;
                bundle.putString("mid",mid);
                bundle.putString("seeding_id", CurLiveInfo.getSeedingID());
                bundle.putString("fv",gift.fv);
                bundle.putString("avatar",gift.img);
                userFrag.setArguments(bundle);
                userFrag.show(((LiveActivity)mContext).getFragmentManager(),"user");
                userFrag.setOnFollowListener(new UserSmallInfoFrag.OnFollowListener() {
                    @Override
                    public void onfollow() {
                        // As in LiveBaseFrag.showUserInfo: only following the host is told to the room.
                        if (mid.equals(CurLiveInfo.getHostID())) {
                            ((LiveActivity) mContext).mLiveHelper.setCustomMsg(6, "关注了主播");
                        }
                    }
                });
            }
        }


    }



    @Override
    public void onDestory() {
        // Stops Glide requests tied to this context. Clearing mParentView and mContext then drops
        // this helper's references to the view tree.
        Glide.with(mContext).onDestroy();
        mParentView=null;
        mContext=null;
    }
}
