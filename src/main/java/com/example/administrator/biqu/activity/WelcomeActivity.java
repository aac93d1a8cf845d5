/*
 * Splash screen that shows a launcher image and a five-second skip countdown while it checks for
 * an app update and restores a saved login. When the countdown ends or the user taps skip,
 * hasDataToEnter is set and checkUpdate runs again. The login path (register for a logged-out
 * user, or Again_log and an IM login for a saved one) leaves the screen only once hasDataToEnter
 * is set and either no new version exists or the user has declined an optional update. The shared
 * flags are cleared by resetStatus after a failed login, so the flow can run again.
 */
package com.example.administrator.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.biqu.MainActivity;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Information;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.LoginInfo;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginHelper;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.viewinterface.UpdateManager;
import com.example.administrator.biqu.viewinterface.inter.LoginView;
import com.example.administrator.biqu.views.BaseActivity;
import com.igexin.sdk.PushManager;

import java.util.List;
import java.util.Locale;

public class WelcomeActivity extends BaseActivity implements LoginView {

    private LoginHelper mloginhelper;

    @InjectView(R.id.imageView1)
    ImageView imageView;
    @InjectView(R.id.tv_jump)
    TextView jump;
    /**
     * Set by register or loginSucc once the login step has finished, even if navigation is still
     * held back.
     */
    private boolean initDone;
    private UpdateManager mUpdateManager;
    /**
     * Set when the update manager reports a new version; later checkUpdate calls then skip asking
     * again.
     */
    private boolean versionCheckDone;
    /**
     * Set when the user declines an optional update, which lets the app be entered although a new
     * version exists.
     */
    private boolean clickVersion;
    /**
     * Set by the countdown end or by skip; register and loginSucc leave the screen only while it
     * is true.
     */
    private boolean hasDataToEnter;
    private boolean timeOut;
    private int secondsLeft=5;


    /**
     * Each run counts down by one and reposts itself one second later. Starting from 5, it shows
     * 4, 3, 2 and 1, and at 0 it shows the bare skip text and triggers entry, about five seconds
     * after init.
     */
    public Runnable autoEnterRunable = new Runnable() {
        @Override
        public void run() {
            secondsLeft --;
            if(secondsLeft<=0) {
                setTimeDes(0);
                timeOut = true;
                hasDataToEnter = true;
                checkUpdate(false);
            } else {
                setTimeDes(secondsLeft);
                jump.postDelayed(autoEnterRunable, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.welcome);
        ButterKnife.inject(this);
        mloginhelper = new LoginHelper(this, this);
        mUpdateManager = new UpdateManager(this);
        // This first check runs while hasDataToEnter is false, so a finished login only sets
        // initDone. When the countdown or skip calls checkUpdate again, it logs in again and this
        // time navigates.
        checkUpdate(false);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Called from onStart, so the countdown and the image request restart whenever the screen
        // becomes visible again.
        init();
    }

    private void resetStatus()
    {
        initDone = false;
        versionCheckDone = false;
        hasDataToEnter = false;
        clickVersion = false;
    }

    @OnClick(R.id.tv_jump)
    public void onJumpEnter() {
        setTimeDes(0);
        // Stops the pending tick so the countdown cannot trigger a second entry.
        jump.removeCallbacks(autoEnterRunable);
        timeOut = true;
        hasDataToEnter = true;
        checkUpdate(true);
    }

    private void checkUpdate(boolean needProgress)
    {
        // Asks the update manager while the login step is unfinished, or while a new version
        // exists that the user has not declined; otherwise it goes straight to login.
        if(!initDone||(mUpdateManager.hasNewVersion()&&!clickVersion))
        {
            if(needProgress)
                showProgressDialog("正在加载...");
            // Once a new version is known, it is not checked again; the call only shows the
            // progress dialog.
            if(versionCheckDone)
                return;
            mUpdateManager.checkUpdate(new UpdateManager.UpdateBackListener() {
                @Override
                public void onCancelUpdate(boolean isForceUpdate) {
                    // For a forced update only a toast is shown and the screen stays in place.
                    if (isForceUpdate) {
                        toast("请先更新版本!");
                    } else {
                        clickVersion = true;
                        if (initDone) {
                            if (LoginManager.getInstance().isLogin()) {
                                loginSucc();
                            } else {
                                loginOrRegister();
                            }
                        } else {
                            loginOrRegister();
                        }
                    }
                }

                @Override
                public void onNewVersion() {
                    versionCheckDone = true;
                    loginOrRegister();
                }
            });
        } else {
            loginOrRegister();
        }

    }

    private void loginOrRegister()
    {
        // Reloads the saved login before deciding between the login screen and a renewed login.
        LoginManager.getInstance().readLogin();
        if(!LoginManager.getInstance().isLogin())
            register();
        else {
            Again_log();
        }

    }

    private void register()
    {
        initDone = true;
        if(hasDataToEnter&&(clickVersion||!mUpdateManager.hasNewVersion())) {
            Intent intent=new Intent(this,Login_Activity.class);
            startActivity(intent);
            finish();

        }
    }


    private void setTimeDes(int time)
    {
        // For example, 3 gives "跳过(3)" and 0 gives the bare "跳过".
        String s = time==0?"跳过":String.format(Locale.CHINA,"跳过(%d)",time);
        jump.setText(s);
    }

    private void getLaucherImage() {
        UserApi.Welcom_img("1", "0", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only the first image is shown, and only while the activity is not finishing; an
                // empty list or a failed request keeps the layout's image.
                if (data != null && data instanceof List) {
                    List<Welcome_img> img = (List<Welcome_img>) data;
                    if(!isFinishing() && !img.isEmpty()) {
                        GlideUtil.build(WelcomeActivity.this).load(imageView, img.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    /* 初始化页面显示 */
    private void init() {
        secondsLeft =5;
        setTimeDes(secondsLeft);
        jump.removeCallbacks(autoEnterRunable);
        jump.postDelayed(autoEnterRunable, 1000);
        getLaucherImage();
    }

    @Override
    public void loginSucc()
    {
        initDone = true;
        if(hasDataToEnter&&(clickVersion||!mUpdateManager.hasNewVersion())) {
            hideProgressDialog();
            // The extras are checked in this order: "type" equal to "1" opens Fensi with the
            // member id, "ty" equal to "2" opens LiveActivity with "seeding_id", and "ty1" equal
            // to "3" opens Information. Any other value opens MainActivity.
            if(TextUtils.isEmpty(getIntent().getStringExtra("type"))&&TextUtils.isEmpty(getIntent().getStringExtra("ty"))&&TextUtils.isEmpty(getIntent().getStringExtra("ty1"))){
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }else{
                if ("1".equals(getIntent().getStringExtra("type"))) {
                    Intent intent = new Intent(this, Fensi.class);
                    intent.putExtra("type",getIntent().getStringExtra("type"));
                    intent.putExtra("id",LoginManager.getMemberId());
                    startActivity(intent);
                    finish();
                } else if ("2".equals(getIntent().getStringExtra("ty"))) {
                    Intent intent = new Intent(this, LiveActivity.class);
                    intent.putExtra("seeding_id",getIntent().getStringExtra("seeding_id"));
                    startActivity(intent);
                    finish();
                } else if("3".equals(getIntent().getStringExtra("ty1"))){
                    Intent intent = new Intent(this, Information.class);
                    startActivity(intent);
                    finish();
                }else{
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void loginFail() {
        resetStatus();
        hideProgressDialog();
       toast("登录失败，请重试");
    }
    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    public void Again_log() {
        final LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        final PushManager PM = PushManager.getInstance();
        // The push client id is sent with the login request.
        String mClinet = PM.getClientid(getContext());
        UserApi.login(loginInfo.channel, loginInfo.usertx.nick, loginInfo.usertx.faceUrl, loginInfo.usertx.sex,
                loginInfo.authToken, mClinet, new BiquHttpResponseHandler() {
                    @Override
                    public void onSuccess(int requestAction, int code, String msg, Object data) {
                        // Code 120 is handled like a logged-out user: register opens the login
                        // screen once entry is allowed.
                        if (code == 120) {
                            register();
                        } else if (data != null && data instanceof LoginInfo) {
                            LoginInfo info = (LoginInfo) data;
                            // Copies the channel and token from the saved login into the server's
                            // reply before caching, so the cache keeps them for the next launch.
                            info.channel = loginInfo.channel;
                            info.authToken = loginInfo.authToken;
                            LoginManager.getInstance().saveCache(info);
                            // The IM login reports back through LoginView, since LoginHelper was
                            // given this activity as its view.
                            mloginhelper.imLogin(info.usertx.Identifier, info.usertx.userSig);
                        }
                    }

                    @Override
                    public void onFailure(int requestAction, int code, String msg) {
                        // Clearing the flags means a later skip or countdown end runs the update
                        // check and the login again from the start.
                        resetStatus();
                        hideProgressDialog();
                        toast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable does not update the skip text after the
        // activity is destroyed.
        jump.removeCallbacks(autoEnterRunable);
        mloginhelper.onDestory();
        if (mUpdateManager.getDialog() != null && mUpdateManager.getDialog().isShowing()){
            mUpdateManager.getDialog().dismiss();
        }
    }
}
