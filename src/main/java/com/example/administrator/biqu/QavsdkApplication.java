/*
 * Holds the one Application object in a static field once onCreate runs, and there sets up the
 * login cache, the push client and the default uncaught-exception handler. It also keeps a list of
 * the activities that callers register and unregister, so finishActivity can close all of them at
 * once, as logout does.
 */
package com.example.administrator.biqu;

import android.app.Activity;
import android.app.Application;

import com.example.administrator.biqu.model.LocationInfo;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化登录缓存、推送和异常处理，并记录打开的界面。
 */
public class QavsdkApplication extends Application {
    /**
     * Null until onCreate assigns it, so getInstance returns null if called earlier.
     */
    private static QavsdkApplication instance;
    public static LocationInfo mLocationInfo = new LocationInfo();   //定位数据，每个请求都带上
    public static String channel;                                    //渠道
    private List<Activity> activities = new ArrayList<>();

    public static QavsdkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoginManager.init(this);
        PushManager.getInstance().initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 关闭所有界面
    public void finishActivity() {
        // Loops over a copy, so the loop does not depend on the list changing while activities
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
