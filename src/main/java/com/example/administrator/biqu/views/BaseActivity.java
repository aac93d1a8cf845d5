/*
 * Base activity that registers each instance with the application and fixes portrait orientation
 * in onCreate. It listens for the "bd_sxb_exit" broadcast and reacts by subclass type. It lazily
 * creates one shared empty-page view and one progress dialog, reuses them across show and hide
 * calls, and releases both in onDestroy. onResume and onPause pair the analytics session and
 * shake-feedback registration, so they are only active while the activity is in front.
 */
package com.example.administrator.biqu.views;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.biqu.MainActivity;
import com.example.administrator.biqu.QavsdkApplication;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.utils.MessageUtils;
import com.example.administrator.biqu.utils.T;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so each instance has its
     * own receiver.
     */
    private BroadcastReceiver receiver;
    /**
     * Cached on the first showEmptyPage call and cleared in onDestroy.
     */
    private View emptyPageView;
    /**
     * One dialog per activity, reused by every showProgressDialog overload.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy.
        QavsdkApplication.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // MainActivity shows a toast and restarts itself with the re_login extra,
                // LiveActivity hands off to loginOtherPlace, the login screen ignores the event,
                // and every other activity finishes.
                if (intent.getAction().equals("bd_sxb_exit")) {
                    if (BaseActivity.this instanceof MainActivity) {
                        toast("您的账号已在别的设备登录！");
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above the running
                        // MainActivity, so the user goes back to it instead of stacking a new
                        // copy.
                        startActivity(new Intent(getContext(), MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("re_login", true));//去登录页
                    } else if (BaseActivity.this instanceof LiveActivity) {//在直播间
                        loginOtherPlace();
                    } else if (!(BaseActivity.this instanceof Login_Activity)) {
                        finish();
                    }
                }
            }
        };
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("bd_sxb_exit");
        registerReceiver(receiver, iFilter);
    }

    /**
     * Does nothing by default; a live-room subclass overrides it to handle the broadcast above.
     */
    protected void loginOtherPlace() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        PgyFeedbackShakeManager.setShakingThreshold(Integer.MAX_VALUE);
        // Registered here and unregistered in onPause, so the shake listener is bound only to the
        // visible activity.
        PgyFeedbackShakeManager.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        PgyFeedbackShakeManager.unregister();
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        QavsdkApplication.getInstance().removeActivity(this);

        emptyPageView = null;

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // unregisterReceiver throws if the receiver is not registered; catching it lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(receiver);//停止接收
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    public void toast(String msg) {
        T.show(this, msg);
    }

    //获取当前Activity的最顶层View
    private View getTopView() {
        // android.R.id.content holds the layout passed to setContentView, and child 0 is that
        // layout's root, so a content view must already be set.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public synchronized void showEmptyPage(String title) {
        if (emptyPageView == null) {
            // An existing layEmpty in the activity's own layout is reused first.
            emptyPageView = findViewById(R.id.layEmpty);
            if (emptyPageView == null) {
                // inflate with a root attaches the page to the top view and returns that root, so
                // findViewById finds the newly added layEmpty.
                emptyPageView = LayoutInflater.from(getContext()).inflate(R.layout.activity_empty, (ViewGroup) getTopView()).findViewById(R.id.layEmpty);
            }
        }

        TextView txtTitle = (TextView) emptyPageView.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        // The listener is set again on every call; the back button closes the whole activity.
        emptyPageView.findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        emptyPageView.setVisibility(View.VISIBLE);
        // Moves the page to the top of its parent's drawing order so it covers sibling content.
        emptyPageView.bringToFront();
    }

    public synchronized void hideEmptyPage() {
        // isShown is also false when an ancestor is hidden, so the page is left alone in that
        // case.
        if (emptyPageView != null && emptyPageView.isShown()) {
            emptyPageView.setVisibility(View.GONE);
        }
    }

    public synchronized void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public synchronized void showProgressDialog() {
        showProgressDialog(getString(R.string.load_default), true);
    }

    public synchronized void showProgressDialog(String msg, boolean cancelable) {
        // Showing a dialog for a finishing activity can fail, so the call does nothing then.
        if (!isFinishing()) {                   //如果界面没有销毁
            if (progressDialog == null)
                progressDialog = MessageUtils.getProgressDialog(this, msg);

            // Cancelable and message are applied on every call, so a reused dialog takes the
            // latest values, not those it was built with.
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public synchronized void showProgressDialog(String msg, int progress, boolean cancelable) {
        if (!isFinishing()) {                   //如果界面没有销毁
            if (progressDialog == null)
                progressDialog = MessageUtils.getProgressDialog(this, msg);

            progressDialog.setProgress(progress);
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * This has effect only after some show call has created the dialog; before that the listener
     * is dropped.
     */
    public void setOnProgressDismissListener(DialogInterface.OnCancelListener listener) {
        if(progressDialog != null) {
            progressDialog.setOnCancelListener(listener);
        }
    }

    public synchronized void hideProgressDialog() {
        // hide keeps the instance for later reuse; it is cancelled for good only in onDestroy.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
    }
}
