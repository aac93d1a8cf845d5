package com.example.administrator.biqu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.fragment.Fragment_index;
import com.example.administrator.biqu.model.BiquUserInfo;
import com.example.administrator.biqu.model.LoginInfo;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh stand-in API server for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each test gets a new server, so tests may change its members, rooms and hold freely.
     */
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        // Loads whatever login is cached before any test step runs.
        LoginManager.readLogin();
    }

    @After
    public void stopServer() {
        TIMManager.getInstance().logout();
        server.stop();
    }

    /** Runs the main looper, with the app's timers and the server's answers, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // idle() runs only the tasks due now, and the sleep gives server threads time to answer.
        // 250 rounds of 20 ms fail the test after about 5 s.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Runs the main looper until no request of the app is in flight and every answer has been handled. */
    protected static void settle() throws Exception {
        Field field = HttpRequest.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher d = ((OkHttpClient) field.get(null)).dispatcher();
        // Needs three quiet rounds in a row, because one could fall between one call ending and
        // the next starting. It gives up after 250 rounds, about 5 s.
        for (int quiet = 0, i = 0; quiet < 3 && i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = d.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        // A last idle handles callbacks posted by the final call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets about ms milliseconds of the app's time pass, with server answers arriving meanwhile. */
    protected static void run(long ms) throws InterruptedException {
        // Each step advances the looper clock 100 ms but sleeps only 10 ms of real time. So
        // run(2000) takes 20 steps and about 200 ms of wall time, while the server answers.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Caches a login for m as the app does after /public/register, and logs m in to the IM stand-in. */
    protected ApiServer.Member login(ApiServer.Member m) {
        // An empty authtoken becomes "qq_" plus the member id, e.g. "qq_7" for id "7".
        if (m.authtoken.isEmpty()) m.authtoken = "qq_" + m.id;
        LoginInfo info = new LoginInfo();
        info.token = m.token;
        info.member_id = m.id;
        info.authToken = m.authtoken;
        info.channel = m.type;
        // usertx goes through JSON so it carries the same fields the app parses from the server's
        // answer.
        info.usertx = JSON.parseObject(server.usertx(m).toJSONString(), BiquUserInfo.class);
        LoginManager.saveCache(info);
        TIMManager.getInstance().login(info.usertx.Identifier, info.usertx.userSig, new TIMCallBack() {
            // A failed IM login fails the test at once.
            public void onError(int code, String desc) { fail(desc); }
            public void onSuccess() { }
        });
        return m;
    }

    protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity that from started next, which must be of class c, launched. */
    protected static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The intent names its component by string, so class names are compared.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return launch(c, intent);
    }

    /** The home tab's list fragment of class c in main. */
    protected static <T extends Fragment> T tab(MainActivity main, Class<T> c) {
        // Only the children of Fragment_index are searched. The result is null when none is of
        // class c.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_index)
                for (Fragment g : f.getChildFragmentManager().getFragments()) if (c.isInstance(g)) return c.cast(g);
        return null;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Lets work posted by the click finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
