package com.example.administrator.biqu.viewinterface.inter;

import com.example.administrator.biqu.model.LiveMemberInfo;

/**
 * 直播间消息: what LiveHelper hands to the live screen.
 */
public interface LiveView extends MvpView {
    // context is the message's MsgContextInfo JSON, type its msgType
    void refreshText(String name, String context, int type);

    /**
     * enter is true for msgType 2 with the full member. It is false for msgType 3, where only
     * member_id is known.
     */
    void refreshMember(boolean enter, LiveMemberInfo member);

    void refreshCharm(String num);

    /**
     * Called for msgType 7, the host ending the live.
     */
    void hostLeave();
}
