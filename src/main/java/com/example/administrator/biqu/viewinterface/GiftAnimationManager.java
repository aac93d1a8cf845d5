/*
 * Turns incoming gift messages into two timed loops that share one static Handler. addGift puts a
 * gift in sendList, where sendThread passes a copy message to LiveHelper.addMessageByLocation
 * every sendPer ms. It also puts the gift in showList, where up to MAX AnimaHolder slots each step
 * a counter every showPer ms and hand it to GiftShowHelper.update until the gift's count is
 * passed. When a slot ends, GiftShowHelper's exit animation calls onAnimaEnd, and startShow then
 * gives a free slot to the next waiting gift. A gift from the member returned by
 * LoginManager.getMemberId is moved to the front of either queue.
 */
package com.example.administrator.biqu.viewinterface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class GiftAnimationManager extends Presenter implements GiftShowHelper.OnAnimaListener{
    private LiveHelper mLiveHelper;
    private GiftShowHelper mGiftShowHelper;
    GiftAnimationManager(){}
    public GiftAnimationManager(LiveHelper liveHelper,GiftShowHelper giftShowHelper){
        this.mLiveHelper=liveHelper;
        this.mGiftShowHelper=giftShowHelper;
        // Registering here routes the end of each exit animation to onAnimaEnd, which calls
        // startShow to refill the slot.
        mGiftShowHelper.setOnAnimaListener(this);
    }

    private int sendPer=200;//发送礼物的频率;

    private int showPer=800;//动画间隔

    private int MAX=2;//最多动画执行数

    private int MAX_SEND_COUNT=100;//最多发送数量


    private List<MsgContextInfo> sendList = new ArrayList<>();
    private List<MsgContextInfo> showList =  new ArrayList<>();

    private List<AnimaHolder> showHolders=new ArrayList<>();

    public void addGift(MsgContextInfo gift){
        if(gift!=null){
            // Integer.valueOf throws NumberFormatException for a non-numeric giftnnum. Example:
            // giftnnum "5" gives leastSendCount 5, "250" is capped to 100, and "0" gives 0, so
            // that gift never enters either queue.
            gift.leastSendCount=Math.min(Integer.valueOf(gift.giftnnum),MAX_SEND_COUNT);
            if(gift.leastSendCount!=0){
                sendList.add(gift);
                startSend();
                addShowItem(gift);
            }
        }
    }

    private void  addShowItem (MsgContextInfo msg){
        showList.add(msg);
        startShow();
    }
    /*展示*/

    public void startShow(){
        // Each call starts at most one gift. If every slot is busy, the gift waits in showList
        // with isAnima false until a later startShow call, such as the one from onAnimaEnd.
        if(!showList.isEmpty()){
            if(showHolders.isEmpty()){
                for(int i=0;i<MAX;i++){
                    showHolders.add(new AnimaHolder());
                }
            }

            MsgContextInfo showItem = getUnAnimaMsg();
            if(showItem!=null){
                for(int i=0;i<MAX;i++){
                    AnimaHolder holder = showHolders.get(i);
                    if(!holder.isUsing){
                        Log.i("test",">>>start:"+i);
                        showItem.isAnima=true;
                        holder.init(i,showItem);
                        holder.nextShow();
                        break;
                    }
                }
            }

        }
    }

    private MsgContextInfo getUnAnimaMsg(){
        checkShow();
        for(MsgContextInfo info:showList){

            if(!info.isAnima){
                return info;
            }
        }
        return null;
    }

    private void checkShow(){
        String owerId = LoginManager.getMemberId();
        int i = 0,length = showList.size();
        // Reordering happens only when more than MAX gifts are queued. Example: [A, B, Own] has
        // size 3 > 2 and becomes [Own, A, B]. An own gift already at index 0 stays put, and only
        // the first one found is moved.
        if(showList.size()>MAX){
            for (; i < length; i++) {
                MsgContextInfo item = showList.get(i);
                if(item.member_id!=null&&item.member_id.equals(owerId)&&i!=0){
                    showList.remove(item);
                    showList.add(0,item);
                    break;
                }
            }
        }
    }
    class AnimaHolder{
        private int position;
        private MsgContextInfo showItem;
        private boolean isUsing;

        public AnimaHolder(){

        }

        public void init(int position,MsgContextInfo info){
            this.position=position;
            this.showItem=info;
            this.isUsing=false;
        }
        public void onDestory(){
            handler.removeCallbacks(showThread);
        }

        Runnable showThread=new Runnable() {
            @Override
            public void run() {
                if(showList.isEmpty()){
                    handler.removeCallbacks(showThread);
                }else{
                    nextShow();
                }
            }
        };

        private void nextShow(){
            Log.i("test",">>>nextShow:"+showList.size()+","+showItem);
            if(showList.isEmpty()||showItem==null){
                handler.removeCallbacks(showThread);
                return;
            }
            isUsing=true;
            // Example: giftnnum "3" draws counts 1, 2 and 3 at showPer intervals. The fourth step
            // (4 > 3) removes the gift, frees the slot and plays the exit animation, about 3 × 800
            // ms after the first step.
            showItem.animaCount++;
            int max = Integer.valueOf(showItem.giftnnum);

            if(showItem.animaCount>max){
                Log.i("test",">>remove:"+showItem);
                showList.remove(showItem);
                isUsing=false;
                mGiftShowHelper.end(position);
                handler.removeCallbacks(showThread);
            }else{
                mGiftShowHelper.update(position,showItem.animaCount,showItem);
                handler.postDelayed(showThread,showPer);
            }
        }
    }

    //回收
    @Override
    public void onDestory() {
        // Handler.removeCallbacks matches by Runnable instance, so only this instance's pending
        // posts leave the shared handler. The queues keep their contents.
        for (AnimaHolder item:showHolders){
            item.onDestory();
        }
        handler.removeCallbacks(sendThread);
    }

    @Override
    public void onAnimaEnd() {
        startShow();
    }


    /**
     * 发送礼物
     */
    public boolean isSending;

    public void startSend(){
        if(!sendList.isEmpty()&&!isSending){
            isSending=true;
            handler.postDelayed(sendThread,sendPer);
        }
    }

    Runnable sendThread=new Runnable() {
        @Override
        public void run() {
            if(sendList.isEmpty()){
                isSending=false;
                handler.removeCallbacks(sendThread);
            }else{
                nextSend();
            }
        }
    };

    /**
     * Unlike checkShow, this runs at any list size, so the own member's gift jumps ahead even of a
     * gift partway through sending. Example: [X with 3 left, Own] becomes [Own, X].
     */
    private void checkSend(){
        String owerId = LoginManager.getMemberId();
        int i = 0,length = sendList.size();
        for (; i < length; i++) {
            MsgContextInfo item = sendList.get(i);
            if(item.member_id!=null&&item.member_id.equals(owerId)&&i!=0){
                sendList.remove(item);
                sendList.add(0,item);
                break;
            }
        }
    }

    private static Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Example: leastSendCount 5 posts a copy each time it drops to 4, 3, 2 and 1, and on the next
     * run the gift is removed without posting. So a gift of n yields n-1 copies, and a gift of 1
     * yields none.
     */
    private void nextSend(){
        if(sendList.isEmpty()){
            isSending=false;
            handler.removeCallbacks(sendThread);
        }else{
            checkSend();
            MsgContextInfo sendItem = sendList.get(0);
            if(sendItem.leastSendCount==1){
                sendList.remove(sendItem);
                nextSend();
            }else{
                sendItem.leastSendCount--;

                MsgContextInfo content = new MsgContextInfo();
                content.giftname = sendItem.giftname;
                content.nickname = sendItem.nickname ;
                content.member_id = sendItem.member_id ;
                content.msgType="5";
                content.img = sendItem.img;
                content.fv = sendItem.fv;
                // The copy is serialized with fastjson into a text element with msgType "5" and
                // giftnnum "0". If it reaches addGift, min(0, 100) keeps it out of both queues.
                content.giftnnum = "0";
                TIMTextElem elem = new TIMTextElem();
                elem. setText(JSON.toJSONString(content));
                mLiveHelper.addMessageByLocation(elem,content.nickname);
                handler.postDelayed(sendThread,sendPer);
            }
        }

    }

}
