/*
 * Checks the step module under Robolectric against a local HttpServer that records each uploaded
 * step count and answers with a chosen status and server count. setUp clears the StepManager
 * singleton, points BucketManager at that server, adds a step-counter sensor and subscribes this
 * class to EventBus, so every test starts with a fresh manager. Tests feed cumulative counter
 * readings through step() and collect StepChangeEvent values in stepEvents. They read uploads in
 * the order sent with nextPost(), which idles the main looper while it waits so that the replies
 * to uploads get handled.
 */
package com.quavafen.stepaward.module.step;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;
import com.quavafen.stepaward.StepAwardApp;
import com.quavafen.stepaward.business.event.StepChangeEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.StepInitDispatcher;

/** Step counting: the worker the app schedules, the sensor's steps to StepChangeEvent and to the server. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main thread by onStepChange, in the order the events arrive.
     */
    private final List<Integer> stepEvents = new ArrayList<>();
    /**
     * Written from the server's handler thread and read by nextPost on the test thread, hence a
     * blocking, thread-safe queue.
     */
    private final BlockingQueue<Integer> posted = new LinkedBlockingQueue<>();
    /**
     * A step-counter sensor reports a running total since it started, so each value step() sends
     * is a cumulative count, not an increment.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private HttpServer server;
    /**
     * volatile because the server thread reads these when answering while the test thread changes
     * them mid-test.
     */
    private volatile int status = 200;
    private volatile int serverStep = 30;

    /**
     * EventBus calls this for each StepChangeEvent once setUp has registered the instance, passing
     * the step count the manager computed.
     */
    @Subscribe
    public void onStepChange(StepChangeEvent event) {
        stepEvents.add(event.getStepNum());
    }

    @Before
    public void setUp() throws Exception {
        // StepManager keeps a static instance, so clearing it makes getInstance build a manager
        // that sees this test's sensor and server.
        ReflectionHelpers.setStaticField(StepManager.class, "instance", null);
        // Port 0 lets the system pick a free port, read back below to build the host URL; backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Non-digits are stripped and the rest is parsed, so a body such as {"stepNum":30}
            // yields 30; all digits in the body are joined into one number.
            posted.add(Integer.parseInt(body.replaceAll("\\D", "")));
            // Every reply carries serverStep as the count the app may adopt on sync, and status
            // decides whether the client treats the reply as a success.
            byte[] answer = ("{\"code\":0,\"data\":{\"stepNum\":" + serverStep + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Sends the upload client to the local server; it has to happen before the manager sends
        // anything.
        BucketManager.init(app, KeepAliveConfig.Builder.create()
                .setHostUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build());
        // Adds the counter to the shadowed SensorManager, so a manager can find it and step() can
        // reach its listeners.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so an instance left registered would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    /**
     * Delivers one reading to every listener registered for the sensor; step(1000) followed by
     * step(1012) amounts to twelve steps.
     */
    private void step(float counterValue) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{counterValue}).build());
    }

    /** The next step count the server got; the uploader's answers reach the main thread meanwhile. */
    private int nextPost() throws InterruptedException {
        // Up to 500 polls of 20 ms each, about ten seconds, before it gives up.
        for (int i = 0; i < 500; i++) {
            Integer steps = posted.poll(20, TimeUnit.MILLISECONDS);
            if (steps != null) {
                return steps;
            }
            // Runs the main-thread work posted in the meantime, such as the handling of the
            // server's reply, which can lead to the next upload.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no upload reached the server");
    }

    private ListenableWorker.Result runWorker() {
        // Runnable::run as the task executor runs work inline, and doWork is called directly, so
        // the worker finishes on the test thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new StepWorker(app, params).doWork();
    }

    @Test
    public void appStartSchedulesTheStepWorker() throws Exception {
        // WorkManager keeps its instance in a static field: start the app again on a fresh one
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManager workManager = WorkManager.getInstance(app);
        // The tag is counted first because it may already hold work, and the new request is then
        // expected at index before.
        int before = workManager.getWorkInfosByTag(StepWorker.class.getName()).get().size();
        ((StepAwardApp) app).onInit();
        List<WorkInfo> infos = workManager.getWorkInfosByTag(StepWorker.class.getName()).get();
        assertEquals(before + 1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(before).getState());
    }

    @Test
    public void firstRunSyncsWithTheServerThenCountsAndUploadsSteps() throws Exception {
        // After a successful run, the sticky StepInitDispatcher must report the manager
        // initialised and a counter available.
        assertEquals(ListenableWorker.Result.success(), runWorker());
        StepInitDispatcher init = EventBus.getDefault().getStickyEvent(StepInitDispatcher.class);
        assertTrue(init.initialized && init.available);
        // first launch: steps wait until the server's count for today comes back
        assertEquals(0, nextPost());
        // This reading arrives before the sync reply has been handled, so it produces no event.
        step(1000);
        assertTrue(stepEvents.isEmpty());
        // Keeps idling the main looper and resending the same reading until the sync answer lets
        // the manager adopt a base and emit.
        for (int i = 0; i < 500 && stepEvents.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            step(1000);
        }
        // the server's 30 becomes the base: the counter's first value only sets its origin
        assertEquals(Collections.singletonList(30), stepEvents);
        // The adopted count goes back to the server as the next upload.
        assertEquals(30, nextPost());
        step(1012);
        // 30 plus 1012 − 1000 gives 42.
        assertEquals(Integer.valueOf(42), stepEvents.get(1));
        // within two seconds of the last upload nothing is sent
        assertNull(posted.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void failedSyncUploadsTheLocalSteps() throws Exception {
        StepManager manager = StepManager.getInstance(app);
        manager.startStepCounting();
        // 500 becomes the counter's origin, so this reading counts 0 steps and is uploaded at
        // once.
        step(500);
        // 507 − 500 = 7, which is held back by the two-second upload interval.
        step(507);
        // the first reading is uploaded at once, the next one waits out the interval
        assertEquals(0, nextPost());
        // From here on the server answers with status 500, so the sync that initialize starts
        // fails.
        status = 500;
        // The flag is set first so that the assertion below shows initialize clearing it.
        StepSettings.setBatteryGuideShown(app, true);
        manager.initialize();
        assertFalse(StepSettings.isBatteryGuideShown(app));
        // The sync request itself arrives first, carrying 0.
        assertEquals(0, nextPost());
        // the failed sync resumes with the local count
        assertEquals(7, nextPost());
    }

    @Test
    public void noUploadWhileAGuideIsShown() throws Exception {
        StepSettings.setKeepAliveGuideShown(app, true);
        StepManager.getInstance(app).startStepCounting();
        step(10);
        step(15);
        // 15 − 10 = 5, because counting goes on and only uploads stop.
        assertEquals(Integer.valueOf(5), stepEvents.get(1));
        // Nothing is posted within 300 ms, although a first reading is otherwise uploaded at once.
        assertNull(posted.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void firstLaunchIsConsumedOnce() {
        // Robolectric gives each test fresh preferences, so the first call reports a first launch
        // and uses it up.
        assertTrue(StepSettings.consumeFirstLaunch(app));
        assertFalse(StepSettings.consumeFirstLaunch(app));
        StepSettings.setWallpaperGuideShown(app, true);
        assertTrue(StepSettings.isWallpaperGuideShown(app));
    }
}
