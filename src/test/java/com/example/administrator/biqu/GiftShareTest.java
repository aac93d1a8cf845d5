/*
 * Enters a live room as a logged-in member through LiveActivity and checks gifts, the gift rows,
 * the member card and sharing against ApiServer. enter builds the host, the gifts, the room and
 * the viewer on the server, then starts the activity and waits until the server counts the viewer
 * as joined. Non-final statics of CurLiveInfo and GiftManager are saved first and restored by
 * leave, so state one test leaves behind does not reach the next. The helpers find the dialog
 * fragments by tag ("live", "gift", "user", "share") and settle after clicks, so the server's
 * answers are handled before the assertions run.
 */
package com.example.administrator.biqu;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.biqu.activity.ContributeChartActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.activity.mine.Account;
import com.example.administrator.biqu.fragment.UserSmallInfoFrag;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.GiftInfo;
import com.example.administrator.biqu.viewinterface.GiftManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts, gift rows, the member card and sharing in a live room entered as a member, on the stand-ins. */
public class GiftShareTest extends AppTest {
    /**
     * These fields are set by enter for each test and read by the helpers and tests after it.
     */
    ApiServer.Member host, me;
    ApiServer.Room room;
    ActivityController<LiveActivity> ctl;
    LiveActivity live;
    /**
     * Holds the original value of every static saved by enter, keyed by field, so that leave can
     * put each one back.
     */
    final Map<Field, Object> statics = new HashMap<>();

    /** Enters host's room as me (balance dou), the host having one exclusive gift and 9 common ones. */
    void enter(int dou) throws Exception {
        // The loop covers every non-final static of both classes, not only the GiftManager-typed
        // ones. Only fields of type GiftManager are cleared, so the sheet starts without a manager
        // left over from an earlier test.
        for (Class<?> c : new Class[]{CurLiveInfo.class, GiftManager.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    statics.put(f, f.get(null));
                    if (f.getType() == GiftManager.class) f.set(null, null);
                }
        // A duration scale of zero makes animators end at once, so gift rows and dialogs reach
        // their final state without extra time passing.
        android.animation.ValueAnimator.setDurationScale(0);
        host = server.addMember("主播甲");
        host.sumcharm = 50;
        server.addGift("烟花", 3, "", ApiServer.pic("ffcc00"));
        server.addGift("专属跑车", 3, host.id, ApiServer.pic("00aa66"));
        room = server.startRoom(host.id, "唱歌", 0);
        ApiServer.Member m = server.addMember("观众乙");
        m.dou = dou;
        me = login(m);
        // The room id goes in as "seeding_id", the extra that LiveActivity is started with from
        // the home list as well.
        ctl = Robolectric.buildActivity(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("seeding_id", room.id)).setup();
        live = ctl.get();
        // The viewer has joined only once the server lists me among the room's viewers. settle
        // then drains the requests the room sent while opening.
        waitFor(() -> room.viewers.contains(me.id));
        settle();
    }

    @After
    public void leave() throws Exception {
        // ctl is null when a test failed before enter reached the activity, so teardown skips the
        // lifecycle calls in that case.
        if (ctl != null) ctl.pause().stop().destroy();
        for (Map.Entry<Field, Object> e : statics.entrySet()) e.getKey().set(null, e.getValue());
        android.animation.ValueAnimator.setDurationScale(1);
    }

    /**
     * Returns null while no dialog with that tag is attached, which the waitFor conditions use to
     * detect that a sheet or card has closed.
     */
    View frag(String tag) {
        DialogFragment f = (DialogFragment) live.getFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    /**
     * This throws if the dialog is not showing. The settle afterwards lets any request the click
     * started finish before the caller asserts.
     */
    void click(String tag, int id) throws Exception {
        frag(tag).findViewById(id).performClick();
        settle();
    }

    String text(String tag, int id) {
        return ((TextView) frag(tag).findViewById(id)).getText().toString();
    }

    /**
     * Each row is built from the adapter instead of read from the screen, so lines scrolled out of
     * view still count. Every row view is expected to be a TextView.
     */
    List<String> chat() {
        ListView l = (ListView) frag("live").findViewById(R.id.im_msg_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            rows.add(((TextView) l.getAdapter().getView(i, null, l)).getText().toString());
        return rows;
    }

    /** Opens the gift sheet and taps the gift called title the given number of times. */
    View pickGift(String title, int taps) throws Exception {
        // Every page of the pager is searched, so a title is found whichever page it landed on.
        // Each match is clicked taps times with the grid's child at the same index.
        click("live", R.id.btnGift);
        View sheet = frag("gift");
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.mViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = (GridView) pager.getChildAt(i).findViewById(R.id.gridview);
            ListAdapter a = g.getAdapter();
            for (int k = 0; k < a.getCount(); k++)
                if (((GiftInfo) a.getItem(k)).title.equals(title))
                    for (int t = 0; t < taps; t++) g.performItemClick(g.getChildAt(k), k, 0);
        }
        return sheet;
    }

    /**
     * The two taps on the exclusive gift cost 30: the balance falls from 100 to 70, the host's
     * charm rises from 50 to 80, and the chart shows 30 against this member.
     */
    @Test
    public void sendGift() throws Exception {
        enter(100);
        View sheet = pickGift("专属跑车", 2);
        // The sheet shows the balance the server holds before the gift is sent.
        assertEquals("100", text("gift", R.id.txtCount));
        // 9 gifts in two pages, the host's exclusive gift in the first place
        assertEquals(2, ((ViewGroup) sheet.findViewById(R.id.layPoints)).getChildCount());
        click("gift", R.id.btnSend);
        waitFor(() -> frag("gift") == null && "80".equals(text("live", R.id.txtCharmCount)));
        assertEquals(70, me.dou);
        assertEquals(80, host.sumcharm);
        click("live", R.id.layChart);
        ContributeChartActivity chart = next(live, ContributeChartActivity.class);
        waitFor(() -> "30".equals(((TextView) chart.findViewById(R.id.txtCount)).getText().toString()));
        assertEquals("观众乙", ((TextView) chart.findViewById(R.id.txtName)).getText().toString());
    }

    /** The gift sheet's first page; its grid view and adapter are the ones shown. */
    GridView firstPage() {
        // instantiateItem hands back page 0 as the adapter built it, so the grid view and adapter
        // are the ones on screen and not a copy.
        ViewPager pager = (ViewPager) frag("gift").findViewById(R.id.mViewPager);
        return (GridView) ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.gridview);
    }

    @Test
    public void aGiftPickedAgainAfterTheHostsOwnListCameInIsSentAfterASwipe() throws Exception {
        enter(100);
        Field ins = GiftManager.class.getDeclaredField("mInstance");
        ins.setAccessible(true);
        // Clearing the instance leaves the sheet to fetch both the common list and the host's own
        // list.
        ins.set(null, null);   // no list kept for this host yet: the sheet asks for both
        Field client = HttpRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher d = ((OkHttpClient) client.get(null)).dispatcher();
        // With a single request allowed at a time, the answers arrive strictly in order. The loop
        // below runs the looper one task at a time and stops as soon as the pager has an adapter,
        // before the host's own list is in.
        d.setMaxRequests(1);   // answered in the order asked: balance, common gifts, the host's own
        try {
            frag("live").findViewById(R.id.btnGift).performClick();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && (frag("gift") == null
                    || ((ViewPager) frag("gift").findViewById(R.id.mViewPager)).getAdapter() == null); i++) {
                if (looper.isIdle()) Thread.sleep(10);
                else looper.runOneTask();
            }
            // Before the host's own list arrives, position 1 of the first page holds 掌声, and that
            // is the gift picked here.
            assertEquals("掌声", ((GiftInfo) firstPage().getAdapter().getItem(1)).title);
            firstPage().performItemClick(null, 1, 0);
        } finally {
            // 64 is OkHttp's default limit on concurrent requests, restored even if the assertion
            // fails.
            d.setMaxRequests(64);
        }
        settle();   // the host's own gift comes in and the pages are built again
        firstPage().performItemClick(null, 1, 0);
        ((ViewPager) frag("gift").findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        click("gift", R.id.btnSend);
        waitFor(() -> frag("gift") == null);
        assertEquals(98, me.dou);   // one 掌声
    }

    @Test
    public void lowBalanceOffersRecharge() throws Exception {
        // A balance of 20 falls short of the 30 that two taps on the exclusive gift cost in
        // sendGift, so sending is refused.
        enter(20);
        pickGift("专属跑车", 2);
        click("gift", R.id.btnSend);
        assertEquals("余额不足", toast());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足,是否充值?", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Account.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        // The positive button only starts Account. The balance is unchanged and the server records
        // no gift.
        assertEquals(20, me.dou);
        assertTrue(server.records.isEmpty());
    }

    @Test
    public void seeGiftOfAnotherMember() throws Exception {
        enter(0);
        ApiServer.Member giver = server.addMember("观众丙");
        giver.dou = 10;
        // The gift is sent straight to the server as another member would send it, so the room
        // hears of it only through the server.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.HOST + "/User/seeding_pay").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("token=" + giver.token + "&seeding_id=" + room.id + "&shopid=2&num=3").getBytes());
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":1"));
        ViewGroup rows = (ViewGroup) frag("live").findViewById(R.id.layGift);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("观众丙", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("送了一个掌声", ((TextView) row.findViewById(R.id.txtDes)).getText().toString());
        assertEquals(" x1 ", ((TextView) row.findViewById(R.id.txtCount)).getText().toString());
        // Three units of 掌声 at 2 each add 6 to the host's 50, which gives 56.
        assertEquals("56", text("live", R.id.txtCharmCount));
        // The row first shows x1 and counts up to the three units while about two seconds of app
        // time pass.
        run(2000);
        assertEquals(" x3 ", ((TextView) row.findViewById(R.id.txtCount)).getText().toString());
        // one chat line per gift unit: the message itself and two local copies
        int n = 0;
        for (String s : chat()) if (s.equals("观众丙：送了一个掌声")) n++;
        assertEquals(3, n);
        // Tapping the giver's avatar opens the member card for the giver in this room.
        row.findViewById(R.id.imgAvatar).performClick();
        settle();
        UserSmallInfoFrag card = (UserSmallInfoFrag) live.getFragmentManager().findFragmentByTag("user");
        assertEquals(giver.id, card.mid);
        assertEquals(room.id, card.seeding_id);
        assertEquals("观众丙", text("user", R.id.txtName));
    }

    @Test
    public void memberCard() throws Exception {
        enter(0);
        // The avatar in the live view is the host's, so the card shows the host's name, number and
        // follow state.
        click("live", R.id.imgAvatar);
        assertEquals("主播甲", text("user", R.id.txtName));
        assertEquals("ID:" + host.bcode, text("user", R.id.txtId));
        assertEquals("关注", text("user", R.id.btnFollow));
        click("user", R.id.btnFollow);
        // The server stores the room the follow was made from.
        assertEquals(room.id, server.findFollow(me.id, host.id).seeding);
        assertEquals("已关注", text("user", R.id.btnFollow));
        List<String> rows = chat();
        assertEquals("观众乙：关注了主播", rows.get(rows.size() - 1));
        click("user", R.id.txtId);
        assertEquals("ID已复制", toast());
        ClipboardManager cm = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(host.bcode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // On the card, the avatar opens the host's profile page and closes the card.
        click("user", R.id.imgAvatar);
        Intent i = shadowOf(live).getNextStartedActivity();
        assertEquals(Share_item_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(host.id, i.getStringExtra("id"));
        assertNull(frag("user"));
    }

    @Test
    public void aFollowAnsweredAfterTheCardIsClosedStillTellsTheRoom() throws Exception {
        enter(0);
        click("live", R.id.imgAvatar);
        // The latch holds back the server's answer to the follow. That is also why the clicks here
        // go through performClick and idle rather than the settling helper, which would wait on
        // the held request.
        server.hold = new CountDownLatch(1);   // the follow is answered late
        frag("user").findViewById(R.id.btnFollow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frag("user").findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(frag("user"));
        // The answer is released only after the card is gone, yet the chat line still appears.
        server.hold.countDown();
        settle();
        assertEquals(room.id, server.findFollow(me.id, host.id).seeding);
        List<String> rows = chat();
        assertEquals("观众乙：关注了主播", rows.get(rows.size() - 1));
    }

    @Test
    public void shareLive() throws Exception {
        enter(0);
        click("live", R.id.btnShare);
        // The QQ button reports success and posts a share line to the chat. The wait then checks
        // that the server counted one share and that the share sheet closed.
        click("share", R.id.btnQQ);
        assertEquals("分享成功", toast());
        List<String> rows = chat();
        assertEquals("观众乙：分享了直播", rows.get(rows.size() - 1));
        waitFor(() -> room.shares == 1 && frag("share") == null);
    }
}
