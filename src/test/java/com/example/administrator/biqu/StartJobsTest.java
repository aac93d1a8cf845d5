/*
 * Exercises the splash screen, login and main screen under Robolectric against the test API
 * server: the countdown and ad, leaving by back, failed re-logins (server stopped, banned member,
 * refused IM signature), logins by each platform leading to the recommend screen, and the main
 * shell's tabs, live sheet and double-back exit. cached() builds the usual starting state, a
 * member the app has logged in but with no IM session, so the splash must log in again. Time moves
 * only through run(), waitFor() and settle(), so each assert sits at the point in the countdown it
 * needs.
 */
package com.example.administrator.biqu;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.activity.Recommend_Activity;
import com.example.administrator.biqu.activity.WelcomeActivity;
import com.example.administrator.biqu.fragment.Fragment_index;
import com.example.administrator.biqu.fragment.Fragment_mine;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class StartJobsTest extends AppTest {

    /** A cached login from an earlier run of the app: the IM is not logged in yet. */
    private ApiServer.Member cached(ApiServer.Member m) {
        // login() followed by an IM logout leaves the server login in place while the IM user is
        // null.
        login(m);
        TIMManager.getInstance().logout();
        return m;
    }

    @Test
    public void splashCountsDownShowsAdAndLogsInAgain() throws Exception {
        ApiServer.Member m = cached(server.addMember("小明"));
        WelcomeActivity w = launch(WelcomeActivity.class, null);
        TextView jump = (TextView) w.findViewById(R.id.tv_jump);
        ImageView ad = (ImageView) w.findViewById(R.id.imageView1);
        // The countdown starts at five seconds.
        assertEquals("跳过(5)", jump.getText().toString());
        // the ad from /public/advertisement: the stand-in's 64-px picture replaces the placeholder
        waitFor(() -> ad.getDrawable().getIntrinsicWidth() == 64);
        run(3000);
        // After three seconds five minus three leaves 2, and one extra tick of timer drift gives
        // 1, so either is accepted.
        assertTrue(jump.getText().toString().matches("跳过\\([12]\\)"));
        assertNull(shadowOf(w).peekNextStartedActivity());
        // Two more seconds reach the end of the countdown, after which the label drops its number
        // and the next screen starts.
        run(2000);
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        assertEquals("跳过", jump.getText().toString());
        next(w, MainActivity.class);
        // The splash's re-login also logs the IM in with the member's identifier.
        assertEquals(m.identifier, TIMManager.getInstance().getLoginUser());
    }

    /** Back in the countdown's last second: the closed splash opens no screen when the countdown would have ended. */
    @Test
    public void splashLeftByBackOpensNothingLater() throws Exception {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        run(4000);
        // Four seconds in, one second of countdown remains.
        assertEquals("跳过(1)", ((TextView) c.get().findViewById(R.id.tv_jump)).getText().toString());
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // These two seconds pass the point where the countdown would have ended on the destroyed
        // activity.
        run(2000);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    /** Skip while the re-login cannot reach the server: the loading dialog goes away with the message. */
    @Test
    public void failedReLoginAfterSkipHidesTheLoadingDialog() throws Exception {
        cached(server.addMember("小明"));
        // With the server stopped, the HTTP post's failure callback runs on the main looper with
        // code 1003.
        server.stop();
        WelcomeActivity w = launch(WelcomeActivity.class, null);
        settle();
        click(w, R.id.tv_jump);
        settle();
        assertEquals("网络连接错误，请检查网络情况", toast());
        // The latest dialog is the loading dialog the skip opened; it must be dismissed together
        // with the error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(w).peekNextStartedActivity());
    }

    @Test
    public void splashSendsABannedLoginToTheLoginScreen() throws Exception {
        cached(server.addMember("小明")).banned = true;
        WelcomeActivity w = launch(WelcomeActivity.class, null);
        // The banned member's re-login is tried once the five-second countdown ends.
        run(5000);
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        next(w, Login_Activity.class);
    }

    @Test
    public void refusedImLoginShowsMessageAndStays() throws Exception {
        // The "expired" signature makes the IM refuse the login while the server login still
        // succeeds.
        cached(server.addMember("小明")).sig = "expired";
        WelcomeActivity w = launch(WelcomeActivity.class, null);
        click(w, R.id.tv_jump);
        waitFor(() -> "登录失败，请重试".equals(toast()));
        // The extra second makes sure no screen is started later either.
        run(1000);
        assertNull(shadowOf(w).getNextStartedActivity());
        assertFalse(w.isFinishing());
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void loginWithEachPlatformThenFollowRecommended() throws Exception {
        // Two recommended members fill the recommend grid, so the first login can tick one and
        // untick the other.
        ApiServer.Member a = server.addMember("甲"), b = server.addMember("乙");
        WelcomeActivity w = launch(WelcomeActivity.class, null);
        click(w, R.id.tv_jump);
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        Activity login = next(w, Login_Activity.class);
        int[] buttons = {R.id.login_weixin, R.id.login_qq, R.id.login_weibo};
        // Each button maps to the platform type the server records: WeChat "1", QQ "4", Weibo "3".
        String[] types = {"1", "4", "3"};
        for (int i = 0; i < 3; i++) {
            // Each later pass opens a fresh login screen, since the earlier one has moved on to
            // MainActivity.
            if (i > 0) login = launch(Login_Activity.class, null);
            final Activity l = login;
            click(l, buttons[i]);
            waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
            MainActivity main = next(l, MainActivity.class);
            ApiServer.Member m = server.member(LoginManager.getMemberId());
            assertEquals(types[i], m.type);
            assertEquals(m.identifier, TIMManager.getInstance().getLoginUser());
            // a first login (follow "0") gets the recommend screen over the main screen
            Activity r = next(main, Recommend_Activity.class);
            if (i > 0) continue;
            GridView grid = (GridView) r.findViewById(R.id.gridview);
            // The grid shows the two members added above once the recommend list has loaded.
            waitFor(() -> grid.getChildCount() == 2);
            grid.getChildAt(1).performClick(); // untick 乙
            click(r, R.id.tijiao);
            waitFor(r::isFinishing);
            // Only the member left ticked is followed.
            assertNotNull(server.findFollow(m.id, a.id));
            assertNull(server.findFollow(m.id, b.id));
        }
    }

    @Test
    public void mainShellSwitchesTabsOpensLiveSheetAndLeavesOnDoubleBack() throws Exception {
        ApiServer.Member m = server.addMember("小明");
        // The member follows one host, so the logged-in main screen has followed content to show.
        server.follow(m.id, server.addMember("主播").id);
        login(m);
        MainActivity main = launch(MainActivity.class, null);
        // A logged-in start of MainActivity opens no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        View home = main.findViewById(R.id.tv_LayoutBelow_shouye), mine = main.findViewById(R.id.tv_LayoutBelow_mine);
        click(main, R.id.tv_LayoutBelow_mine);
        // The selected tab is disabled and the other enabled, so the enabled flags show which tab
        // is current.
        assertTrue(home.isEnabled() && !mine.isEnabled());
        assertTrue(shown(main, Fragment_mine.class) && !shown(main, Fragment_index.class));
        click(main, R.id.tv_LayoutBelow_zhibo);
        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("live");
        assertTrue(sheet.getDialog().isShowing());
        sheet.getView().findViewById(R.id.btnClose).performClick();
        // The 100 ms run lets the sheet's removal and the switch back to the home tab finish.
        run(100);
        assertNull(main.getFragmentManager().findFragmentByTag("live"));
        assertTrue(!home.isEnabled() && mine.isEnabled());
        assertTrue(shown(main, Fragment_index.class) && !shown(main, Fragment_mine.class));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // checkExit throws, so the app's System.exit(0) becomes a catchable exception and the test
        // JVM keeps running; the empty checkPermission lets every other check pass, including
        // resetting the manager to null.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    /**
     * The first fragment of class c found in the support FragmentManager decides the result; it
     * counts as shown only if added and not hidden, and false is returned when none is found.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.isAdded() && !f.isHidden();
        return false;
    }
}
