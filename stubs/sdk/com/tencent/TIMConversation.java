// Stand-in for the Tencent IM SDK's TIMConversation (IM service; not served): sends through the in-process IM cloud.
package com.tencent;

public class TIMConversation {
    final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        TIMManager.getInstance().deliver(user, this, msg);
        TIMManager.post(() -> cb.onSuccess(msg));
    }
}
