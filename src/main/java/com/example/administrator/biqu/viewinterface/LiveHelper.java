/*
 * Joins a live room's IM group and exchanges MsgContextInfo JSON text messages with it. Each
 * outgoing message is built from the logged-in user's info and sent to the group conversation.
 * Incoming messages for that group, and this user's own messages once sent, go through handle,
 * which calls the LiveView method chosen by msgType. groupId is the shared state: until joinGroup
 * sets it, sends do nothing and no incoming message matches. onDestory removes the IM listener,
 * stops gift animations and drops the view.
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.utils.SxbLog;
import com.example.administrator.biqu.viewinterface.inter.LiveView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 直播间群消息: joins the room's IM group, sends MsgContextInfo JSON to it and hands what arrives to the view by
 * msgType (1 聊天, 2 进入, 3 离开, 4 分享, 5 礼物, 6 关注, 7 直播结束, 10 点赞).
 */
public class LiveHelper extends Presenter implements TIMMessageListener {
    private Context mContext;
    private LiveView mLiveView;
    private String groupId;
    private GiftAnimationManager mGiftManager;

    public LiveHelper(Context context, LiveView liveView) {
        mContext = context;
        mLiveView = liveView;
        // The listener receives messages from every conversation, not just this room;
        // onNewMessages filters them by groupId, and onDestory removes the listener again.
        TIMManager.getInstance().addMessageListener(this);
    }

    public void setGiftLay(LinearLayout layGift) {
        // Gift animations exist only after this call; before it, a msgType 5 message still updates
        // charm and shows its chat line, but nothing is animated.
        mGiftManager = new GiftAnimationManager(this, new GiftShowHelper(mContext, layGift));
    }

    /**
     * A member tells the room that he came in (msgType 2) once he is in the group.
     */
    public void joinGroup(String id, final boolean member) {
        // groupId is set before the join answers, so later sends target this group whether or not
        // the join succeeds.
        groupId = id;
        TIMGroupManager.getInstance().applyJoinGroup(id, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.e("LiveHelper", "join " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                if (member) {
                    setCustomMsg(2, "进入直播间");
                }
            }
        });
    }

    /**
     * The host ends the live (msgType 7), a member leaves it (msgType 3).
     */
    public void quitGroup(boolean host) {
        if (groupId != null) {
            // show is false here, so the leaving or ending notice is not handed to this user's own
            // view. The quit request follows at once, without waiting for the send to finish.
            send(message(host ? 7 : 3, host ? "结束了直播" : "离开了直播间"), false);
            TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    public void setCustomMsg(int type, String text) {
        sendGroupText(message(type, text));
    }

    /**
     * Reads nickname, face URL and fv from LoginManager.getLoginInfo().usertx, so it needs a
     * logged-in user. For example, (2, "进入直播间") becomes one text element whose JSON carries
     * msgType "2" and msg "进入直播间".
     */
    private TIMMessage message(int type, String text) {
        MsgContextInfo content = new MsgContextInfo();
        content.msg = text;
        content.nickname = LoginManager.getLoginInfo().usertx.nick;
        content.member_id = LoginManager.getMemberId();
        // msgType travels as a string; handle turns it back into an int with Integer.parseInt.
        content.msgType = type + "";
        content.img = LoginManager.getLoginInfo().usertx.faceUrl;
        content.fv = LoginManager.getLoginInfo().usertx.fv;
        TIMTextElem elem = new TIMTextElem();
        elem.setText(JSON.toJSONString(content));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    /**
     * The group does not send a message back to its sender, so it is shown here once sent.
     */
    public void sendGroupText(TIMMessage msg) {
        send(msg, true);
    }

    /**
     * Does nothing before joinGroup. With show true, the message returned on success goes through
     * handle, the same path as incoming messages.
     */
    private void send(TIMMessage msg, final boolean show) {
        if (groupId == null) {
            return;
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.e("LiveHelper", "send " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (show && mLiveView != null) {
                    handle(timMessage);
                }
            }
        });
    }

    /**
     * A gift's own chat copies, made by GiftAnimationManager.
     */
    public void addMessageByLocation(TIMTextElem elem, String nickname) {
        // Type 5 tells the view this line belongs to a gift. The text is the element's full JSON,
        // not just the msg field.
        mLiveView.refreshText(nickname, elem.getText(), 5);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            // Private chats and other groups are skipped; a group conversation's peer is its group
            // id.
            if (msg.getConversation() != null && msg.getConversation().getPeer().equals(groupId)) {
                handle(msg);
            }
        }
        // Returning false leaves the messages available to any other registered IM listener.
        return false;
    }

    /**
     * Each text element is handled on its own. Non-text elements are skipped, as are elements
     * whose JSON or msgType fails to parse.
     */
    private void handle(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i).getType() != TIMElemType.Text) {
                continue;
            }
            String text = ((TIMTextElem) msg.getElement(i)).getText();
            MsgContextInfo info;
            int type;
            try {
                info = JSON.parseObject(text, MsgContextInfo.class);
                // A msgType of "abc", or a missing one, throws here, and that element is silently
                // dropped.
                type = Integer.parseInt(info.msgType);
            } catch (Exception e) {
                continue;
            }
            switch (type) {
                case 2:
                    // Entering passes the full member built from the message; leaving needs only
                    // the member id.
                    mLiveView.refreshMember(true, info.toMember());
                    break;
                case 3:
                    mLiveView.refreshMember(false, MsgContextInfo.toMember(info.member_id));
                    break;
                case 7:
                    mLiveView.hostLeave();
                    break;
                case 5:
                    // Falls through to the gift's first chat line; GiftAnimationManager adds the other giftnnum-1.
                    if (mGiftManager != null) {
                        mGiftManager.addGift(info);
                    }
                    if (info.sumcharm != null) {
                        mLiveView.refreshCharm(info.sumcharm);
                    }
                default:
                    // Types 1, 4, 6 and 10, any unknown number, and type 5 after its gift handling
                    // all end here. Types 2, 3 and 7 show no chat line.
                    mLiveView.refreshText(info.nickname, text, type);
            }
        }
    }

    @Override
    public void onDestory() {
        TIMManager.getInstance().removeMessageListener(this);
        if (mGiftManager != null) {
            mGiftManager.onDestory();
        }
        mLiveView = null;
    }
}
