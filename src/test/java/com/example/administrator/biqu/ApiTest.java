/*
 * Drives UserApi calls end to end against the ApiServer that AppTest starts for each test,
 * catching every answer in one shared handler. Success stores "ok" and the data in result, failure
 * stores "fail" and the message, and each test polls result[0] while waitFor or settle runs the
 * main looper.
 */
package com.example.administrator.biqu;

import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.LoginInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.viewinterface.LoginManager;

import org.junit.Test;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data path: requests through Request and okhttpfinal to the server, answers through BiquResponseHandler. */
public class ApiTest extends AppTest {
    /**
     * Slot 0 holds the outcome, slot 1 the success data and slot 2 the failure message. All three
     * start null, so a non-null slot 0 means a callback ran.
     */
    final Object[] result = new Object[3];

    final BiquHttpResponseHandler handler = new BiquHttpResponseHandler() {
        public void onSuccess(int action, int code, String msg, Object data) {
            result[0] = "ok";
            result[1] = data;
        }

        public void onFailure(int action, int code, String msg) {
            result[0] = "fail";
            result[2] = msg;
        }
    };

    @Test
    public void loginComesBackAsLoginInfoThatIsCachedAndReadBack() throws Exception {
        System.clearProperty("http.proxyHost");   // the server is reached only through the TLS tunnel
        UserApi.login("4", "小明", "", "1", "qq_abc", "cid1", handler);
        waitFor(() -> result[0] != null);
        LoginInfo info = (LoginInfo) result[1];
        // The login created the server's first member, so index 0 is the member just registered.
        ApiServer.Member m = server.members.get(0);
        assertEquals(m.id, info.member_id);
        assertEquals("小明", m.nickname);
        // The auth token is set before caching so that readLogin reloads a complete login, which
        // the getters below then read.
        info.authToken = "qq_abc";
        LoginManager.saveCache(info);
        LoginManager.getInstance().readLogin();
        assertEquals(m.token, LoginManager.getAccessToken());
        assertEquals(m.id, LoginManager.getMemberId());
        assertEquals(m.identifier, LoginManager.getLoginInfo().usertx.Identifier);
        assertTrue(LoginManager.isLogin());
    }

    @Test
    public void codeBelowOneIsAFailureWithTheServersMessage() throws Exception {
        UserApi.getDou(handler);   // no login: the server refuses the token
        waitFor(() -> result[0] != null);
        assertEquals("fail", result[0]);
        assertEquals("登录已失效，请重新登录", result[2]);
    }

    @Test
    public void aServerThatIsDownIsANetworkError() throws Exception {
        // With the server stopped, HTTPS is sent through a proxy on localhost at its old connect
        // port, so the connection fails and the handler receives the network error text.
        server.stop();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.connectPort);
        UserApi.getDou(handler);
        waitFor(() -> result[0] != null);
        assertEquals("网络连接错误，请检查网络情况", result[2]);
    }

    @Test
    public void noAnswerReachesAnOwnerAfterOnDestory() throws Exception {
        UserApi.getDou(handler);
        // The handler is detached right after sending. settle waits until no call is running, so
        // an answer that still reached the handler would already be in result.
        handler.onDestory();
        settle();
        assertNull(result[0]);
    }
}
