/*
 * Logs in to IM with an identifier and signature. On success it starts the audio/video context
 * with the same credentials and then calls loginSucc; on failure it calls loginFail. A
 * forced-offline listener broadcasts an exit intent to the other screens. onDestory clears the
 * view, so callbacks that arrive later reach no screen.
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.biqu.avcontrollers.QavsdkControl;
import com.example.administrator.biqu.viewinterface.inter.LoginView;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

/**
 * IM登录：成功后启动音视频上下文并回调loginSucc，失败回调loginFail。
 */
public class LoginHelper extends Presenter {
    private final Context mContext;
    private LoginView mLoginView;

    public LoginHelper(Context context, LoginView loginView) {
        // The application context is kept because the forced-offline broadcast can come long after
        // the calling screen is gone.
        mContext = context.getApplicationContext();
        mLoginView = loginView;
    }

    public void imLogin(final String identifier, final String userSig) {
        // 账号在别的设备登录时通知各界面
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                mContext.sendBroadcast(new Intent("bd_sxb_exit"));
            }
        });
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mLoginView != null) {
                    mLoginView.loginFail();
                }
            }

            @Override
            public void onSuccess() {
                // The audio/video context is started before loginSucc, so the view is told only
                // after that start has been requested with the same credentials.
                QavsdkControl.getInstance().startContext(identifier, userSig);
                if (mLoginView != null) {
                    mLoginView.loginSucc();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mLoginView = null;
    }
}
