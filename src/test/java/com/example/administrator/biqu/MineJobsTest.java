/*
 * Exercises the "mine" tab and the screens it opens: the dashboard counters, personal data
 * editing, the fans and follows lists, another member's profile, gift records and the contribution
 * chart. mine() sets up three members, logs in one and opens the tab; gift() writes gift records
 * and member totals straight into the ApiServer. Most tests change server data after the tab has
 * loaded, then pause and resume MainActivity so it reloads before the assertions. row(), text()
 * and started() read RecyclerView rows, TextViews and the next started screen.
 */
package com.example.administrator.biqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.biqu.activity.ContributeChartActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Guanzhu;
import com.example.administrator.biqu.activity.mine.Nickname;
import com.example.administrator.biqu.activity.mine.Personal_data;
import com.example.administrator.biqu.activity.mine.Receive_gift;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends AppTest {
    /**
     * me is the logged-in member; a and b are other members that tests make into follows, fans or
     * gift partners.
     */
    ApiServer.Member me, a, b;
    /**
     * Kept as a controller so tests can pause and resume MainActivity, making it reload its data.
     */
    ActivityController<MainActivity> main;

    /** Logs in me (who follows a, so no recommendation screen) and opens the mine tab. */
    MainActivity mine() throws Exception {
        // a's sex "0" is shown as "女" on a's profile.
        me = server.addMember("小明");
        a = server.addMember("阿花");
        a.sex = "0";
        b = server.addMember("阿强");
        server.follow(me.id, a.id);
        login(me);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tv_LayoutBelow_mine);
        waitFor(() -> text(main.get(), R.id.nickname).equals(me.nickname));
        settle();
        return main.get();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Adds a record for the gift at index 3 of server.gifts and updates both totals by num ×
     * price; for example 3 gifts at 10 add 30 to the receiver's sumcharm and 30 to the giver's
     * givenum.
     */
    static void gift(ApiServer server, ApiServer.Member from, ApiServer.Member to, int num, int price) {
        ApiServer.Record r = new ApiServer.Record();
        r.from = from.id;
        r.to = to.id;
        r.gift = server.gifts.get(3).id;
        r.num = num;
        r.price = price;
        server.records.add(r);
        from.givenum += num * price;
        to.sumcharm += num * price;
    }

    static View row(Activity act, int list, int pos) throws Exception {
        RecyclerView rv = (RecyclerView) act.findViewById(list);
        // The holder is null until the RecyclerView has bound and laid out that position, so this
        // waits for it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String started(Activity act) {
        // Returns the class name relative to the app package, such as ".activity.mine.Fensi", and
        // consumes that started intent.
        return shadowOf(act).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void dashboardShowsOwnDataAndOpensEachRow() throws Exception {
        MainActivity m = mine();
        // These changes come after the tab has loaded, so the pause and resume below make it
        // reload: follows 1 (a), fans 1 (b), received 3 × 10 = 30 and sent 1 × 66 = 66.
        me.dou = 120;
        server.follow(b.id, me.id);
        gift(server, b, me, 3, 10);
        gift(server, me, a, 1, 66);
        main.pause().resume();
        waitFor(() -> text(m, R.id.txtsendCount).equals("66"));
        assertEquals("1", text(m, R.id.txtFollowCount));
        assertEquals("1", text(m, R.id.txtFansCount));
        assertEquals("30", text(m, R.id.txtReceiveCount));
        assertEquals("ID:" + me.bcode, text(m, R.id.tv_id));
        click(m, R.id.level);
        Intent level = shadowOf(m).getNextStartedActivity();
        assertTrue(level.getStringExtra("pathString").endsWith("level.html?mid=" + me.id));
        click(m, R.id.account);
        Activity account = next(m, com.example.administrator.biqu.activity.mine.Account.class);
        waitFor(() -> text(account, R.id.AllPrice).equals("120"));
        // Parallel arrays: each row id at index i must open the screen at the same index;
        // layReceive and laySend both open Receive_gift.
        int[] rows = {R.id.shouyi, R.id.iv_bianji, R.id.layFans, R.id.layFollow, R.id.layReceive, R.id.laySend,
                R.id.layContri, R.id.xiaoxi, R.id.relative_reset, R.id.head_icon};
        String[] screens = {".activity.mine.Income", ".activity.mine.Personal_data", ".activity.mine.Fensi",
                ".activity.mine.Guanzhu", ".activity.mine.Receive_gift", ".activity.mine.Receive_gift",
                ".activity.ContributeChartActivity", ".activity.mine.Information", ".activity.mine.Reset_Activity",
                ".activity.Share_item_Activity"};
        for (int i = 0; i < rows.length; i++) {
            click(m, rows[i]);
            assertEquals(screens[i], started(m));
        }
    }

    @Test
    public void editPersonalDataSavesAvatarNameSexAgeCityAndSignature() throws Exception {
        MainActivity m = mine();
        // Leaves the sex unset so the save must write the chosen value.
        me.sex = "";   // not set: the profile comes without a sex
        click(m, R.id.iv_bianji);
        ActivityController<Personal_data> pc = Robolectric.buildActivity(Personal_data.class,
                shadowOf(m).getNextStartedActivity()).setup();
        Personal_data p = pc.get();
        ShadowActivity.PermissionsRequest ask = shadowOf(p).getLastRequestedPermission();   // the first-launch prompt
        shadowOf(RuntimeEnvironment.application).grantPermissions(ask.requestedPermissions);
        p.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        // Personal data has loaded once the content field shows my bcode.
        waitFor(() -> text(p, R.id.content).equals(me.bcode));
        // avatar: the gallery returns a picture, the crop writes its output file
        click(p, R.id.head_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        File picked = File.createTempFile("pick", ".jpg");
        // One set of JPEG bytes serves as both the gallery pick and the crop output, so the upload
        // can be compared byte for byte with what the server stored.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        Files.write(picked.toPath(), jpeg);
        Intent gallery = shadowOf(p).getNextStartedActivity();
        assertEquals("android.intent.action.GET_CONTENT", gallery.getAction());
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg);
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !p.getSharedPreferences("imge", 0).getString("image", "").isEmpty());
        String url = p.getSharedPreferences("imge", 0).getString("image", "");
        // The server keys uploaded files by the lower-cased path from "/Api/" onward, and the
        // stored bytes must equal the written JPEG.
        assertArrayEquals(jpeg, server.files.get(url.substring(url.indexOf("/Api/")).toLowerCase()));
        // nickname
        click(p, R.id.nickname1);
        Nickname n = next(p, Nickname.class);
        ((TextView) n.findViewById(R.id.nickname)).setText("小明明");
        click(n, R.id.wancheng);
        assertTrue(n.isFinishing());
        // Pause and resume make Personal_data show the nickname saved by the Nickname screen.
        pc.pause().resume();
        assertEquals("小明明", text(p, R.id.nickname));
        // sex, age, city, signature
        click(p, R.id.sex1);
        // The test expects sex item 1, age item 7 and province 2 with city 1 to be saved as "0",
        // "25" and "广东省-深圳市".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(p, R.id.age1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        click(p, R.id.city2);
        Dialog city = ShadowDialog.getLatestDialog();
        ((com.example.administrator.biqu.views.WheelView) city.findViewById(R.id.wheel_province)).setCurrentItem(2);
        ((com.example.administrator.biqu.views.WheelView) city.findViewById(R.id.wheel_city)).setCurrentItem(1);
        city.findViewById(R.id.btn_sure).performClick();
        assertEquals("广东省-深圳市", text(p, R.id.city));
        ((TextView) p.findViewById(R.id.personal)).setText("爱唱歌");
        click(p, R.id.commit);
        waitFor(p::isFinishing);
        assertEquals("修改成功", toast());
        // Commit sends every field to the server, including the uploaded avatar url.
        assertEquals("小明明", me.nickname);
        assertEquals("0", me.sex);
        assertEquals("25", me.age);
        assertEquals("广东省-深圳市", me.city);
        assertEquals("爱唱歌", me.signature);
        assertEquals(url, me.img);
        main.pause().resume();
        waitFor(() -> text(m, R.id.nickname).equals("小明明"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        MainActivity m = mine();
        click(m, R.id.iv_bianji);
        Personal_data p = next(m, Personal_data.class);
        waitFor(() -> text(p, R.id.nickname).equals(me.nickname));
        click(p, R.id.nickname1);
        Nickname n = next(p, Nickname.class);
        ((TextView) n.findViewById(R.id.nickname)).setText("");
        click(n, R.id.wancheng);
        assertEquals("您输入的姓名为空，请重新输入", toast());
        assertFalse(n.isFinishing());
        // The refused name is not stored; the "nickname" preference still reads back as empty.
        assertEquals("", n.getSharedPreferences("nickname", 0).getString("nickname", ""));
    }

    @Test
    public void fansAndFollowsFollowBackAndUnfollow() throws Exception {
        MainActivity m = mine();
        server.follows.remove(server.findFollow(me.id, a.id));
        server.follow(a.id, me.id);
        server.follow(b.id, me.id);
        server.follow(me.id, b.id);
        main.pause().resume();
        click(m, R.id.layFans);
        Fensi f = next(m, Fensi.class);
        View rowB = row(f, R.id.listView, 0), rowA = row(f, R.id.listView, 1);
        assertEquals(b.nickname, ((TextView) rowB.findViewById(R.id.nickname)).getText().toString());
        assertEquals("关注", ((TextView) rowA.findViewById(R.id.click_off)).getText().toString());
        // Following a back happens at once, while unfollowing the mutual b first opens a confirm
        // dialog and keeps the follow until its positive button is pressed.
        rowA.findViewById(R.id.click_off).performClick();
        waitFor(() -> server.findFollow(me.id, a.id) != null);
        rowB.findViewById(R.id.click_off).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(server.findFollow(me.id, b.id));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.findFollow(me.id, b.id) == null);
        main.pause().resume();
        waitFor(() -> text(m, R.id.txtFollowCount).equals("1"));
        click(m, R.id.layFollow);
        Guanzhu g = next(m, Guanzhu.class);
        View rowG = row(g, R.id.listView, 0);
        assertEquals(a.nickname, ((TextView) rowG.findViewById(R.id.nickname)).getText().toString());
        rowG.findViewById(R.id.click_off).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.findFollow(me.id, a.id) == null);
        main.pause().resume();
        waitFor(() -> text(m, R.id.txtFollowCount).equals("0"));
    }

    @Test
    public void aMutualFollowOnARecycledRowShowsFollowedAndUnfollows() throws Exception {
        me = login(server.addMember("小明"));
        ApiServer.Member c = server.addMember("阿美");
        ApiServer.Member[] x = new ApiServer.Member[10];
        // c follows all ten; me and x5 to x9 follow each other, while me does not follow x0 to x4.
        for (int i = 0; i < 10; i++) {
            x[i] = server.addMember("友" + i);
            server.follow(c.id, x[i].id);
            if (i < 5) continue;
            server.follow(me.id, x[i].id);
            server.follow(x[i].id, me.id);
        }
        // c's follows, newest first: five mutual with me, then five that me does not follow
        Guanzhu g = launch(Guanzhu.class, new Intent().putExtra("id", c.id));
        // Row 5 is x4, the newest of those me does not follow, so the click follows x4 without a
        // confirm dialog.
        row(g, R.id.listView, 5).findViewById(R.id.click_off).performClick();
        waitFor(() -> server.findFollow(me.id, x[4].id) != null);
        settle();
        // the redrawn list hands row 6's unchecked view to the mutual row 4
        for (int p = 0; p < 6; p++)
            assertTrue("row " + p, ((ToggleButton) row(g, R.id.listView, p).findViewById(R.id.click_off)).isChecked());
        // Row 4 is x5, a mutual follow, so unfollowing needs the confirm dialog.
        row(g, R.id.listView, 4).findViewById(R.id.click_off).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.findFollow(me.id, x[5].id) == null);
    }

    @Test
    public void anotherMembersProfileFollowsAndLeadsToTheirLists() throws Exception {
        MainActivity m = mine();
        a.city = "杭州";
        server.follow(b.id, a.id);
        ApiServer.Room room = server.startRoom(a.id, "唱歌", 0);
        click(m, R.id.layFollow);
        Guanzhu g = next(m, Guanzhu.class);
        row(g, R.id.listView, 0).performClick();
        Share_item_Activity s = next(g, Share_item_Activity.class);
        waitFor(() -> text(s, R.id.nickname).equals(a.nickname));
        assertEquals("2", text(s, R.id.fensi));
        assertEquals("女", text(s, R.id.sex));
        assertEquals("杭州", text(s, R.id.city));
        // a has a live room, so the live button is shown and opens LiveActivity with the room's id
        // in "seeding_id".
        assertEquals(View.VISIBLE, s.findViewById(R.id.live_no).getVisibility());
        click(s, R.id.live_no);
        Intent live = shadowOf(s).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(room.id, live.getStringExtra("seeding_id"));
        click(s, R.id.copy);
        assertEquals(a.bcode, ((ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(s, R.id.click_off);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.findFollow(me.id, a.id) == null);
        waitFor(() -> text(s, R.id.fensi).equals("1"));
        click(s, R.id.click_off);
        // Following again sets ACTION_FOLLOW to 1 in the profile's result intent.
        waitFor(() -> shadowOf(s).getResultIntent().getIntExtra("ACTION_FOLLOW", 0) == 1);
        assertNotNull(server.findFollow(me.id, a.id));
        int[] views = {R.id.fensi, R.id.guanzhu, R.id.shouli, R.id.songchu, R.id.linear};
        String[] screens = {".activity.mine.Fensi", ".activity.mine.Guanzhu", ".activity.mine.Receive_gift",
                ".activity.mine.Receive_gift", ".activity.ContributeChartActivity"};
        for (int i = 0; i < views.length; i++) {
            click(s, views[i]);
            Intent in = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i], in.getComponent().getShortClassName());
            // The lists get a's id under "id", while the contribution chart at index 4 gets it
            // under "mid".
            assertEquals(a.id, in.getStringExtra(i == 4 ? "mid" : "id"));
        }
    }

    @Test
    public void giftRecordsReceivedAndSentWithTheTotal() throws Exception {
        MainActivity m = mine();
        gift(server, a, me, 3, 10);
        gift(server, me, b, 1, 66);
        click(m, R.id.layReceive);
        Receive_gift r = next(m, Receive_gift.class);
        // Received: 3 × 10 = 30 shown as "30趣票" with one row "X3" from a; sent: 1 × 66 shown as
        // "66趣豆" with a row for b.
        waitFor(() -> text(r, R.id.num_qudou).equals("30趣票"));
        assertEquals("收礼", text(r, R.id.nickname));
        View row = row(r, R.id.receive_listview, 0);
        assertEquals(a.nickname, ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("X3", ((TextView) row.findViewById(R.id.num_cishu)).getText().toString());
        click(m, R.id.laySend);
        Receive_gift s = next(m, Receive_gift.class);
        waitFor(() -> text(s, R.id.num_qudou).equals("66趣豆"));
        assertEquals("送出", text(s, R.id.nickname));
        assertEquals(b.nickname, ((TextView) row(s, R.id.receive_listview, 0).findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void contributionChartRanksGiversWithMedalsAndShowsTheEmptyPage() throws Exception {
        MainActivity m = mine();
        ApiServer.Member c = server.addMember("阿美"), d = server.addMember("阿亮");
        // Totals per giver: b 66, a 2 × 10 + 1 × 1 = 21, c 5, d 1, so the chart lists b, a, c, d.
        gift(server, a, me, 2, 10);
        gift(server, b, me, 1, 66);
        gift(server, c, me, 5, 1);
        gift(server, d, me, 1, 1);
        gift(server, a, me, 1, 1);
        click(m, R.id.layContri);
        ContributeChartActivity chart = next(m, ContributeChartActivity.class);
        waitFor(() -> text(chart, R.id.txtName).equals(b.nickname));
        String[] names = {b.nickname, a.nickname, c.nickname, d.nickname};
        String[] nums = {"66", "21", "5", "1"};
        for (int i = 0; i < 4; i++) {
            View row = row(chart, R.id.recyclerview, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txtName)).getText().toString());
            assertEquals(nums[i], ((TextView) row.findViewById(R.id.txtCount)).getText().toString());
            // Only the top three rows show a medal; the fourth shows its rank number instead.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imgRank).getVisibility());
        }
        assertEquals("4", ((TextView) row(chart, R.id.recyclerview, 3).findViewById(R.id.txtRank)).getText().toString());
        row(chart, R.id.recyclerview, 3).performClick();
        Share_item_Activity s = next(chart, Share_item_Activity.class);
        waitFor(() -> text(s, R.id.nickname).equals(d.nickname));
        // d has received no gifts, so d's contribution chart shows only the empty page with its
        // title.
        click(s, R.id.linear);
        ContributeChartActivity empty = next(s, ContributeChartActivity.class);
        waitFor(() -> empty.findViewById(R.id.txtTitle) != null);
        assertEquals(empty.getString(R.string.contribute_chart), text(empty, R.id.txtTitle));
    }
}
