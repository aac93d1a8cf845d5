/*
 * Checks the home tab of MainActivity against ApiServer: the hot list, the grid of new rooms,
 * search, and following from search results. Each test builds rooms and members on the server
 * first, then logs in and launches the main screen with home, which swallows the recommend screen
 * a member who follows nobody is sent to. Lists are driven the way a user would, by scrolling, by
 * pull-to-refresh through pull, and by tapping rows and banners, with started and next checking
 * which activity each tap opens. Profiles opened from search run through profile, which passes
 * their result back into the Search activity.
 */
package com.example.administrator.biqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.Search;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.fragment.Fragment_list;
import com.example.administrator.biqu.fragment.Fragment_news;
import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.model.Search_item;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: hot list, new grid, search and follow, against the stand-in server. */
public class HomeJobsTest extends AppTest {
    ApiServer.Member me;
    MainActivity main;

    /**
     * Each room gets a new host, a start time in seconds, and viewers named v0, v1 and so on, so
     * the viewer count is exactly the given number.
     */
    ApiServer.Room room(String nick, int viewers, long start) {
        ApiServer.Room r = server.startRoom(server.addMember(nick).id, nick + "的直播", 0);
        r.start = start;
        for (int i = 0; i < viewers; i++) r.viewers.add("v" + i);
        return r;
    }

    void home() {
        me = login(server.addMember("我"));
        main = launch(MainActivity.class, null);
        // The recommend screen is taken off the started-activity queue here, so that started and
        // next see the activity the test itself opens.
        shadowOf(main).getNextStartedActivity(); // the recommend screen for a member following nobody
    }

    /** What a pull on the list does: the spinner shows and the listener runs. */
    static void pull(SwipeRefreshLayout s) throws Exception {
        // The refresh listener is read by reflection and called directly after turning the spinner
        // on, as a real pull would. The test then checks that the app turns the spinner off again.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    static View row(RecyclerView list, int position) throws Exception {
        // About 100 ms of app time lets the list lay out its rows. Without it the view holder can
        // be missing, and this would throw.
        run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent started(Activity a, Class<?> c) {
        // This takes the next started intent off the queue, so each call checks one tap.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the first banner, which must open the web page titled title. */
    static void banner(Activity a, View page, String title) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        WebViewActivity web = next(a, WebViewActivity.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().contains("/Standin/page/"));
        click(web, R.id.back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void hotListPagesRefreshesAndOpensBannerRoomAndHost() throws Exception {
        // The top room starts 1000 s ago and the 100 others start one second apart after it. Only
        // the top room has viewers, and it is expected in row 1.
        long t = System.currentTimeMillis() / 1000 - 1000;
        ApiServer.Room top = room("主播", 3, t);
        for (int i = 0; i < 100; i++) room("主播" + i, 0, t + i);
        home();
        Fragment_list f = tab(main, Fragment_list.class);
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.list_zhibo);
        // 101 rooms exist, so the first page of 100 leaves one room for the scroll below.
        waitFor(() -> list.getAdapter().getItemCount() == 101);   // banner header + page 1 of 100
        View first = row(list, 1);
        assertEquals("主播", ((TextView) first.findViewById(R.id.nickname)).getText().toString());
        assertEquals("来自火星", ((TextView) first.findViewById(R.id.city)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.member)).getText().toString());
        first.performClick();
        assertEquals(top.id, started(main, LiveActivity.class).getStringExtra("seeding_id"));
        first.findViewById(R.id.head_icon).performClick();
        assertEquals(top.host, started(main, Share_item_Activity.class).getStringExtra("id"));
        banner(main, f.getView(), "热门活动");

        Thread.sleep(1000);   // the list ignores a second request within 1 s
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the 101st room: 1 banner and 101 rooms make 102.
        waitFor(() -> list.getAdapter().getItemCount() == 102);

        // All rooms are ended and one new room is started, so the refresh below should show only
        // the banner and that room, 2 items, and should replace the old rows rather than add to
        // them.
        for (ApiServer.Room r : server.rooms) server.endRoom(r.host);
        ApiServer.Room fresh = room("新主播", 1, t + 500);
        Thread.sleep(1000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.getView().findViewById(R.id.mSwipeRefreshLayout);
        pull(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !swipe.isRefreshing());
        assertEquals("新主播", ((TextView) row(list, 1).findViewById(R.id.nickname)).getText().toString());

        server.endRoom(fresh.host);
        Thread.sleep(1000);
        pull(swipe);
        // The banner still counts as an item when the server returns no rooms.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !swipe.isRefreshing());   // no rooms: the banner alone
    }

    @Test
    public void newGridShowsRoomsNewestFirstUnderTheBanner() throws Exception {
        // The rooms start 300, 200 and 100 s ago. The grid should show them newest first, at
        // positions 1 to 3 below the banner, whatever their viewer counts.
        long t = System.currentTimeMillis() / 1000;
        room("老", 5, t - 300);
        room("中", 9, t - 200);
        ApiServer.Room newest = room("新", 0, t - 100);
        home();
        Fragment_news f = tab(main, Fragment_news.class);
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.list_zhibo);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        String[] order = {"新", "中", "老"};
        for (int i = 0; i < 3; i++)
            assertEquals(order[i], ((TextView) row(list, i + 1).findViewById(R.id.nickname)).getText().toString());
        row(list, 1).performClick();
        assertEquals(newest.id, started(main, LiveActivity.class).getStringExtra("seeding_id"));
        banner(main, f.getView(), "新人活动");

        // With the default network inactive, a pull is refused locally with a toast, and the
        // spinner is turned off again.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(false);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.getView().findViewById(R.id.mSwipeRefreshLayout);
        pull(swipe);
        assertEquals("无网络连接，请稍后重试...", toast());
        assertFalse(swipe.isRefreshing());
    }

    Search openSearch() {
        home();
        main.findViewById(R.id.index_search).performClick();
        return next(main, Search.class);
    }

    /** Opens the profile the search started, taps its follow toggle (confirming an unfollow) and hands its answer back. */
    void profile(Search s) throws Exception {
        // The search started the profile for a result, and that result is fed back below.
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        Share_item_Activity p = launch(Share_item_Activity.class, r.intent);
        View toggle = p.findViewById(R.id.click_off);
        // The follow toggle gets its listener only after the profile has loaded, so the wait keeps
        // the tap from doing nothing.
        waitFor(toggle::hasOnClickListeners);
        toggle.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A confirmation dialog appears only when unfollowing. If none is showing, the tap acts at
        // once.
        if (d != null && d.isShowing()) d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(p).getResultIntent() != null);
        // The search receives the profile's result as it would on return, and updates the item's
        // follow state from it.
        shadowOf(s).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void searchFindsByIdBcodeAndNicknameAndFollows() throws Exception {
        for (int i = 0; i < 11; i++) server.addMember("小红" + i);
        ApiServer.Member ming = server.addMember("阿明");
        Search s = openSearch();
        GridView grid = (GridView) s.findViewById(R.id.gridview);
        // With eleven 小红 members, 阿明 and me on the server, the recommendation grid fills to 8
        // entries.
        waitFor(() -> grid.getAdapter().getCount() == 8);
        Model_search g = (Model_search) grid.getAdapter().getItem(0);
        // The first tap on a member who is not followed follows them directly, as both the item
        // and the server show.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> g.isFollow && server.findFollow(me.id, g.id) != null);
        grid.performItemClick(null, 0, 0);   // followed: opens the profile, where the user unfollows
        profile(s);
        assertNull(server.findFollow(me.id, g.id));
        assertFalse(g.isFollow);

        EditText input = (EditText) s.findViewById(R.id.input);
        RecyclerView list = (RecyclerView) s.findViewById(R.id.recyclerview);
        RecyclerViewAdapter<Search_item, ?> rows = (RecyclerViewAdapter<Search_item, ?>) list.getAdapter();
        input.setText(ming.id);
        waitFor(() -> rows.getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        Search_item item = rows.getDatas().get(0);
        assertEquals("阿明", ((TextView) row(list, 0).findViewById(R.id.nickname)).getText().toString());
        // The follow button on the row follows the member, and ftype becomes 1. The unfollow in
        // the profile below sets it back to 0.
        row(list, 0).findViewById(R.id.guanzhu).performClick();
        waitFor(() -> item.ftype == 1 && server.findFollow(me.id, ming.id) != null);
        row(list, 0).performClick();   // the profile, where the user unfollows
        profile(s);
        assertEquals(0, item.ftype);

        // A search by bcode finds the same member as a search by id.
        input.setText(ming.bcode);
        waitFor(() -> rows.getItemCount() == 1 && ming.id.equals(rows.getDatas().get(0).id));
        input.setText("红");
        // The 11 小红 members give a first page of 10. Scrolling to the end after the pause loads
        // the 11th.
        waitFor(() -> rows.getItemCount() == 10);
        Thread.sleep(900);
        list.scrollBy(0, 100000);
        waitFor(() -> rows.getItemCount() == 11);
    }

    @Test
    public void blankSearchIsRefusedAndShowsTheRecommendations() throws Exception {
        server.addMember("阿明");
        Search s = openSearch();
        EditText input = (EditText) s.findViewById(R.id.input);
        input.setText("阿明");
        waitFor(() -> s.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        // Input made of spaces only is refused. The result list is hidden and the recommendation
        // grid and its heading come back.
        input.setText("   ");
        click(s, R.id.search);
        assertEquals(View.GONE, s.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.gridview).getVisibility());
        assertEquals("你可能会喜欢", ((TextView) s.findViewById(R.id.txtTips)).getText().toString());
    }
}
