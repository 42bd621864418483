/*
 * Exercises, under Robolectric, the first-day behaviour reports, the delayed availability check,
 * the eye-protect and shake messages to web pages, and the wake-up service. Web messages are
 * caught by one local-broadcast receiver per tag. Uploads are caught by an AdServer whose received
 * map holds each request body by path. Much of the work is posted to the main looper, so the tests
 * idle or advance it before asserting, and the shake test also sleeps so real time passes between
 * sensor readings. Tests that change static flags or preferences set them back at the end.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.quavafen.stepaward.business.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** Behaviour reports in the first day, the delayed check, web-page messages from the eye-protect flags and shakes, the wake-up service. */
@RunWith(RobolectricTestRunner.class)
public class WakeShakeAndBehaviourTest {

    /** messages sent to web pages under the given tag */
    private static List<String> webMessages(String tag) {
        // The receiver is registered on the application's LocalBroadcastManager and never
        // unregistered, so the returned list keeps filling for the rest of the test; a broadcast
        // without the extra adds null.
        List<String> messages = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra(SceneAdSdk.EXTRA_WEB_MESSAGE));
            }
        }, new IntentFilter(tag));
        return messages;
    }

    /**
     * Collects the value of every upload to /statistics/upload whose properties carry the given
     * behaviorType. A body without behaviorType reads as -1 and is skipped, and no uploads at all
     * give an empty list.
     */
    private static List<String> values(AdServer server, int behaviorType) throws Exception {
        List<String> values = new ArrayList<>();
        for (String body : server.received.getOrDefault("/statistics/upload", List.of())) {
            JSONObject properties = new JSONObject(body).getJSONObject("properties");
            if (properties.optInt("behaviorType", -1) == behaviorType) {
                values.add(properties.getString("value"));
            }
        }
        return values;
    }

    @Test
    public void behavioursAreCountedAndReportedOnlyInTheDayAfterTheFirstLaunch() throws Exception {
        // The first-launch preference key is private, so it is read by reflection to make the test
        // use the same key as the trigger.
        Field lastTime = DailyBehaviorTrigger.class.getDeclaredField("LAST_TIME_KEY");
        lastTime.setAccessible(true);
        String firstLaunchKey = (String) lastTime.get(null);
        // the app's start recorded the first launch
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getLong(firstLaunchKey) < 60000);
        try (AdServer server = new AdServer()) {
            DailyBehaviorTrigger.triggerDailyBehavior();
            DailyBehaviorTrigger.triggerDailyBehavior();
            DailyBehaviorTrigger.triggerAltBehavior();
            // Three uploads in all: two from the daily trigger and one from the alternative one.
            waitFor(() -> server.received.getOrDefault("/statistics/upload", List.of()).size() == 3);
            // Behaviour 1070 reports a running count as its value, 1 then 2, while behaviour 13 is
            // sent once.
            assertEquals(List.of("1", "2"), values(server, 1070));
            assertEquals(1, values(server, 13).size());
            // a day after the first launch nothing is reported any more
            PreferenceUtils.putLong(firstLaunchKey, System.currentTimeMillis() - 86400000L);
            DailyBehaviorTrigger.triggerDailyBehavior();
            DailyBehaviorTrigger.triggerAltBehavior();
            // Nothing can be waited for when no upload is expected, so a short sleep and an idle
            // give a stray upload the chance to arrive before the count is checked.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals(3, server.received.get("/statistics/upload").size());
        }
    }

    @Test
    public void delayedCheckStopsAForegroundedUnactivatedAppAfterFiveSeconds() {
        List<Boolean> results = new ArrayList<>();
        try {
            // With the cached flag false the callback gets false at once, before any looper time
            // passes.
            AppPrefs2.saveCachedFlag(false);
            DelayedCheck.checkAvailable(results::add);
            assertEquals(List.of(false), results);
            AppPrefs2.saveCachedFlag(true);
            FlagStore.setActiveFlag(true);
            // With the cached and active flags both true, the answer comes only after 5000 ms of
            // main-looper time: at 4900 ms there is still one result, and at 5000 ms false is
            // added.
            DelayedCheck.checkAvailable(results::add);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(1, results.size());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(List.of(false, false), results);
            FlagStore.setActiveFlag(false);
            // With the active flag cleared, the same 5 s wait ends in true.
            DelayedCheck.checkAvailable(results::add);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(List.of(false, false, true), results);
        } finally {
            // The cached flag is shared state, set back so other tests start from false.
            AppPrefs2.saveCachedFlag(false);
        }
    }

    @Test
    public void eyeProtectTellsTheWebPageOnceBothFlagsAreSet() {
        List<String> messages = webMessages("EyeProtectTag");
        // Both flags start cleared, so state left from earlier cannot send a message.
        EyeProtectPermission.reset();
        EyeProtectPermission.setPermissionGranted(true);
        shadowOf(getMainLooper()).idle();
        // One flag alone sends nothing.
        assertTrue(messages.isEmpty());
        EyeProtectPermission.setAuthorityChecked(true);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("finishAutoPermission"), messages);
        EyeProtectPermission.reset();
        // After a reset only the second flag is set again, and the count stays at one, so the
        // reset also cleared the granted permission.
        EyeProtectPermission.setAuthorityChecked(true);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, messages.size());
        // Leaves both flags cleared for later tests.
        EyeProtectPermission.reset();
    }

    @Test
    public void aShakeAboveTheThresholdTellsTheWebPageAndTheListenerWhileListeningIsCounted() {
        List<String> messages = webMessages("AppOnShake");
        // Robolectric's SensorManager starts with no sensors, so an accelerometer is added for the
        // shake code to listen on.
        SensorManager sensors = (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        int[] shakes = new int[1];
        // Listening is switched on twice; later, one switch-off still leaves the sensor listener
        // registered.
        ShakeManager.setListening(true);
        ShakeManager.setListening(true);
        ShakeManager.setShakeListener(() -> shakes[0]++);
        // A threshold of 0 makes every move hard enough.
        ShakeManager.setShakeThreshold(0);
        // Each move waits the given time, then sends a reading whose x is 100 higher than the
        // last, so each pair of readings differs by 100 on one axis.
        float[] x = {0};
        IntConsumer move = pauseMillis -> {
            try {
                Thread.sleep(pauseMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{x[0] += 100, 0, 0}).build());
            shadowOf(getMainLooper()).idle();
        };
        // Two readings 150 ms apart give exactly one shake, sent to both the listener and the web
        // page.
        move.accept(150);
        move.accept(150);
        assertEquals(1, shakes[0]);
        assertEquals(List.of("onShake"), messages);
        // no shake within the cooldown, nor below a raised threshold
        move.accept(150);
        move.accept(1600);
        // A threshold of 100000 lies far above the change of 100 that each reading brings.
        ShakeManager.setShakeThreshold(100000);
        move.accept(150);
        assertEquals(1, shakes[0]);
        // The threshold is static, so it is put back to the default.
        ShakeManager.setShakeThreshold(ShakeManager.DEFAULT_SHAKE_THRESHOLD);
        ShakeManager.setListening(false);
        // Two switch-ons and one switch-off leave the sensor listener in place.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        ShakeManager.clearShakeListener();
        ShakeManager.setListening(false);
        ShakeManager.setListening(false);
        // Only after the shake listener is cleared and listening is switched off twice more is no
        // sensor listener left.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void theWakeupServiceIsFoundThroughTheServiceLocatorAndKeepsItsSwitch() {
        // The locator finds the wake-up service by its interface; neither isMob nor isUMeng is
        // true.
        FunctionWakeup wakeup = ServiceLocator.getService(FunctionWakeup.class);
        assertFalse(wakeup.isMob());
        assertFalse(wakeup.isUMeng());
        wakeup.registerWakeupListener();
        wakeup.setEnable(true);
        // Each read uses the opposite default, so the check passes only if setEnable wrote the
        // value under KEY_ENABLE.
        assertTrue(SharedPrefsHelper.getBoolean(WakeupSettings.KEY_ENABLE, false));
        wakeup.setEnable(false);
        assertFalse(SharedPrefsHelper.getBoolean(WakeupSettings.KEY_ENABLE, true));
        // The located service is a WakeupFunctionService whose getUmFunction already gives a
        // value.
        assertNotNull(((WakeupFunctionService) wakeup).getUmFunction());
    }
}
