/*
 * Tests the Sensors analytics setup made at start, the trackers built on it, the lifecycle
 * watchdog and crash reporting against a shared AppServer. Before each test, Sensors' static
 * instances and queue threads are torn down and StatisticsTracker is initialised again. An event
 * listener then collects each tracked event into a thread-safe list that the event helper waits
 * on. Several tests change statics, such as singletons, handlers and ARouter's debug flag, and put
 * them back where later tests depend on them.
 */
package com.obraren.tool.statistics;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.statistics.internal.crashreport.CrashReportDialog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.quavafen.stepaward.StepAwardApp;
import com.quavafen.stepaward.business.test.LifecycleReporter;
import com.quavafen.stepaward.business.view.DelayClickListener;
import com.quavafen.stepaward.module.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AppServer;
import unnamed.AnalyticsTracker;
import unnamed.ProductTagProvider;
import unnamed.SceneAdApi;

/** Sensors analytics from the app's start, the trackers over it, the activity watchdog and crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Its answer turns the watchdog on with a 1 s period and an error threshold of 2.
     */
    private static final String COLLECT = "/currency-service-api/api/common/appDataCollection";
    private static AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the Sensors queue thread adds events while the test thread streams
     * over the list.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // '/cfg' serves the path-config and report tests; '/' answers every other path with one
        // map value that the server-time test reads back.
        server = new AppServer("{'" + COLLECT + "': {'code': 0, 'data': {'enable': true, 'duration': 1, 'errorThreshold': 2, 'stackSize': 5}},"
                + "'/cfg': {'code': 0, 'data': {'open': true}},"
                + "'/': {'code': 0, 'data': {'': 1700000000000}}}");
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    /**
     * Sensors keeps one instance per Application in a static map, and each instance starts a thread that takes tasks
     * from one shared queue, so the instances of earlier Applications would run this test's tasks out of order: stop
     * those threads and start from no instance, as a fresh process does.
     */
    @Before
    public void startSensors() throws InterruptedException {
        // The map lives on SensorsDataAPI's superclass; it is cleared under its own lock, which
        // the SDK's threads may hold.
        Map<Context, SensorsDataAPI> instances = ReflectionHelpers.getStaticField(SensorsDataAPI.class.getSuperclass(), "sInstanceMap");
        synchronized (instances) {
            instances.clear();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SA.TaskQueueThread".equals(thread.getName())) {
                // Interrupting and then joining makes sure no old queue thread is left to take
                // this test's tasks.
                thread.interrupt();
                thread.join();
            }
        }
        StatisticsTracker.initialize(app, true, false);
        // Each tracked event's JSON is captured here, in the order the queue thread tracks them.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            public void trackEvent(JSONObject event) { events.add(event); }
            public void login() { }
            public void logout() { }
            public void identify() { }
            public void resetAnonymousId() { }
        });
    }

    /**
     * Waits until an event with this name arrives, then returns the properties of the first such
     * event, not the latest.
     */
    private JSONObject event(String name) throws InterruptedException {
        waitFor(() -> events.stream().anyMatch(e -> name.equals(e.optString("event"))));
        return events.stream().filter(e -> name.equals(e.optString("event"))).findFirst().get().optJSONObject("properties");
    }

    @Test
    public void startIdentifiesTheUserAndTracksEventsWithSuperProperties() throws Exception {
        // Start identifies the user by the product tag.
        assertEquals(ProductTagProvider.getProductTag(app), SensorsDataAPI.sharedInstance().getDistinctId());
        StatisticsTracker.track("walk", new JSONObject().put("steps", 10));
        assertEquals(10, event("walk").getInt("steps"));
        AnalyticsTracker.registerLoginState(true);
        AnalyticsTracker.trackAppClick("mine", "withdraw");
        JSONObject click = event("app_click");
        assertEquals("mine", click.getString("page"));
        assertEquals("withdraw", click.getString("ck_module"));
        // The login state registered before the click is attached as is_login.
        assertTrue(click.getBoolean("is_login"));
        // an empty name is no event
        StatisticsTracker.track("", null);
        // A null name and null properties also produce no event.
        AnalyticsTracker.trackSensors(null, null);
        AnalyticsTracker.trackNpDialog("show");
        assertEquals("客户端", event("np_dialog").getString("dlg_enter"));
        // Checked only after np_dialog has arrived: tasks run in order on the one queue thread, so
        // any event from the empty calls would already be listed.
        assertFalse(events.stream().anyMatch(e -> e.optString("event").isEmpty()));
    }

    @Test
    public void sdkPathEventsGoToTheServer() throws Exception {
        AnalyticsTracker.trackUserPermission("storage", true);
        // This event goes to the statistics upload path and not to Sensors, which the next
        // assertion checks.
        waitFor(() -> server.posted().getOrDefault("/statistics/upload", List.of()).stream().anyMatch(b -> b.contains("user_permission")));
        assertFalse(events.stream().anyMatch(e -> "user_permission".equals(e.optString("event"))));
    }

    @Test
    public void webViewsGetTheSensorsBridge() {
        WebView webView = new WebView(app);
        StatisticsTracker.trackWebView(webView);
        assertNotNull(shadowOf(webView).getJavascriptInterface("SensorsData_APP_JS_Bridge"));
        // A null WebView must be accepted without an exception.
        StatisticsTracker.trackWebView(null);
    }

    @Test
    public void repeatClicksOnOneViewAreDropped() {
        List<View> clicked = new ArrayList<>();
        DelayClickListener listener = new DelayClickListener() {
            @Override
            public void onDelayedClick(View view) {
                clicked.add(view);
            }
        };
        View a = new View(app);
        View b = new View(app);
        listener.onClick(a);
        listener.onClick(a);
        listener.onClick(b);
        listener.onClick(a);
        // The second click on a is dropped, but a comes through again after b, so only a repeat on
        // the view clicked last is dropped when no time passes.
        assertEquals(List.of(a, b, a), clicked);
    }

    @Test
    public void mainPageOpenedTooOftenIsReported() throws Exception {
        // Clearing the singleton makes getInstance ask the server for its config again.
        ReflectionHelpers.setStaticField(LifecycleReporter.class, "instance", null);
        int asked = server.posted().getOrDefault(COLLECT, List.of()).size();
        LifecycleReporter reporter = LifecycleReporter.getInstance();
        // enabled turns true only once the collection config's answer has been applied.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(reporter, "enabled"));
        assertTrue(server.posted().get(COLLECT).size() > asked);
        Robolectric.buildActivity(MainActivity.class).create();
        // Two creates of the main page reach the threshold of 2.
        Robolectric.buildActivity(MainActivity.class).create();
        // the watchdog checks once its period (1 s) has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The path joins activity names with '-', oldest first.
        assertTrue(event("error_lifecycle_event").getString("activity_path").startsWith("MainActivity-MainActivity-"));
        // After one report the watchdog switches itself off.
        assertFalse(ReflectionHelpers.<Boolean>getField(reporter, "enabled"));
    }

    @Test
    public void debugStartInstallsCrashReportingThatFollowsItsSwitch() throws Exception {
        // Saved so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler recorder = (thread, e) -> crashes.add(e);
        // The recorder is default before start, so crash reporting chains to it and the crash
        // still reaches this list.
        Thread.setDefaultUncaughtExceptionHandler(recorder);
        DeviceUtils.registerPackage(true);
        try {
            BucketManager.init(app, BucketManager.getConfig());
            // The reporter isn't installed at once; it takes over only after 1 s of main looper
            // time.
            assertSame(recorder, Thread.getDefaultUncaughtExceptionHandler());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
            // The reporter passed the crash on to the handler that was default before it.
            assertEquals("boom", crashes.get(0).getMessage());
            File[] reports = new File(app.getFilesDir(), "crash").listFiles();
            // One crash makes exactly one report file under files/crash.
            assertEquals(1, reports.length);
            assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("boom"));
            // the crash is told in a notification (the resources' keys are hidden, "": each reads the last one, the
            // dialog's text); its tap opens the dialog, whose confirm sends the report
            Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertEquals(app.getString(R.string.crash_dialog_text), notification.extras.getString(Notification.EXTRA_TITLE));
            Robolectric.buildActivity(CrashReportDialog.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
            // The report URI is set before confirming, so the upload goes to '/cfg'.
            CrashReporter.getInstance().setReportUri(Uri.parse(server.url() + "cfg"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The report file is deleted once sending is done.
            waitFor(() -> !reports[0].exists());
            assertTrue(server.posted().get("/cfg").get(0).contains("boom"));
            // the switch still works once the garbage collector has run (its key is hidden: "")
            System.gc();
            // Turning the switch off puts the earlier handler back, so the reporter's preference
            // listener must still be reachable after the gc.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
            assertSame(recorder, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // a debug start also opens ARouter's debug mode, which would look for route tables in a dex
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "debuggable", false);
            // Both go back even when an assertion fails, so later tests don't start in debug mode.
            DeviceUtils.registerPackage(false);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void sceneAdApiPostsSignedRequestsAndStoresTheServerTime() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        SceneAdApi.getInstance().postSignedRequest("walk", true, new com.obraren.tool.network.response.IResponse<Object>() {
            public void onSuccess(Object data) { got.add("ok"); }
            public void onFailure(String code, String msg) { got.add(code); }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals(List.of("ok"), got);
        // the body's keys are hidden (""), so the last value stands: the signed body is its Base64 text
        String posted = server.posted().get("/").get(server.posted().get("/").size() - 1);
        assertEquals("{\"\":\"eyIiOjB9\"}", posted);
        // Reset to 0 first, so the wait passes only when syncServerTime has stored the server's
        // value.
        SharedPrefsHelper.putLong("", 0);
        SceneAdApi.getInstance().syncServerTime();
        waitFor(() -> SharedPrefsHelper.getLong("", 0) == 1700000000000L);
        SceneAdApi.getInstance().postDeviceInfo(new com.obraren.tool.network.response.IResponse<Object>() {
            public void onSuccess(Object data) { got.add("device"); }
            public void onFailure(String code, String msg) { got.add(code); }
        });
        waitFor(() -> got.size() == 2);
        assertEquals("device", got.get(1));
        // a path config (the path's prefix is hidden: "")
        SceneAdApi.getInstance().fetchPath("cfg", new com.obraren.tool.network.response.IResponse<com.alibaba.fastjson.JSONObject>() {
            public void onSuccess(com.alibaba.fastjson.JSONObject data) { got.add("open " + data.getBooleanValue("open")); }
            public void onFailure(String code, String msg) { got.add(code); }
        });
        waitFor(() -> got.size() == 3);
        assertEquals("open true", got.get(2));
    }
}
