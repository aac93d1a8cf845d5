/*
 * Drives, under Robolectric, the app's push-notification routing, its handling of the IM reporting
 * a login on another device, and the version-update flow started from the splash, all against the
 * API server inherited from AppTest. push() hands a payload to PushManager.deliver, idles the main
 * looper so the receiver posts notification 999, and returns the intent saved in that
 * notification's content PendingIntent; splash() then opens WelcomeActivity with that intent and
 * skips its countdown. Before any running task is registered, the taps route through the splash;
 * once a task with MainActivity on top is set on the shadow ActivityManager, the type 1 tap
 * targets Fensi directly.
 */
package com.example.administrator.biqu;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.biqu.activity.AppUpdateActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.activity.WelcomeActivity;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Information;
import com.example.administrator.biqu.business.load.LoadService;
import com.igexin.sdk.PushManager;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushUpdateTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The push receiver's notification: types 3 and 2 go through the splash (app stopped), type 1 straight to the fans list. */
    @Test
    public void pushOpensMessagesLiveRoomOrFans() throws Exception {
        // The fan follows this member, so the Fensi list opened at the end has the fan's name to
        // show.
        ApiServer.Member me = login(server.addMember("我"));
        ApiServer.Member fan = server.addMember("小粉丝");
        server.follow(fan.id, me.id);
        // Logging the IM out after login() leaves a cached login with no IM session, the state the
        // splash starts from in these push cases.
        TIMManager.getInstance().logout();

        Intent tap = push("{\"title\":\"系统消息\",\"message\":\"您有新的消息\",\"type\":\"3\"}");
        // The receiver posts under id 999, and its title and text come from the payload's "title"
        // and "message" fields.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
        assertEquals("系统消息", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("您有新的消息", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        WelcomeActivity w = splash(tap);
        next(w, Information.class);
        run(6000);   // the splash's second login answer (S23) starts its target again: let it pass
        // Drops the repeated start so nothing from the first splash is left queued for later
        // checks.
        shadowOf(w).clearNextStartedActivities();

        TIMManager.getInstance().logout();
        tap = push("{\"title\":\"开播了\",\"message\":\"你关注的主播开播了\",\"type\":\"2\",\"nid\":\"77\"}");
        // The payload's "type" travels on the tap intent as "ty", and its "nid" reaches
        // LiveActivity as "seeding_id", as the next asserts check.
        assertEquals("2", tap.getStringExtra("ty"));
        Intent live = shadowOf(splash(tap)).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("77", live.getStringExtra("seeding_id"));

        // A single running task with MainActivity on top is what the receiver sees for the third
        // push, and that tap skips the splash.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        tap = push("{\"title\":\"新粉丝\",\"message\":\"小粉丝关注了你\",\"type\":\"1\"}");
        assertEquals(Fensi.class.getName(), tap.getComponent().getClassName());
        final Fensi fensi = launch(Fensi.class, tap);
        // The fans list fills in asynchronously, so the test waits until some TextView in the
        // window reads the fan's name.
        waitFor(() -> hasText(fensi.getWindow().getDecorView(), "小粉丝"));
    }

    /** The IM reports the account logged in elsewhere: the main screen goes to login, other screens close. */
    @Test
    public void loginElsewhereSendsMainToLogin() throws Exception {
        // The QQ login goes through the real screen, so MainActivity is then built from the very
        // intent the login started.
        final Login_Activity l = launch(Login_Activity.class, new Intent());
        click(l, R.id.login_qq);
        waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(l).getNextStartedActivity()).setup();
        // Cleared so the only start seen at the re-login check is the one the IM kick causes.
        shadowOf(main.get()).clearNextStartedActivities();
        // This test added no member itself, so the first member on the server is taken as the
        // account the QQ login used.
        ApiServer.Member me = server.members.get(0);
        Information other = launch(Information.class, new Intent());

        TIMManager.loginOnOtherDevice(me.identifier);
        // Idling runs the posted kick handling: the toast, finishing the other screen and the
        // restart of MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号已在别的设备登录！", toast());
        assertTrue(other.isFinishing());
        Intent again = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("re_login", false));
        // MainActivity is singleTask, which is why the re-login intent is delivered with newIntent
        // to the existing instance rather than by building a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        main.newIntent(again);
        next(main.get(), Login_Activity.class);
    }

    /** A forced update cannot be dismissed; "更新" downloads the file from the server; a file not signed like the app is not installed. */
    @Test
    public void forcedUpdateDownloadsAndChecksSignature() throws Exception {
        // The 300 KiB body is compared byte for byte with the downloaded file at the end.
        byte[] apk = new byte[300 * 1024];
        apk[0] = 'P';
        // Flag 1 gives the forced update; the optional case below passes 0.
        server.setVersion("1.1.0", 1, "修复了一些问题", apk);
        WelcomeActivity w = launch(WelcomeActivity.class, new Intent());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.1.0:\n修复了一些问题\n是否更新？", shadowOf(d).getMessage().toString());
        // With the negative button gone and back refused, the forced dialog has no way to be
        // closed.
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("请先更新版本!", toast());
        assertTrue(d.isShowing());
        // Six seconds outlasts the splash countdown, yet the pending forced dialog keeps the
        // splash from moving on.
        run(6000);
        assertNull(shadowOf(w).peekNextStartedActivity());

        LoadService service = Robolectric.buildService(LoadService.class).create().get();
        // Robolectric does not bind services by itself, so the created LoadService's binder is
        // registered for the app's bindService call.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, LoadService.class), service.onBind(null));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AppUpdateActivity u = next(w, AppUpdateActivity.class);
        waitFor(u::isFinishing);
        assertEquals("新版本更新失败...", toast());
        // The file is fully written, yet its signature does not match the app's, so the toast
        // reports failure and no installer is started.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalCacheDir(), "glidecache/1.0.0_update.apk").toPath()));
        assertNull(shadowOf(u).getNextStartedActivity());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(969);
        // The download notification, id 969, ends with a content intent carrying done=true.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("done", false));
    }

    /** A download whose connection ends before the announced length is a failed download, not a file offered for install. */
    @Test
    public void updateCutShortIsAFailedDownload() throws Exception {
        server.setVersion("1.1.0", 1, "修复了一些问题", new byte[300 * 1024]);
        // The connection ends after 100 KiB of the announced 300 KiB.
        server.downloadCut = 100 * 1024;
        WelcomeActivity w = launch(WelcomeActivity.class, new Intent());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        LoadService service = Robolectric.buildService(LoadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, LoadService.class), service.onBind(null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(w, AppUpdateActivity.class);
        waitFor(() -> "下载失败:下载失败".equals(toast()));
        // The cut-short transfer leaves the service not finished rather than marking the download
        // complete.
        assertFalse(service.isFinish());
    }

    /** Cancelling an optional update goes on to the login screen when the countdown ends. */
    @Test
    public void optionalUpdateCancelledGoesToLogin() throws Exception {
        // Flag 0 makes the update optional, so the negative button is shown and can be clicked.
        server.setVersion("1.1.0", 0, "修复了一些问题", new byte[1]);
        WelcomeActivity w = launch(WelcomeActivity.class, new Intent());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Six seconds runs past the countdown, after which the splash starts the login screen.
        run(6000);
        next(w, Login_Activity.class);
    }

    private Intent push(String payload) {
        PushManager.deliver(payload);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
        // The content intent is what a tap on the notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Opens the splash from a notification tap, skips the countdown and waits until it moves on. */
    private WelcomeActivity splash(Intent tap) throws Exception {
        // Every push routed through the splash must target WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        final WelcomeActivity w = launch(WelcomeActivity.class, tap);
        // The skip button ends the countdown at once.
        click(w, R.id.tv_jump);
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        return w;
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals s; any
     * other leaf view yields false.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
