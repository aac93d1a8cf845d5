/*
 * Holds one process-wide AV context and at most one room. startContext creates the context on
 * first use and starts it, and stopContext stops it and drops it. enterRoom and exitRoom handle
 * the current room in the same way, and nulling each field makes a repeat stop or exit do nothing.
 */
package com.example.administrator.biqu.avcontrollers;

import com.example.administrator.biqu.viewinterface.LoginManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;

/**
 * 音视频SDK控制：IM登录成功后启动上下文，退出时停止。
 */
public class QavsdkControl {
    private static QavsdkControl instance = new QavsdkControl();
    private AVContext mAVContext;
    private AVRoomMulti mRoom;

    public static QavsdkControl getInstance() {
        return instance;
    }

    public void startContext(String identifier, String userSig) {
        // The context object is reused across starts; only stopContext clears it.
        if (mAVContext == null) {
            mAVContext = new AVContext();
        }
        mAVContext.start(identifier, userSig);
    }

    // 未启动时什么也不做
    public void stopContext() {
        if (mAVContext != null) {
            mAVContext.stop();
            mAVContext = null;
        }
    }

    // 主播开新房间（开播，cover 为空时用默认封面），观众进入房间
    public void enterRoom(boolean host, String title, String cover, AVRoomMulti.Delegate delegate) {
        // Any room already held is overwritten here, so exitRoom must run first to leave it.
        mRoom = AVRoomMulti.enterRoom(host, LoginManager.getMemberId(), title, cover, delegate);
    }

    // 主播退出房间即结束直播
    public void exitRoom() {
        if (mRoom != null) {
            mRoom.exitRoom();
            mRoom = null;
        }
    }
}
