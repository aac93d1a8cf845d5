/*
 * Drives the live room end to end through the real activities: a member goes live as host, another
 * member watches from the hot list, chats, likes, is muted, is logged out from elsewhere, and sees
 * the host end the live. The ApiServer supplies members and rooms, and
 * TIMManager.sendGroupMessageAs injects other members' group messages. home() logs in and opens
 * MainActivity, next() builds the room from the intent the previous screen started, and watch()
 * combines both to enter a prepared room. Each room is kept in room1 so closeRoom() can destroy
 * it, and CurLiveInfo's static fields are cleared after every test.
 */
package com.example.administrator.biqu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.StartLive_Activity;
import com.example.administrator.biqu.fragment.Fragment_list;
import com.example.administrator.biqu.fragment.Fragment_news;
import com.example.administrator.biqu.fragment.LiveBaseFrag;
import com.example.administrator.biqu.fragment.LiveHostFrag;
import com.example.administrator.biqu.fragment.LiveMemberFrag;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.viewinterface.GiftManager;
import com.example.administrator.biqu.views.HeartLayout;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room: start as host, watch, chat, like, leave and live ended, on the stand-in server and IM. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the chosen cover is decoded and shown
public class LiveJobsTest extends AppTest {
    /**
     * me is the logged-in member, host owns the room, and other is a member outside the room whose
     * messages say() sends into the group.
     */
    ApiServer.Member me, host, other;
    ApiServer.Room room;
    MainActivity main;
    /**
     * Holds the controller of the room opened last, so closeRoom() can run its teardown and a test
     * can drive a configuration change on it.
     */
    ActivityController<LiveActivity> room1;
    /**
     * Read by home() when it creates me, so a test must set it before calling watch().
     */
    boolean muted;

    @Before
    public void quickHearts() {
        ValueAnimator.setDurationScale(0);   // the room's floating hearts end at once
    }

    @After
    public void closeRoom() {
        // Null when a test opened no room, or when the host test already destroyed its own room
        // and cleared the field, so the room is never torn down twice.
        if (room1 != null) room1.pause().stop().destroy();
        // Restores normal animation speed so tests that do not run this @Before are unaffected.
        ValueAnimator.setDurationScale(1);
        // CurLiveInfo keeps the current room in static fields that outlive the activity, so they
        // are cleared here to stop one test's room number or host leaking into the next.
        CurLiveInfo.setSeedingID(null);
        CurLiveInfo.setHostID(null);
        CurLiveInfo.setHostName(null);
        CurLiveInfo.setTitle(null);
        CurLiveInfo.setRoomNum(0);
    }

    void home(String nick) {
        me = login(server.addMember(nick));
        // The profile flag must be set before MainActivity launches, because the app reads it when
        // the member is loaded.
        me.jytype = muted ? 1 : 0;
        main = launch(MainActivity.class, null);
        // Consumes that first started intent so the next call to next(main) reads the live-room
        // intent instead.
        shadowOf(main).getNextStartedActivity();   // the recommend screen for a member following nobody
    }

    /**
     * Fails unless the activity most recently started from `from` is LiveActivity, then runs it
     * through create, start and resume with that same intent.
     */
    LiveActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        room1 = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return room1.get();
    }

    static LiveBaseFrag frag(LiveActivity a) {
        // The host and member screens are both LiveBaseFrag subclasses added under the tag "live",
        // and the lookup returns null until the room adds one, which is why callers wait for it.
        return (LiveBaseFrag) a.getFragmentManager().findFragmentByTag("live");
    }

    static <T extends View> T view(LiveActivity a, int id) {
        return frag(a).getView().findViewById(id);
    }

    static void tap(LiveActivity a, int id) {
        view(a, id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(LiveActivity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Renders every chat row through the adapter with no recycled view, so rows that are scrolled
     * off screen are read too; each row must be a TextView.
     */
    static List<String> lines(LiveActivity a) {
        ListView l = view(a, R.id.im_msg_listview);
        List<String> s = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            s.add(((TextView) l.getAdapter().getView(i, null, l)).getText().toString());
        return s;
    }

    /** m's message of msgType type to the room's group, as m's own app sends it. */
    void say(ApiServer.Member m, int type, String msg) {
        MsgContextInfo c = new MsgContextInfo();
        c.msg = msg;
        c.nickname = m.nickname;
        c.member_id = m.id;
        c.msgType = "" + type;
        c.img = m.img;
        c.fv = m.fv;
        TIMTextElem e = new TIMTextElem();
        e.setText(JSON.toJSONString(c));
        TIMMessage t = new TIMMessage();
        t.addElement(e);
        TIMManager.sendGroupMessageAs(m.identifier, "" + room.roomnum, t);
    }

    /** I open 主播's room, which two others watch, from the hot list: my first room since the app started. */
    LiveActivity watch() throws Exception {
        Field gifts = GiftManager.class.getDeclaredField("mInstance");
        gifts.setAccessible(true);
        gifts.set(null, null);
        host = server.addMember("主播");
        // A host picture lets tests wait until the avatar is no longer the GradientDrawable
        // placeholder.
        host.img = ApiServer.pic("cc3366");
        // Appears as "88" in txtCharmCount.
        host.sumcharm = 88;
        room = server.startRoom(host.id, "一起聊天", 0);
        // With these two viewers and me, the room expects three faces in the strip and "3人".
        for (String n : new String[]{"甲", "乙"}) room.viewers.add(server.addMember(n).id);
        other = server.addMember("路人");
        home("观众");
        RecyclerView list = (RecyclerView) tab(main, Fragment_list.class).getView().findViewById(R.id.list_zhibo);
        // The hot list holds two adapter items once loaded, and position 1 is the room row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        HomeJobsTest.row(list, 1).performClick();
        LiveActivity live = next(main);
        waitFor(() -> frag(live) != null);
        RecyclerView strip = view(live, R.id.recyclerview);
        waitFor(() -> room.viewers.contains(me.id) && strip.getAdapter().getItemCount() == 3);   // the two before me, and I
        assertTrue(frag(live) instanceof LiveMemberFrag);
        return live;
    }

    /**
     * Covers the whole start flow: the sheet under tag "live", the permission prompt, a cover
     * picked and cropped, sharing to Weibo, and a start with no title.
     */
    @Test
    public void hostStartsALiveFromTheCentreButton() throws Exception {
        home("主播");
        click(main, R.id.tv_LayoutBelow_zhibo);
        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("live");
        sheet.getView().findViewById(R.id.btnStartLive).performClick();
        StartLive_Activity start = next(main, StartLive_Activity.class);
        ShadowActivity.PermissionsRequest ask = shadowOf(start).getLastRequestedPermission();   // the first-launch prompt
        shadowOf(main.getApplication()).grantPermissions(ask.requestedPermissions);
        // An all-zero result array means every permission is PERMISSION_GRANTED.
        start.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        click(start, R.id.live_fengmian);
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        Intent gallery = shadowOf(start).getNextStartedActivity();
        File picked = File.createTempFile("pick", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The gallery result is a real JPEG file, since the picked image is decoded.
        shadowOf(start).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(start).getNextStartedActivity();
        // No crop activity runs here, so the test writes the JPEG to the crop's EXTRA_OUTPUT file
        // itself before returning RESULT_OK.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(start).receiveResult(crop, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) start.findViewById(R.id.live_fengmian)).getDrawable());
        click(start, R.id.live_weibo);
        click(start, R.id.Start_live);   // no title given
        settle();
        LiveActivity live = next(start);
        waitFor(() -> frag(live) != null && server.liveRoomOf(me.id) != null
                && CurLiveInfo.getRoomNum() == server.liveRoomOf(me.id).roomnum);
        assertTrue(frag(live) instanceof LiveHostFrag);
        ApiServer.Room mine = server.liveRoomOf(me.id);
        // With no title typed, this default title is what the server receives.
        assertEquals("这个直播很有趣", mine.title);
        assertTrue(mine.avatar.startsWith(ApiServer.HOST + "/Standin/file/"));   // the picked cover, uploaded
        assertEquals("0人", text(live, R.id.txtMemberCount));
        assertEquals(View.GONE, view(live, R.id.imgAdd).getVisibility());   // no follow button for oneself
        waitFor(() -> mine.shareTypes.equals(Arrays.asList("3")));   // shared once to Weibo

        Thread.sleep(1000);   // the lists ignore a second request within 1 s
        // Both home tabs must show the new room in row 1 after a pull-to-refresh.
        for (Class<? extends Fragment> c : new Class[]{Fragment_list.class, Fragment_news.class}) {
            View v = tab(main, c).getView();
            HomeJobsTest.pull(v.findViewById(R.id.mSwipeRefreshLayout));
            RecyclerView list = (RecyclerView) v.findViewById(R.id.list_zhibo);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("主播", ((TextView) HomeJobsTest.row(list, 1).findViewById(R.id.nickname)).getText().toString());
        }

        tap(live, R.id.btn_back);
        assertTrue(live.isFinishing());
        // Destroying the finished activity here and clearing room1 lets closeRoom() skip it; the
        // server must then drop the room.
        room1.pause().stop().destroy();
        room1 = null;
        waitFor(() -> server.liveRoomOf(me.id) == null);
    }

    @Test
    public void memberWatchesFromTheHotListAndLeaves() throws Exception {
        LiveActivity live = watch();
        // The first chat line is always the server's system notice.
        assertEquals("系统消息：" + server.noticeContent, lines(live).get(0));
        waitFor(() -> !(((ImageView) view(live, R.id.imgAvatar)).getDrawable() instanceof GradientDrawable));   // the host's picture
        assertEquals("88", text(live, R.id.txtCharmCount));
        assertEquals("3人", text(live, R.id.txtMemberCount));
        RecyclerView strip = view(live, R.id.recyclerview);
        // A type-2 message from other must add one face to the strip and raise the count to "4人";
        // the type-3 message below reverses both.
        say(other, 2, "进入直播间");
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        assertEquals("4人", text(live, R.id.txtMemberCount));
        say(other, 3, "离开了直播间");
        waitFor(() -> strip.getAdapter().getItemCount() == 3);
        assertEquals("3人", text(live, R.id.txtMemberCount));

        // Waits a little over one second so the stay time the server records on leaving is at
        // least 1.
        Thread.sleep(1100);
        tap(live, R.id.btn_back);
        assertTrue(live.isFinishing());
        waitFor(() -> !room.viewers.contains(me.id) && room.stay.containsKey(me.id));
        assertTrue(room.stay.get(me.id) >= 1);
    }

    @Test
    public void chatLinesReachEveryMemberWithNicknames() throws Exception {
        LiveActivity live = watch();
        // Tapping the message field opens the input panel layBack; an empty send is refused with a
        // toast and the panel stays open.
        tap(live, R.id.edtMsg);
        assertEquals(View.VISIBLE, view(live, R.id.layBack).getVisibility());
        tap(live, R.id.confrim_btn);
        assertEquals("请输入内容", toast());
        ((EditText) view(live, R.id.input_message)).setText("大家好");
        tap(live, R.id.confrim_btn);
        // My own line is shown with my nickname, and sending closes the panel; another member's
        // type-1 line is also shown with that member's nickname.
        waitFor(() -> lines(live).contains("观众：大家好"));
        assertEquals(View.GONE, view(live, R.id.layBack).getVisibility());
        say(other, 1, "主播好");
        waitFor(() -> lines(live).contains("路人：主播好"));
    }

    @Test
    public void aMutedMemberIsToldSo() throws Exception {
        // Marks me as muted before entering, so tapping the message field shows a toast and the
        // input panel stays hidden.
        muted = true;
        LiveActivity live = watch();
        tap(live, R.id.edtMsg);
        assertEquals("您已被禁言！", toast());
        assertEquals(View.GONE, view(live, R.id.layBack).getVisibility());
    }

    @Test
    public void loggedInElsewhereLeavesTheRoomForLogin() throws Exception {
        LiveActivity live = watch();
        // Fires the broadcast the room listens for, then idles the looper so it is delivered
        // before the assertions.
        live.sendBroadcast(new Intent("bd_sxb_exit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号已在别的设备登录！", toast());
        assertTrue(live.isFinishing());
        Intent again = shadowOf(live).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The room finishes, restarts MainActivity with re_login set to true, and the server drops
        // me from the viewers.
        assertTrue(again.getBooleanExtra("re_login", false));
        waitFor(() -> !room.viewers.contains(me.id));
    }

    @Test
    public void heartsFloatAndTheLikeIsSentOnce() throws Exception {
        LiveActivity live = watch();
        HeartLayout hearts = view(live, R.id.heart_layout);
        int[] added = {0};
        // Counts every heart view added to HeartLayout, including the ones the room floats by
        // itself.
        hearts.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { added[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        tap(live, R.id.layHeartClick);
        tap(live, R.id.layHeartClick);
        assertTrue(added[0] >= 2);   // the room's own hearts float meanwhile too
        // After time advances, the two taps must give exactly one "点了赞" chat line.
        run(1000);
        waitFor(() -> lines(live).contains("观众：点了赞"));
        assertEquals(1, lines(live).stream().filter("观众：点了赞"::equals).count());
        assertTrue(hearts.getChildCount() < 5);   // hearts that ended are gone
    }

    @Test
    public void membersSeeTheLiveEndedAndFollowTheHost() throws Exception {
        LiveActivity live = watch();
        // The room is ended on the server first, then the host's type-7 message must bring up the
        // dialog fragment tagged "out".
        server.endRoom(host.id);
        say(host, 7, "结束了直播");
        waitFor(() -> live.getFragmentManager().findFragmentByTag("out") != null);
        View out = ((DialogFragment) live.getFragmentManager().findFragmentByTag("out")).getView();
        View follow = out.findViewById(R.id.btnFollow);
        waitFor(() -> !(((ImageView) out.findViewById(R.id.imgAvatar)).getDrawable() instanceof GradientDrawable));
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // Following the host from the card hides the follow button and creates the follow on the
        // server; closing the card finishes the room and records my stay.
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertNotNull(server.findFollow(me.id, host.id));
        out.findViewById(R.id.btnClose).performClick();
        assertTrue(live.isFinishing());
        waitFor(() -> room.stay.containsKey(me.id));
        assertFalse(room.viewers.contains(me.id));
    }

    @Test
    public void theLiveEndedCardKeepsItsViewOnARotation() throws Exception {
        LiveActivity live = watch();
        server.endRoom(host.id);
        say(host, 7, "结束了直播");
        waitFor(() -> live.getFragmentManager().findFragmentByTag("out") != null);
        settle();
        View out = ((DialogFragment) live.getFragmentManager().findFragmentByTag("out")).getView();
        Configuration c = new Configuration(live.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The test requires the card's View object to be the same instance before and after the
        // orientation change.
        room1.configurationChange(c);
        assertSame(out, ((DialogFragment) room1.get().getFragmentManager().findFragmentByTag("out")).getView());
    }
}
