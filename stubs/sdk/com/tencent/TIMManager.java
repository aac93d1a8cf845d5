// Stand-in for the Tencent IM SDK's TIMManager (IM service; not served): an in-process IM cloud, one for the JVM.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;
    private TIMUserStatusListener statusListener;

    public static TIMManager getInstance() {
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // userSig = lowercase hex of HmacSHA256 with the key "standin-im-key" over the identifier.
    static String userSig(String identifier) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("standin-im-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the Tencent SDK, whose IM cloud checks the login, this compares userSig with
     * userSig(identifier) in this JVM and fails with 70003 on the main thread.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || !userSig(identifier).equals(userSig)) {
            post(() -> cb.onError(70003, "userSig invalid"));
            return;
        }
        loginUser = identifier;
        post(cb::onSuccess);
    }

    // For tests: the same account logs in on another device, so the cloud puts this one offline.
    public static void loginOnOtherDevice(String identifier) {
        if (identifier.equals(instance.loginUser)) {
            instance.loginUser = null;
            final TIMUserStatusListener l = instance.statusListener;
            if (l != null) {
                post(l::onForceOffline);
            }
        }
    }

    public void logout() {
        loginUser = null;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setUserStatusListener(TIMUserStatusListener l) {
        statusListener = l;
    }

    public void addMessageListener(TIMMessageListener l) {
        listeners.add(l);
    }

    public void removeMessageListener(TIMMessageListener l) {
        listeners.remove(l);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    // For tests: a message sent to the group by another member.
    public static void sendGroupMessageAs(String identifier, String groupId, TIMMessage msg) {
        instance.deliver(identifier, new TIMConversation(TIMConversationType.Group, groupId), msg);
    }

    /**
     * The Tencent SDK routes messages through its cloud; here a Group message reaches only this
     * JVM's logged-in user, if a member and not the sender, and C2C messages reach no one.
     */
    void deliver(String sender, TIMConversation conversation, TIMMessage msg) {
        msg.sender = sender;
        msg.conversation = conversation;
        String user = loginUser;
        if (conversation.type == TIMConversationType.Group && user != null && !user.equals(sender)
                && TIMGroupManager.getInstance().isMember(conversation.getPeer(), user)) {
            final List<TIMMessage> msgs = Collections.singletonList(msg);
            post(() -> {
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(msgs)) {
                        break;
                    }
                }
            });
        }
    }
}
