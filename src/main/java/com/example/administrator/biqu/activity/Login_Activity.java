/*
 * Signs a user in through QQ, WeChat or Weibo. A button tap asks the Umeng SDK for that platform's
 * user info. The listener turns the returned map into the matching AuthInfo subtype, and login
 * posts it to the server with the push client id. A LoginInfo reply gets the platform code and
 * token, is cached in LoginManager, and LoginHelper then signs into IM. loginSucc or loginFail
 * then ends the progress dialog.
 */
package com.example.administrator.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.MainActivity;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.AuthInfo;
import com.example.administrator.biqu.model.AuthQQInfo;
import com.example.administrator.biqu.model.AuthSinaInfo;
import com.example.administrator.biqu.model.AuthWeixinInfo;
import com.example.administrator.biqu.model.LoginInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.viewinterface.LoginHelper;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.viewinterface.inter.LoginView;
import com.example.administrator.biqu.views.BaseActivity;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录（QQ、微信、微博）：授权后服务器登录，再IM登录，然后进入主界面。
 */
public class Login_Activity extends BaseActivity implements LoginView, View.OnClickListener {
    private LoginHelper mloginhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        mloginhelper = new LoginHelper(this, this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id, which here can only be login_weibo, falls to Weibo.
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.login_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.login_weixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            default:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        // The result arrives at authListener; when the platform answers through another activity,
        // it gets there only because onActivityResult forwards to UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    // 平台类型与分享上报的编号一致：1微信 3微博 4QQ
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The SDK's string map goes through JSON so that fastjson can fill the platform's own
            // field names into a typed object.
            String json = JSON.toJSONString(data);
            switch (platform) {
                case QQ:
                    login("4", JSON.parseObject(json, AuthQQInfo.class));
                    break;
                case WEIXIN:
                    login("1", JSON.parseObject(json, AuthWeixinInfo.class));
                    break;
                default:
                    login("3", JSON.parseObject(json, AuthSinaInfo.class));
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            toast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            toast("授权取消");
        }
    };

    private void login(final String type, final AuthInfo auth) {
        // The dialog stays up across both the server call and the IM login; each failure branch
        // and loginSucc or loginFail hide it.
        showProgressDialog("正在登录...");
        String mClinet = PushManager.getInstance().getClientid(getContext());
        UserApi.Login(type, auth.getToken(), auth.getNick(), auth.getImg(), auth.getSex(), mClinet,
                new BiquHttpResponseHandler() {
                    @Override
                    public void onSuccess(int requestAction, int code, String msg, Object data) {
                        // instanceof is false for null, so a null or non-LoginInfo reply shows msg
                        // as a failure.
                        if (data != null && data instanceof LoginInfo) {
                            LoginInfo info = (LoginInfo) data;
                            // 服务器不返回渠道和授权码，保存前补上
                            info.channel = type;
                            info.authToken = auth.getToken();
                            // The cache is saved before the IM login, so it holds the account even
                            // if the IM login then fails.
                            LoginManager.getInstance().saveCache(info);
                            mloginhelper.imLogin(info.usertx.Identifier, info.usertx.userSig);
                        } else {
                            hideProgressDialog();
                            toast(msg);
                        }
                    }

                    @Override
                    public void onFailure(int requestAction, int code, String msg) {
                        hideProgressDialog();
                        toast(msg);
                    }
                });
    }

    @Override
    public void loginSucc() {
        hideProgressDialog();
        // Finishing after starting MainActivity keeps the back button from returning to the login
        // page.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFail() {
        hideProgressDialog();
        toast("登录失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK, which needs them to deliver authorization
        // results to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the LoginHelper after the activity itself is torn down.
        mloginhelper.onDestory();
    }
}
