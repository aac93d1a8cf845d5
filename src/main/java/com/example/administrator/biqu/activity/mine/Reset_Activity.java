/*
 * Settings screen. onCreate binds five clickable views to one onClick switch and loads the current
 * referrer. A referrer code refreshes the referrer line on success, and feedback clears its box on
 * success. Logout clears the login cache and the IM session, closes every registered activity and
 * opens the login page. Failures show the server's message.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.biqu.QavsdkApplication;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.ShareApi;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Recommend_us;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;
import com.tencent.TIMManager;

import java.util.List;

/**
 * 设置：推送设置、推荐人、意见反馈、退出登录
 */
public class Reset_Activity extends BaseActivity implements View.OnClickListener {
    private TextView recommend_user;
    private EditText recommend_code, fankui_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_activity);
        recommend_user = (TextView) findViewById(R.id.recommend_user);
        recommend_code = (EditText) findViewById(R.id.recommend_code);
        fankui_content = (EditText) findViewById(R.id.fankui_content);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.news_setup).setOnClickListener(this);
        findViewById(R.id.recommend_commit).setOnClickListener(this);
        findViewById(R.id.fankui_commit).setOnClickListener(this);
        findViewById(R.id.log_out).setOnClickListener(this);
        recommender();
    }

    // 当前推荐人
    private void recommender() {
        // Overwrites the referrer line only when a referrer is found; otherwise the text stays as
        // it was.
        ShareApi.reommend_user(new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // The reply may be a list or a single object; a non-empty list is cut to its first
                // item so that both shapes reach the check below.
                if (data instanceof List && !((List) data).isEmpty()) {
                    data = ((List) data).get(0);
                }
                if (data instanceof Recommend_us) {
                    Recommend_us us = (Recommend_us) data;
                    // Example: nickname "A" and bcode "88" show 推荐人：A（88）.
                    recommend_user.setText("推荐人：" + us.nickname + "（" + us.bcode + "）");
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.news_setup:
                startActivity(new Intent(this, News.class));
                break;
            case R.id.recommend_commit:
                // Trimmed first, so input made only of spaces counts as empty and sends nothing.
                String bcode = recommend_code.getText().toString().trim();
                if (TextUtils.isEmpty(bcode)) {
                    toast("请输入推荐人ID");
                    return;
                }
                IndexAPI.recommend(bcode, new BiquHttpResponseHandler() {
                    @Override
                    public void onSuccess(int requestAction, int code, String msg, Object data) {
                        // Shows the server message, clears the box and reloads the referrer so the
                        // new one appears.
                        toast(msg);
                        recommend_code.setText("");
                        recommender();
                    }

                    @Override
                    public void onFailure(int requestAction, int code, String msg) {
                        toast(msg);
                    }
                });
                break;
            case R.id.fankui_commit:
                String content = fankui_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入反馈内容");
                    return;
                }
                // The content is trimmed and must not be empty; the other arguments are fixed.
                UserApi.fankui("", content, "1", "", new BiquHttpResponseHandler() {
                    @Override
                    public void onSuccess(int requestAction, int code, String msg, Object data) {
                        toast("感谢您的反馈");
                        fankui_content.setText("");
                    }

                    @Override
                    public void onFailure(int requestAction, int code, String msg) {
                        toast(msg);
                    }
                });
                break;
            case R.id.log_out:
                IndexAPI.log_out(new BiquHttpResponseHandler() {
                    @Override
                    public void onSuccess(int requestAction, int code, String msg, Object data) {
                        // Runs only after the server accepts the logout: the login cache and the
                        // IM session are cleared before any activity is finished.
                        LoginManager.clear();
                        TIMManager.getInstance().logout();
                        // 关闭所有界面后回到登录页
                        QavsdkApplication.getInstance().finishActivity();
                        startActivity(new Intent(Reset_Activity.this, Login_Activity.class));
                    }

                    @Override
                    public void onFailure(int requestAction, int code, String msg) {
                        // If the server call fails, the user stays logged in and only sees the
                        // message.
                        toast(msg);
                    }
                });
                break;
            default:
                break;
        }
    }
}
