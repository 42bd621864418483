/*
 * Exercises the push area's helper classes one at a time under Robolectric and checks their
 * effects through framework shadows. These include notification extras, the shadow
 * NotificationManager and started activities, log entries collected by ShadowLog, the JVM default
 * uncaught exception handler, secure settings, and a temporary directory. logged() is the shared
 * check. Statics the tests touch, such as the cached device id, the submitted request list and the
 * default handler, are reset by the tests that use them.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.mob.commons.u1b8e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The push area's smaller parts: notifications, loggers, the crash hook, device id, platform requests, files, payloads. */
@RunWith(RobolectricTestRunner.class)
public class PushPartsTest {

    static boolean logged(String tag, String message) {
        // Matches whole messages only; an entry that merely contains the text does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void meizuNotificationsShowTheirExpandedTextButNoImageThatCannotLoad() {
        Application app = RuntimeEnvironment.getApplication();
        MessageV3 text = new MessageV3("步数", new MessageV3.Style("今天走了 8000 步", null));
        // A big-text style gives its expanded text in EXTRA_BIG_TEXT.
        Notification shown = new MeizuBigTextStyleBuilder(app, null).build(text);
        assertEquals("今天走了 8000 步", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Port 1 on localhost is expected to refuse the connection, so the picture cannot load and
        // EXTRA_PICTURE stays unset.
        MessageV3 picture = new MessageV3("步数", new MessageV3.Style(null, "http://127.0.0.1:1/none.png"));
        assertNull(new BigPictureNotification(app, null).build(picture).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void progressNotificationReportsPendingProgressOnceAndCancels() {
        List<String> updates = new ArrayList<>();
        // Records each applyUpdate call as changed:displayed:show instead of touching the
        // notification manager.
        ProgressNotification notification = new ProgressNotification(7, "下载", "") {
            @Override
            public void applyUpdate(boolean changed, int displayed, boolean show) {
                updates.add(changed + ":" + displayed + ":" + show);
            }
        };
        // The pending 40 is applied on refresh as a change. update(40, 100) then works out to the
        // same 40 and is reported as unchanged, so there are exactly two entries.
        notification.setPendingProgress(40);
        notification.refresh(true);
        notification.update(40, 100);
        assertEquals(List.of("true:40:true", "false:40:true"), updates);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted under the same id 7 is the one cancel() is expected to remove.
        manager.notify(7, new Notification());
        notification.cancel();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void notificationPermissionFollowsTheSystemAndSettingsOpenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow's switch drives isNotificationEnabled both ways.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(PermissionHelper.isNotificationEnabled(app));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(PermissionHelper.isNotificationEnabled(app));
        PermissionHelper.openNotificationSettings(app);
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK; only that
        // bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void debugBroadcastsSwitchTheAnalyticsDebugFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // After register(), the DEBUG_ON and DEBUG_OFF broadcasts set and clear the static flag.
        // Idling the main looper delivers each broadcast before the flag is read.
        XiaomiDebugManager.getInstance(app).register();
        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_ON"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(com.xiaomi.analytics.a.a.u168f.ᚏ);
        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_OFF"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(com.xiaomi.analytics.a.a.u168f.ᚏ);
    }

    @Test
    public void huaweiCallsWaitForAConnectedClient() throws Exception {
        // Neither call finds a connected client, so each logs once under HMSAgent. Waiting for two
        // entries lets both finish before the message is checked.
        new PushNotifyManager().setNotifyEnabled(true);
        new HuaweiAgreementChecker().queryAgreement();
        com.obraren.sceneadsdk.AdServer.waitFor(() -> ShadowLog.getLogsForTag("HMSAgent").size() == 2);
        assertTrue(logged("HMSAgent", "client not connted"));
    }

    @Test
    public void loggersWriteUnderTheirTags() {
        // LogcatLogger starts under the xiaomi tag, and setTag changes the tag for later calls, so
        // "two" lands under push.
        LogcatLogger logger = new LogcatLogger();
        logger.log("one");
        logger.setTag("push");
        logger.logWithThrowable("two", new RuntimeException());
        assertTrue(logged("xiaomi", "one"));
        assertTrue(logged("push", "two"));
        // AppLogger writes under the MobLog tag.
        AppLogger.getInstance().logInfo("three");
        assertTrue(logged("MobLog", "three"));
    }

    @Test
    public void crashHookLogsAndHandsTheCrashToThePreviousHandler() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> forwarded = new ArrayList<>();
        // A recording handler is made the default before install(), so it is the previous handler
        // the crash hook must forward to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> forwarded.add(e));
        try {
            CrashHandler.install();
            RuntimeException crash = new RuntimeException("crash");
            // Calling the new default directly must hand the very same exception object on to the
            // recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), forwarded);
        } finally {
            // Restores the JVM-wide handler so that later tests run with the usual one.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void deviceIdIsTheDevicesOwnAndStaysCached() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Clears the static cache so getDeviceId reads the ANDROID_ID that was just set.
        DeviceIdManager.cachedDeviceId = null;
        assertFalse(DeviceIdManager.isEmulator());
        assertEquals("a1b2", DeviceIdManager.getDeviceId(app));
        // Once read, the same id comes back through the unique-id and cached-id accessors.
        assertEquals("a1b2", DeviceIdManager.getUniqueDeviceId(new u1b8e("push")));
        assertEquals("a1b2", DeviceIdManager.getCachedDeviceId());
    }

    @Test
    public void platformRequestsCarryTheirArgumentsAndUploadsNeedAFile() throws Exception {
        AdRequestManager manager = new AdRequestManager(RuntimeEnvironment.getApplication(), false);
        // submitted is a static list; clearing it lets indexes 0 and 1 refer to this test's two
        // requests.
        PushRequestStore.submitted.clear();
        assertTrue(manager.submitParamRequestType3("id", "key", "push", "tag", true));
        assertTrue(manager.submitCommandRequest("clear", 1, 2));
        Map.Entry<String, Map<String, Object>> param = PushRequestStore.submitted.get(0);
        assertEquals("ParamRequest", param.getKey());
        // Values in insertion order: the four strings, then the type 3, then the flag.
        assertEquals(Arrays.asList("id", "key", "push", "tag", 3, true), new ArrayList<>(param.getValue().values()));
        assertEquals("clear", PushRequestStore.submitted.get(1).getValue().get("command"));
        // A missing file comes back as a result carrying a FileNotFoundException rather than as a
        // thrown one.
        assertTrue(manager.uploadFile("a", "b", "k", new File("/no/such/file")).error instanceof java.io.FileNotFoundException);
    }

    /**
     * Minimal concrete builder; self() returns this so that the generic setters chain with the
     * Builder type.
     */
    static class Builder extends AnalyticsEvent.EventBuilder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }
    }

    @Test
    public void analyticsEventsFillTheirIdAndTime() {
        AnalyticsEvent event = new AnalyticsEvent(new Builder().setTimestamp(1000L));
        // fillParams writes the timestamp as text under ts and the generated event id under ei.
        EventParams params = event.fillParams(new EventParams());
        assertEquals("1000", params.get("ts"));
        assertEquals(event.getEventId(), params.get("ei"));
        assertFalse(event.getEventId().isEmpty());
    }

    @Test
    public void loggingThreadHandsAnExceptionOnWithCode9() throws Exception {
        // The writer throws at once, so the thread's run ends in an exception, which is logged as
        // error 9 under LogWriter.
        ErrorLoggingThread thread = new ErrorLoggingThread(new LogWriter(() -> {
            throw new IllegalStateException("disk full");
        }), "writer");
        thread.start();
        thread.join();
        assertTrue(logged("LogWriter", "error 9"));
    }

    @Test
    public void filesAreCopiedListedByTimestampAndDeleted() throws Exception {
        File root = Files.createTempDirectory("push").toFile();
        File source = new File(root, "logs");
        new File(source, "sub").mkdirs();
        // Names end in a dash and a number that the listing compares with the cutoff; notes has no
        // number.
        Files.write(new File(source, "sub/a-100").toPath(), "x".getBytes());
        Files.write(new File(source, "b-300").toPath(), "y".getBytes());
        Files.write(new File(source, "notes").toPath(), "z".getBytes());
        FileUtils.copyDirectory(source.getPath(), root + "/copy");
        assertEquals("x", new String(Files.readAllBytes(new File(root, "copy/sub/a-100").toPath())));
        List<String> old = new ArrayList<>();
        // With the cutoff "200", b-300 is left out as newer, while notes and the sub directory are
        // returned; a-100 inside sub is not listed on its own.
        for (File file : FileUtils.listFilesOlderThan(source.getPath(), "200")) {
            old.add(file.getName());
        }
        // Listing order is not fixed, so the names are sorted before comparing.
        old.sort(null);
        assertEquals(List.of("notes", "sub"), old);
        // deleteDirectory removes the root together with its contents, including the copy.
        assertTrue(FileUtils.deleteDirectory(root.getPath()));
        assertFalse(root.exists());
    }

    @Test
    public void payloadRoundTripsAndSkipsUnknownFields() throws Exception {
        // The type -2 covers a negative int, and 步 covers a multi-byte UTF-8 string.
        ProtoMessages.ProtoPayload payload = new ProtoMessages.ProtoPayload().setType(-2).setEnabled(true).setCount(300)
                .addItem("a").addItem("步");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Puts 9 bytes ahead of the payload on the same stream, which is why the size check adds
        // 9. parseFrom must step over those bytes to reach the payload's fields.
        new CodedOutputStreamMicro(bytes).a(9, "unknown");
        payload.a(new CodedOutputStreamMicro(bytes));
        assertEquals(payload.b() + 9, bytes.size());
        ProtoMessages.ProtoPayload read = ProtoMessages.ProtoPayload.parseFrom(bytes.toByteArray());
        assertEquals(-2, read.getType());
        assertTrue(read.isEnabled());
        assertEquals(300, read.getCount());
        // The flag was never set, so hasFlag reads false after parsing.
        assertFalse(read.hasFlag());
        assertEquals(List.of("a", "步"), read.getItemList());
    }
}
