/*
 * Checks the bridge between the app-offer web page and the app, and how WebviewUriUtils routes the
 * URLs a WebView is asked to load. The bridge answers by evaluating JavaScript on a DWebView,
 * which Robolectric's shadow records, and lastJsCall turns the latest call into a JSON array of
 * its arguments. URL routing is seen through the started activity, the latest toast and the URL
 * the WebView loaded. The white list is static, so it is reset after every test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.quavafen.stepaward.business.web.WebviewUriUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The app-offer page's JS bridge and the WebView URL handling. The bridge's JSON keys, action names, event names and
 * JS function are hidden (empty), so all item fields stand under one key and every event calls the same function.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A set-up activity gives the WebViews a real activity context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Sets back the list that one test replaces, to its single hap entry, so the tests do not
        // depend on their order.
        WebviewUriUtils.setWhiteList(new ArrayList<>(List.of("hap://app/com.VIP.VIPQuickAPP")));
    }

    /** The arguments of the last JS call on the page: event name first. */
    private static JSONArray lastJsCall(DWebView web) throws Exception {
        // The JavaScript call is posted, so the main looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The function name is empty, so the call text is just its bracketed arguments: a call
        // such as (a,"[...]") becomes the array [a,"[...]"].
        assertTrue(js, js.startsWith("(") && js.endsWith(")"));
        return new JSONArray("[" + js.substring(1, js.length() - 1) + "]");
    }

    @Test
    public void offerPageGetsItsAppsWithTheirStatusAndLaterInstalls() throws Exception {
        DWebView web = new DWebView(activity);
        WebAdBridge bridge = new WebAdBridge(activity, web, null);
        // The item list holds two objects and the number 3; only the objects become apps.
        bridge.handleItems(new JSONObject("{\"\": [{\"\": \"com.example.offer\"}, 3, {\"\": \"com.example.game\"}]}"));

        // The second argument is the app list, itself sent as a JSON string.
        JSONArray apps = new JSONArray(lastJsCall(web).getString(1));
        assertEquals(2, apps.length());
        // With all keys empty, each item's one value serves as both package name and URL.
        assertEquals("com.example.offer", apps.getJSONObject(0).getString("packageName"));
        assertEquals("com.example.game", apps.getJSONObject(1).getString("url"));

        // the page hears of an offered app that gets installed, not of others
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertEquals("com.example.game", lastJsCall(web).getString(1));
        // The last call is kept to show that the later broadcasts add none.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        // A package the page did not offer brings no JavaScript call.
        assertEquals(before, shadowOf(web).getLastEvaluatedJavascript());

        // hidden action names: no action is one the bridge runs
        bridge.handleAction(new JSONObject("{\"\": \"com.example.offer\"}"));
        bridge.handleAction(new JSONObject("{\"\": \"\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // After destroy, even an offered package brings no call, so the install receiver no longer
        // acts.
        bridge.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webViewLeavesHttpToItselfAndOpensOtherSchemesInTheirApps() {
        WebView web = new WebView(activity);
        // False leaves an https URL to the WebView itself.
        assertFalse(WebviewUriUtils.shouldOverrideUrlLoading(web, Uri.parse("https://example.com/")));

        // With no app for weixin the URL is still taken: a toast asks the user to install WeChat,
        // and nothing is started.
        assertTrue(WebviewUriUtils.shouldOverrideUrlLoading(web, Uri.parse("weixin://pay")));
        assertEquals("请先安装微信app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A ResolveInfo for the alipays view intent makes that scheme resolvable, so the next call
        // starts an activity with the same URI.
        ResolveInfo pay = new ResolveInfo();
        pay.activityInfo = new ActivityInfo();
        pay.activityInfo.packageName = "com.example.pay";
        pay.activityInfo.name = "Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://pay")), pay);
        assertTrue(WebviewUriUtils.shouldOverrideUrlLoading(web, Uri.parse("alipays://pay")));
        assertEquals(Uri.parse("alipays://pay"), shadowOf(app).getNextStartedActivity().getData());

        // an intent: URL that no app takes falls back to its browser_fallback_url
        assertTrue(WebviewUriUtils.shouldOverrideUrlLoading(web,
                Uri.parse("intent://x#Intent;scheme=demo;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end")));
        // The fallback URL is decoded from its percent-encoding and loaded in the same WebView.
        assertEquals("https://example.com/fallback", shadowOf(web).getLastLoadedUrl());

        // a listed URL is not opened
        WebviewUriUtils.setWhiteList(new ArrayList<>(List.of("alipays://")));
        // A URL matching a listed entry is still taken but opens nothing.
        assertTrue(WebviewUriUtils.shouldOverrideUrlLoading(web, Uri.parse("alipays://pay")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
