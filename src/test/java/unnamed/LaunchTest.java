/*
 * Handlers are linked with setNextLaunchHandle, and doLaunch asks each handler's canLaunch in
 * turn: it returns true when one accepts and false when the chain runs out. The first test feeds a
 * style that is not JSON through the chain built for an SDK tab and counts the parse reports
 * written to stderr, and the second builds a short chain by hand. The last test reads the
 * builder's output back as a JSONObject.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launch-handler chain that SceneAdSdk.launch builds, and the quick-app "from" parameters. Each handler's type key
 * and value are hidden (empty), so no launch string is one that a handler knows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anSdkTabHandsItsStyleToTheLaunchChain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabBean bean = new MainTabBean();
        bean.setType(4);
        bean.setStyle("notjson");
        MainTabPresenter presenter = new MainTabPresenter(activity, null);
        // each handler that reads the style as JSON reports that it is none, from the chain's first to its last
        PrintStream err = System.err;
        ByteArrayOutputStream reports = new ByteArrayOutputStream();
        // The handlers write their JSON parse errors to System.err, so stderr is captured for
        // counting and restored in finally.
        System.setErr(new PrintStream(reports, true));
        try {
            assertTrue(presenter.launchSdkTab(bean, activity));
        } finally {
            System.setErr(err);
        }
        String reported = reports.toString();
        // Nine handlers reported the bad style, counted by the pieces that "Value notjson of type"
        // splits the output into, minus one.
        assertEquals(9, reported.split("Value notjson of type").length - 1);
        assertTrue(reported.contains("AdDownloadUrlHandler.canLaunch") && reported.contains("WheelUrlHandler.canLaunch"));
        // No handler started an activity, yet launchSdkTab returns true for type 4; with type 1 it
        // returns false.
        assertNull(shadowOf(activity).getNextStartedActivity());
        bean.setType(1);
        assertFalse(presenter.launchSdkTab(bean, activity));
    }

    @Test
    public void aHandlerHandsOnWhatItDoesNotHandle() {
        List<String> reached = new ArrayList<>();
        AbstractLaunchHandler last = new AbstractLaunchHandler() {
            @Override
            public boolean canLaunch(Context context, String content) {
                reached.add(content);
                return content.contains("last");
            }
        };
        // the first-coin parser acts on its task type but always hands on
        FirstCoinConfigParser first = new FirstCoinConfigParser();
        MainActivityHandler second = new MainActivityHandler();
        first.setNextLaunchHandle(second);
        second.setNextLaunchHandle(last);

        // Both handlers hand the content on, so last sees it and accepts because it contains
        // "last".
        assertTrue(first.doLaunch(app, "{\"\": \"last\"}"));
        assertFalse(first.doLaunch(app, "{}"));
        assertEquals(List.of("{\"\": \"last\"}", "{}"), reached);
        assertSame(last, second.getNextLaunchHandle());
        second.setNextLaunchHandle(null);
        // With the chain cut after second, last is never asked, reached stays at two entries and
        // the result is false.
        assertFalse(first.doLaunch(app, "{\"\": \"last\"}"));
        assertEquals(2, reached.size());
    }

    @Test
    public void instantFromParametersBuildOneJsonObject() throws Exception {
        JSONObject from = new JSONObject(new JsonParamsBuilder().setTraceId("trace").set("page", "home").setScene("scene").build());
        assertEquals("home", from.getString("page"));
        // traceId and scene stand under one blank key: the later one stays
        assertEquals("scene", from.getString(""));
        // page and the single blank key make two entries.
        assertEquals(2, from.length());
    }
}
