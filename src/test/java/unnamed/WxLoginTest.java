/*
 * Drives the app's WeChat login manager, got from the service locator, against a local AdServer
 * that answers every request at its root path. Login, login-result, bind and user-info calls all
 * end in a WxUserLoginResult that the manager keeps and hands out through its getters. Listeners
 * are called from the requests, so tests wait on them with waitFor. A fresh server is made for
 * each test and closed after it. The last tests check how ErrorHelper turns Volley errors and
 * exceptions into user messages and server error codes, and its commerce URLs.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.quavafen.stepaward.business.utils.UserUtils;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/** WeChat login and the user's info through the app's user service, against a local server; the user-facing errors. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    private AdServer server;
    private WxLoginManager users;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // the app's start registers it; the service's endpoint paths are hidden, so all of them are the server's root
        users = (WxLoginManager) ServiceLocator.getService(IUserService.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static WxLoginResult wxResult() {
        // fastjson reads this single-quoted JSON into the login result the tests send.
        return JSON.parseObject("{'openId': 'open-1', 'unionId': 'union-1', 'userInfo': {'nickName': 'walker', 'iconUrl': 'icon'}}",
                WxLoginResult.class);
    }

    @Test
    public void aWeChatLoginGivesTheUserServiceItsUserAndCreationTime() throws Exception {
        // The creation time is one second in the past and is read back later exactly.
        long ctime = System.currentTimeMillis() - 1000;
        server.answers.put("/", "{'ctime': " + ctime + ", 'bindWeixinFlag': true, 'currentCity': 'Hangzhou'}");
        WxUserLoginResult[] got = new WxUserLoginResult[1];
        // No error listener is given, since the request is expected to succeed.
        users.loginWithWx(wxResult(), result -> got[0] = result, null);
        waitFor(() -> got[0] != null);
        // the four fields' keys are hidden and so one: the last, the union id, stands
        assertTrue(server.received.get("/").get(0).contains("union-1"));
        // The manager keeps the very object it gave the listener.
        assertSame(got[0], users.getWxUserInfo());
        assertEquals("Hangzhou", users.getWxUserInfo().getCurrentCity());
        assertEquals(ctime, users.getUserInfoCTime());
        assertTrue(users.isBindWeixin());
        // the creation time is kept for the next start
        assertEquals(ctime, new WxLoginManager(RuntimeEnvironment.getApplication()).getCtime());
    }

    @Test
    public void withoutALoginResultTheLoginFailsAtOnce() {
        List<VolleyError> errors = new ArrayList<>();
        // A null login result calls the error listener at once, so one error is there without
        // waiting and no request reaches the server.
        users.loginWithWx(null, result -> fail(), errors::add);
        assertEquals(1, errors.size());
        assertNull(server.received.get("/"));
    }

    @Test
    public void concurrentLoginResultRequestsShareOneCallAndSetTheLoginState() throws Exception {
        server.answers.put("/", "{'ctime': 5, 'bindWeixinFlag': true, 'bindAliFlag': true, 'currentTimeStamp': 9}");
        List<WxUserLoginResult> got = new ArrayList<>();
        // Both requests go out before any answer; they share one server call, and both listeners
        // get the same result object.
        users.requestLoginResult(got::add, error -> fail());
        users.requestLoginResult(got::add, error -> fail());
        waitFor(() -> got.size() == 2);
        assertEquals(1, server.received.get("/").size());
        assertSame(got.get(0), got.get(1));
        assertTrue(users.isBindAli());
        // The answer also sets the Ali binding and the logged-in flag.
        assertTrue(UserUtils.isLoggedIn());
        // once there is a result it is handed out without a request
        users.requestLoginResult(got::add, null);
        // The third listener is called at once, before any wait, from the kept result.
        assertEquals(3, got.size());
        assertEquals(1, server.received.get("/").size());
    }

    @Test
    public void aFailedLoginResultRequestTellsEveryWaiterAndLogsOut() throws Exception {
        // With the server closed every request fails; the logged-in flag is set first so that its
        // clearing can be seen.
        server.close();
        SharedPrefsHelper.putBoolean(UserUtils.KEY_LOGGED_IN, true);
        List<VolleyError> errors = new ArrayList<>();
        users.requestLoginResult(result -> fail(), errors::add);
        users.requestLoginResult(result -> fail(), errors::add);
        waitFor(() -> errors.size() == 2);
        assertFalse(UserUtils.isLoggedIn());
        // A failure leaves no kept user info.
        assertNull(users.getWxUserInfo());
    }

    @Test
    public void bindAndUserInfoComeFromTheServer() throws Exception {
        server.answers.put("/", "{'ctime': 7, 'bindWeixinFlag': true, 'currentIp': 'ip-1'}");
        users.fetchBindWeixinInfo("icon", "walker", "open-1", "union-1");
        // The bind call fills the user info, so the bind flag and the creation time follow the
        // answer.
        waitFor(users::isBindWeixin);
        assertEquals(7, users.getUserInfoCTime());
        // bound already: no second request
        users.fetchBindWeixinInfo("icon", "walker", "open-1", "union-1");
        WxUserLoginResult[] info = new WxUserLoginResult[1];
        users.fetchUserInfo(result -> info[0] = result, null);
        waitFor(() -> info[0] != null);
        assertEquals("ip-1", info[0].getCurrentIp());
        // Two requests in all: the first bind and the user-info fetch, since the second bind sent
        // none.
        assertEquals(2, server.received.get("/").size());
    }

    @Test
    public void userFieldsArePostedOnlyForALoggedInUser() throws Exception {
        List<VolleyError> errors = new ArrayList<>();
        // With no logged-in user the post fails at once and reaches no server.
        users.postUserField("v", response -> fail(), errors::add);
        assertEquals(1, errors.size());
        assertNull(server.received.get("/"));

        server.answers.put("/", "{'ctime': 1}");
        // Null listeners are allowed; the login result is wanted only for what it sets on the
        // manager.
        users.requestLoginResult(null, null);
        waitFor(() -> users.getWxUserInfo() != null);
        boolean[] posted = new boolean[2];
        users.postUserField("first", response -> posted[0] = true, error -> fail());
        waitFor(() -> posted[0]);
        // a list of key/value entries, the keys hidden
        assertEquals("[{\"\":\"first\"}]", server.received.get("/").get(1));
        users.postUserFieldSecond("second", response -> posted[1] = true, error -> fail());
        waitFor(() -> posted[1]);
        assertTrue(server.received.get("/").get(2).contains("second"));
    }

    @Test
    public void volleyErrorsBecomeTheUsersMessages() {
        // No-connection and network errors get their own messages, null gets a general one, and
        // any other error comes back as the same object.
        assertEquals("网络未连接，请检查网络后重试", ErrorHelper.toUserError(new NoConnectionError()).getMessage());
        assertEquals("网络不给力，请检查网络后重试", ErrorHelper.toUserError(new NetworkError()).getMessage());
        assertEquals("出错了，请稍后重试", ErrorHelper.toUserError(null).getMessage());
        VolleyError other = new VolleyError("x");
        assertSame(other, ErrorHelper.toUserError(other));
    }

    @Test
    public void exceptionsBecomeServerErrorsWithTheirCodes() {
        // Timeouts, JSON errors, unknown hosts and other exceptions map to different negative
        // codes; a cancellation gives null, and a server error passes through unchanged.
        assertEquals(-11110004, ((QuavafenServerError) ErrorHelper.toServerError(new SocketTimeoutException())).getErrorCode());
        assertEquals(-11110002, ((QuavafenServerError) ErrorHelper.toServerError(new JSONException("x"))).getErrorCode());
        assertEquals(-11110005, ((QuavafenServerError) ErrorHelper.toServerError(new java.net.UnknownHostException())).getErrorCode());
        assertEquals(-11110001, ((QuavafenServerError) ErrorHelper.toServerError(new IllegalStateException())).getErrorCode());
        assertNull(ErrorHelper.toServerError(new CancellationException()));
        QuavafenServerError given = new QuavafenServerError();
        assertSame(given, ErrorHelper.toServerError(given));
    }

    @Test
    public void commerceUrlsFollowTheNetMode() {
        // the app's release config: net mode 1
        assertEquals("https://commerce.example/", ErrorHelper.getCommerceBaseUrl());
        assertEquals("https://commerce.example/", ErrorHelper.getCommerceServerUrl());
    }
}
