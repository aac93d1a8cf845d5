/*
 * Tests the account pages reached from the mine tab, using Robolectric, a local ApiServer and
 * helpers from AppTest. Each test first calls mine(), which creates two new members, makes the
 * first follow the second, logs the first in and opens MainActivity on the mine tab. The tests
 * then click through screens and check both the views and the server's recorded state. They cover
 * recharging through both payment choices, the recharge record, income, messages, settings and
 * logout, and push switches.
 */
package com.example.administrator.biqu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.activity.mine.Account;
import com.example.administrator.biqu.activity.mine.Income;
import com.example.administrator.biqu.activity.mine.Information;
import com.example.administrator.biqu.activity.mine.Information_new;
import com.example.administrator.biqu.activity.mine.News;
import com.example.administrator.biqu.activity.mine.Recharge;
import com.example.administrator.biqu.activity.mine.Reset_Activity;
import com.example.administrator.biqu.viewinterface.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTest {
    private ApiServer.Member me, host;

    /** MainActivity of a logged-in member who follows host, on the mine tab. */
    private MainActivity mine() {
        // The follow gives pushSettings its one followed host, and host.bcode serves as the
        // recommender code in settings.
        me = server.addMember("小明");
        host = server.addMember("主播");
        server.follow(me.id, host.id);
        login(me);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_LayoutBelow_mine);
        return main;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    private static void pay(int way) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recharge() throws Exception {
        MainActivity main = mine();
        // The balance is set before Account opens, so the page loads 10.
        me.dou = 10;
        click(main, R.id.account);
        Account a = next(main, Account.class);
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridview);
        TextView balance = (TextView) a.findViewById(R.id.AllPrice);
        waitFor(() -> grid.getAdapter() != null);
        run(200);
        assertEquals("10", balance.getText().toString());
        assertEquals(6, grid.getAdapter().getCount());
        // Picks the second package; the order it creates is expected to carry shopid "2".
        grid.getChildAt(1).performClick();
        // Alipay's stand-in answers unpaid: the order stays pending and the balance stays.
        click(a, R.id.pay);
        // chos_camera leads to the Alipay path, which answers unpaid here, so the toast reads 支付失败
        // and the order is left with status 1.
        pay(R.id.chos_camera);
        waitFor(() -> "支付失败".equals(toast()));
        ApiServer.Order first = server.orders.get(0);
        assertEquals("2", first.shopid);
        assertEquals(1, first.status);
        assertEquals("10", balance.getText().toString());
        assertEquals(10, me.dou);
        // WeChat is not installed.
        click(a, R.id.pay);
        pay(R.id.pic_lib);
        assertEquals("您未安装微信!", toast());
        // Choosing WeChat without WeChat installed shows a toast and creates no order, so only the
        // first order exists.
        assertEquals(1, server.orders.size());
        // Only the test's own call makes Alipay answer paid; the payment service's notice (server.pay) comes
        // while the cashier is open, i.e. after the order went to Alipay and before the app hears the answer.
        PayTask.setAnswerPaid(true);
        try {
            click(a, R.id.pay);
            pay(R.id.chos_camera);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs main-looper tasks one at a time, giving up after 3000 rounds. As soon as a
            // second order exists with paytype "1" and is still pending, the server marks it paid;
            // this happens only once, because the status then changes.
            for (int i = 0; !"支付成功".equals(toast()); i++) {
                assertTrue("no payment answer", i < 3000);
                ApiServer.Order o = server.orders.size() == 2 ? server.orders.get(1) : null;
                if (o != null && o.paytype.equals("1") && o.status == 1) assertTrue(server.pay(o.oid));
                if (looper.isIdle()) Thread.sleep(5);
                else looper.runOneTask();
            }
        } finally {
            // Resetting in finally keeps later tests on the unpaid answer even when this one
            // fails.
            PayTask.setAnswerPaid(false);
        }
        // Only the paid second order changes the balance; the first order stays pending at status
        // 1.
        waitFor(() -> "340".equals(balance.getText().toString()));
        assertEquals(1, first.status);
    }

    @Test
    public void rechargeRecord() throws Exception {
        MainActivity main = mine();
        for (int i = 0; i < 2; i++) {
            ApiServer.Order o = new ApiServer.Order();
            o.oid = "" + (i + 1);
            o.orderno = "BQ00" + i;
            o.member = me.id;
            // Two paid orders (status 2): 6 yuan for 60 and 30 yuan for 300. The second is made
            // one time unit newer, so it must be the first row.
            o.price = i == 0 ? "6" : "30";
            o.dou = i == 0 ? 60 : 300;
            o.status = 2;
            o.time -= 60 - i;
            server.orders.add(o);
        }
        click(main, R.id.account);
        Account a = next(main, Account.class);
        click(a, R.id.recharge);
        Recharge r = next(a, Recharge.class);
        ListView list = (ListView) r.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("300", text(newest, R.id.tv_1));
        assertEquals("-30元", text(newest, R.id.price));
        assertEquals("订单号：BQ001", text(newest, R.id.orderno));
    }

    @Test
    public void income() throws Exception {
        MainActivity main = mine();
        // The page is expected to show 125 charm as 12.50元.
        me.sumcharm = 125;
        click(main, R.id.shouyi);
        Income in = next(main, Income.class);
        waitFor(() -> text(in.getWindow().getDecorView(), R.id.meili).equals("125"));
        assertEquals("12.50元", text(in.getWindow().getDecorView(), R.id.jine));
        click(in, R.id.lingqu);
        assertEquals("请关注“彼趣之家”微信公众号领取红包", toast());
        click(in, R.id.chongzhi);
        next(in, Recharge.class);
    }

    @Test
    public void messages() throws Exception {
        MainActivity main = mine();
        // Adds an official message (empty member, type "0") made 60 units older, one message for
        // this member, and one for the host. Only the first two should be listed, with the
        // member's own newer message first.
        ApiServer.Msg official = server.addMessage("", "0", "彼趣", "欢迎来到彼趣");
        official.time -= 60;
        server.addMessage(me.id, "1", "审核", "你的资料已通过");
        server.addMessage(host.id, "1", "审核", "别人的消息");
        click(main, R.id.xiaoxi);
        Information info = next(main, Information.class);
        ListView list = (ListView) info.findViewById(R.id.info_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("审核：你的资料已通过", text(row(list, 0), R.id.nick));
        // Tapping the member's own message opens nothing; tapping the official row opens
        // Information_new, which lists that one message.
        list.performItemClick(row(list, 0), 0, 0);
        assertNull(shadowOf(info).getNextStartedActivity());
        list.performItemClick(row(list, 1), 1, 1);
        Information_new detail = next(info, Information_new.class);
        ListView one = (ListView) detail.findViewById(R.id.info_listview);
        waitFor(() -> one.getAdapter() != null);
        assertEquals(1, one.getAdapter().getCount());
        assertEquals("欢迎来到彼趣", text(row(one, 0), R.id.nick));
    }

    @Test
    public void settings() throws Exception {
        MainActivity main = mine();
        click(main, R.id.relative_reset);
        Reset_Activity reset = next(main, Reset_Activity.class);
        TextView recommender = (TextView) reset.findViewById(R.id.recommend_user);
        run(300);
        // No recommender at first. Committing an empty code shows a toast; entering the host's
        // bcode saves it on the server and shows the host's nickname with the code.
        assertEquals("推荐人：无", recommender.getText().toString());
        click(reset, R.id.recommend_commit);
        assertEquals("请输入推荐人ID", toast());
        ((EditText) reset.findViewById(R.id.recommend_code)).setText(host.bcode);
        click(reset, R.id.recommend_commit);
        waitFor(() -> recommender.getText().toString().equals("推荐人：主播（" + host.bcode + "）"));
        assertEquals(host.bcode, me.recommender);
        ((EditText) reset.findViewById(R.id.fankui_content)).setText("直播有点卡");
        click(reset, R.id.fankui_commit);
        waitFor(() -> "感谢您的反馈".equals(toast()));
        assertEquals("直播有点卡", server.feedback.get(0).get("content"));
        click(reset, R.id.news_setup);
        next(reset, News.class);
        // Logout finishes both Reset_Activity and MainActivity, clears login locally and the token
        // on the server, and starts Login_Activity.
        click(reset, R.id.log_out);
        waitFor(reset::isFinishing);
        assertFalse(LoginManager.isLogin());
        assertTrue(main.isFinishing());
        assertNull(me.token);
        Intent login = shadowOf(reset).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
    }

    private static boolean on(ImageView v) {
        // A switch counts as on when its drawable was created from icon_on.
        return shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.icon_on;
    }

    @Test
    public void pushSettings() throws Exception {
        MainActivity main = mine();
        click(main, R.id.relative_reset);
        Reset_Activity reset = next(main, Reset_Activity.class);
        click(reset, R.id.news_setup);
        News news = next(reset, News.class);
        ImageView follow = (ImageView) news.findViewById(R.id.click_all), gift = (ImageView) news.findViewById(R.id.click_kaibo);
        ListView hosts = (ListView) news.findViewById(R.id.listView_guanzhu);
        // Waits for the host list and the switch drawables to load; both switches start on and one
        // followed host is listed.
        waitFor(() -> hosts.getAdapter() != null && follow.getDrawable() != null);
        run(200);
        assertTrue(on(follow));
        assertTrue(on(gift));
        assertEquals(1, hosts.getAdapter().getCount());
        // Turning off push for the followed host is expected to store push "2" for that follow and
        // show the row's toggle unchecked.
        hosts.getChildAt(0).findViewById(R.id.click_off).performClick();
        waitFor(() -> "2".equals(server.findFollow(me.id, host.id).push));
        settle();
        assertFalse(((ToggleButton) row(hosts, 0).findViewById(R.id.click_off)).isChecked());
        // click_all is expected to store fsetup "2" and show the follow switch off.
        click(news, R.id.click_all);
        waitFor(() -> "2".equals(me.fsetup) && !on(follow));
        settle();
        // click_kaibo turns gsetup to "2" and hides the host list; a second click restores "1" and
        // the list. The follow switch stays off, so the two switches are independent.
        click(news, R.id.click_kaibo);
        waitFor(() -> "2".equals(me.gsetup) && !on(gift) && hosts.getVisibility() == View.GONE);
        settle();
        click(news, R.id.click_kaibo);
        waitFor(() -> "1".equals(me.gsetup) && on(gift) && hosts.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, hosts.getVisibility());
        assertFalse(on(follow));
    }
}
