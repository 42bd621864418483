/*
 * Exercises the ad SDK's statistics path against a local AdServer that records each request body
 * per path and replays canned answers. setUp points the SDK's host at that server with prdid "p1"
 * before every test, so every request the code makes lands there and can be read back through
 * received. Asynchronous sends are awaited with waitFor polling, and short sleeps let a send
 * happen before a test checks that it did not. The remaining tests call the serializers, session
 * keys, task stack, stage timer, loggers, stream helpers and small utilities directly, without the
 * server.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.cm.base.infoc.for_.u2c3b;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The ad SDK's statistics requests and event buffer, and the helpers beside them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test means recorded bodies and methods never carry over from one
        // test into the next.
        server = new AdServer();
        // The SDK must be initialised before any request is built, so that the host URL resolves
        // to the local server; "p1" is the prdid that later shows up in request paths and event
        // bodies.
        SceneAdSdk.init(app, SceneAdParams.builder().hostUrl(server.url()).prdid("p1").build());
    }

    @After
    public void tearDown() {
        // Closing the server here pairs with the new one made in setUp.
        server.close();
    }

    /**
     * Gives an empty list for a path never hit, so waitFor conditions can call size() before the
     * first request has arrived.
     */
    private List<String> received(String path) {
        return server.received.getOrDefault(path, List.of());
    }

    @Test
    public void eventServiceSendsTheFirstEventAtOnceAndBuffersLaterOnes() throws Exception {
        server.answers.put("/events", "{}");
        // The anonymous subclass supplies only the target URL; dispatching, buffering and flushing
        // all come from BaseRequestService.
        BaseRequestService service = new BaseRequestService(app) {
            @Override
            protected String getRequestUrl() {
                return server.url() + "events";
            }
        };
        // The first event goes out at once, and its body carries the event name, its properties
        // and the channel field.
        service.dispatch("walk", new JSONObject().put("steps", 1));
        waitFor(() -> received("/events").size() == 1);
        JSONObject sent = new JSONObject(received("/events").get(0));
        assertEquals("walk", sent.getString("event"));
        assertEquals(1, sent.getJSONObject("properties").getInt("steps"));
        assertEquals("xmaili", sent.getString("channel"));
        // after the first event the service gathers up to 20 before sending, or sends when flushed
        service.dispatch("run", new JSONObject());
        // The pause gives an asynchronous send time to happen, so a count still at 1 shows that
        // "run" was held in the buffer rather than sent.
        Thread.sleep(300);
        assertEquals(1, received("/events").size());
        // flush sends the buffered events even though fewer than 20 have gathered.
        service.flush();
        waitFor(() -> received("/events").size() == 2);
        assertEquals("run", new JSONObject(received("/events").get(1)).getString("event"));
        // what was sent is not sent again
        service.flush();
        // After a flush with nothing left in the buffer, the pause followed by an unchanged count
        // of 2 shows that no further request was made.
        Thread.sleep(300);
        assertEquals(2, received("/events").size());
    }

    @Test
    public void jsonRequestsGoOutWithTheirMethodAndTheirArrayAsBody() throws Exception {
        server.answers.put("/json", "{}");
        // A GET with no array goes out with an empty body, which is recorded as "".
        new JsonRequest.JsonRequestBuilder(app).setUrl(server.url() + "json").setMethod(Request.Method.GET).build().request();
        // No method is set here and an array is given, so the request is sent as a POST whose body
        // is the array's text "[1,2]".
        new JsonRequest.JsonRequestBuilder(app).setUrl(server.url() + "json").setJsonArray(new JSONArray("[1,2]")).build().request();
        waitFor(() -> received("/json").size() == 2);
        // server.methods records "METHOD path" strings, so both verbs on the same path can be
        // checked at once.
        assertTrue(server.methods.toString(), server.methods.containsAll(List.of("GET /json", "POST /json")));
        // containsAll rather than an ordered check, because the two asynchronous requests can
        // arrive in either order.
        assertTrue(received("/json").toString(), received("/json").containsAll(List.of("", "[1,2]")));
    }

    @Test
    public void sceneRequesterHandsOnTheSceneData() throws Exception {
        // the path's parts and the data's key are hidden (""): prdid, channel and position run together
        server.answers.put("/p1xmailipos", "{'': {'scene': 3}}");
        // CopyOnWriteArrayList because the callbacks can run on another thread while waitFor reads
        // the list.
        List<String> got = new CopyOnWriteArrayList<>();
        // "pos" completes the path that has an answer, so the success callback receives the object
        // holding scene 3.
        SceneAdRequester.getInstance().fetchData("pos", data -> got.add("data " + data.optInt("scene")), error -> got.add("error"));
        // "none" builds a path the server has no answer for, so only the error callback runs.
        SceneAdRequester.getInstance().fetchData("none", data -> got.add("data"), error -> got.add("error"));
        waitFor(() -> got.size() == 2);
        // Either fetch can finish first, so membership is checked instead of order.
        assertTrue(got.containsAll(List.of("data 3", "error")));
    }

    @Test
    public void adStatisticsUploadsItsLogThroughTheConfig() throws Exception {
        SceneAdStatistics statistics = SceneAdStatistics.getInstance(app);
        // The arguments are kind 2, position "pos", ad source "csj", "v1" and "co"; the body
        // posted to /statistics/log carries at least the kind and adSource fields.
        statistics.uploadLog(2, "pos", "csj", "v1", "co");
        waitFor(() -> received("/statistics/log").size() == 1);
        JSONObject log = new JSONObject(received("/statistics/log").get(0));
        assertEquals(2, log.getInt("kind"));
        assertEquals("csj", log.getString("adSource"));
    }

    @Test
    public void reporterEventsGoToTheStatisticsUpload() throws Exception {
        // The event name must appear somewhere in a body sent to /statistics/upload; anyMatch
        // allows other uploads on the same path.
        StatisticsReporter.reportSimpleEvent(app, "plugin_loaded");
        waitFor(() -> received("/statistics/upload").stream().anyMatch(b -> b.contains("plugin_loaded")));
    }

    @Test
    public void adEventCarriesTheBidPrice() throws Exception {
        RoiAdInfo ad = new RoiAdInfo.AdInfoBuilder().setAdId("ad1").setAppId("app1").setBidPrice("12.5").build();
        // The ad's id becomes event_id_cp, and its bid price is kept as the string "12.5" under
        // event_info.ad_price.
        JSONObject event = StatsEvent.forAd(ad).toJson();
        assertEquals("ad1", event.getString("event_id_cp"));
        assertEquals("12.5", event.getJSONObject("event_info").getString("ad_price"));
        // getJSONObject throws when app_info is absent, so this line also requires the event to
        // carry that object.
        assertEquals("p1", event.getJSONObject("app_info").optString("prdId", "p1"));
    }

    @Test
    public void datFileRecordsFollowTheirSpec() throws Exception {
        u2c3b spec = new u2c3b();
        // The expected bytes show the layout: the number after the first colon becomes a two-byte
        // short, all bit fields share one byte placed ahead of the other fields, a string is its
        // two-byte length followed by each byte XOR-ed with 0x88, and an int takes four bytes;
        // 2+1+2+1+4 gives the 10-byte record for ok=true, name "a", count 5.
        spec.ᚏ = "walk:7 ok:bit name:string count:int";
        ContentValues values = new ContentValues();
        values.put("ok", true);
        values.put("name", "a");
        values.put("count", 5);
        byte[] record = DatFileSerializer.serializeItem(spec, values);
        // table id, the bits, the XOR-ed string with its length, the int
        assertArrayEquals(ByteBuffer.allocate(10).putShort((short) 7).put((byte) 1).putShort((short) 1).put((byte) ('a' ^ 0x88))
                .putInt(5).array(), record);
        // With count and ok removed only name remains, and serializeItem then returns null instead
        // of a record.
        values.remove("count");
        values.remove("ok");
        assertNull(DatFileSerializer.serializeItem(spec, values));
        // a value that is missing or of the wrong type is a zero of its field's width
        spec = new u2c3b();
        // Bits pack from the lowest bit in spec order: ok (null, so 0) at bit 0 and on (true) at
        // bit 1 give the byte 2, and the string "many" in an int field is written as four zero
        // bytes.
        spec.ᚏ = "walk:7 ok:bit count:int on:bit name:string";
        values.putNull("ok");
        values.put("count", "many");
        values.put("on", true);
        assertArrayEquals(ByteBuffer.allocate(10).putShort((short) 7).put((byte) 2).putInt(0).putShort((short) 1).put((byte) ('a' ^ 0x88))
                .array(), DatFileSerializer.serializeItem(spec, values));
        // The header opens with the short 1.
        assertEquals(1, ByteBuffer.wrap(DatFileSerializer.buildHeader()).getShort());
    }

    @Test
    public void sessionKeysAreWrappedAndReused() throws Exception {
        SessionKeyProvider provider = SessionKeyProvider.create();
        SessionKey key = provider.getSessionKey();
        // The provider caches its key, so a second call returns the very same object.
        assertSame(key, provider.getSessionKey());
        // The raw key is 16 bytes long and its wrapped form is 128 bytes long.
        assertEquals(16, key.key.getEncoded().length);
        assertEquals(128, key.encryptedKey.length);
        // Pairs are split on '&' and then on '=': "b=" and a bare "c" both map to an empty string.
        ContentValues query = SessionUtil.parseQuery("a=1&b=&c");
        assertEquals("1", query.getAsString("a"));
        assertEquals("", query.getAsString("b"));
        assertEquals("", query.getAsString("c"));
        // A single bare word with neither '&' nor '=' yields null rather than a one-key map.
        assertNull(SessionUtil.parseQuery("abc"));
        // The session id is exactly 19 decimal digits.
        assertTrue(SessionUtil.generateSessionId().matches("\\d{19}"));
    }

    @Test
    public void stackedTaskRunsTheHeadOnlyWhenReady() {
        List<String> ran = new ArrayList<>();
        // A one-element array lets the anonymous entry read a flag that the test flips later.
        boolean[] ready = {false};
        TaskStack stack = new TaskStack();
        stack.items.add(new TaskStack.Entry() {
            boolean isReady() { return ready[0]; }
            public void execute() { ran.add("run"); }
            public void onFinish() { ran.add("finish"); }
        });
        StackedTask task = new StackedTask(stack);
        // The head entry is not ready, so nothing runs and it stays on the stack.
        task.execute();
        assertEquals(List.of(), ran);
        ready[0] = true;
        task.execute();
        // onFinish calls the head's onFinish and removes it, which is why the stack ends empty.
        task.onFinish();
        assertEquals(List.of("run", "finish"), ran);
        assertTrue(stack.items.isEmpty());
    }

    @Test
    public void stageTimerKeepsItsStateUnderItsKey() {
        StageTimer timer = new StageTimer(app);
        // With no saved state under "walk", load starts a new segment with a positive start time.
        timer.load("walk");
        long created = timer.getSegmentStart();
        assertTrue(created > 0);
        // finish clears the key, so a later load is needed before the timer is used again.
        timer.finish();
        assertNull(timer.getKey());
        StageTimer again = new StageTimer(app);
        again.load("walk");
        // A separate instance reading the same key gets the same start time, so the state is
        // persisted under the key rather than held per instance.
        assertEquals(created, again.getSegmentStart());
        assertTrue(again.getElapsedTotal() >= 0);
        // reload switches the timer over to another key.
        again.reload("run");
        assertEquals("run", again.getKey());
        // a stored value that does not read back starts the timer afresh, not at 1970
        PrefsStore.putString(app, "broken", "broken_x");
        StageTimer stored = new StageTimer(app);
        stored.load("broken");
        // Elapsed time is counted from the fresh start; had the start read as 0, the total would
        // be decades of milliseconds instead of under a minute.
        stored.accumulateElapsed();
        assertTrue(stored.getElapsedTotal() < 60_000);
        // a key with an underscore reads back its saved times
        PrefsStore.putString(app, "step_walk", "step_walk_5_6_7_8");
        stored.load("step_walk");
        assertEquals(List.of(5L, 6L, 8L), List.of(stored.getSegmentStart(), stored.getElapsedTotal(), stored.getLastTime()));
    }

    @Test
    public void tagLoggerSendsToItsCollector() {
        List<String> lines = new ArrayList<>();
        // The collector gets the tag, level, frame offset, an extra value and the message; the
        // lambda keeps only the text after the first ") ", dropping the prefix the logger puts
        // before it.
        LogCollector collector = (tag, level, frameOffset, extra, msg) -> lines.add(tag + " " + level + " " + msg.substring(msg.indexOf(") ") + 2));
        // Collectors are registered per tag, so "other" below reaches no collector at all.
        TagLogger.setCollectorForTag("walk", collector);
        TagLogger.getInstance("walk").info("steps %d", 5);
        // An exception whose cause is an UnknownHostException is still collected at ERROR level,
        // but with empty text after the prefix.
        TagLogger.getInstance("walk").errorThrowable(new RuntimeException(new UnknownHostException()));
        TagLogger.getInstance("other").info("not collected");
        assertEquals(List.of("walk " + Log.INFO + " steps 5", "walk " + Log.ERROR + " "), lines);
    }

    @Test
    public void streamsCopyDecodeAndReportProgress() throws Throwable {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[100];
        // A listener that always returns true lets all 100 bytes through, and the call reports
        // true.
        assertTrue(StreamUtils.copyWithLimit(new ByteArrayInputStream(data), out, (copied, total) -> true, 10));
        assertEquals(100, out.size());
        // a cancel counts below 75 %, not after
        assertFalse(StreamUtils.copyWithLimit(new ByteArrayInputStream(data), new ByteArrayOutputStream(), (copied, total) -> copied < 50, 10));
        assertTrue(StreamUtils.copyWithLimit(new ByteArrayInputStream(data), new ByteArrayOutputStream(), (copied, total) -> copied < 80, 10));
        // The key repeats over the input: 1^7, 2^8, and then 3^7 once the two-byte key wraps
        // around.
        assertArrayEquals(new byte[]{1 ^ 7, 2 ^ 8, 3 ^ 7}, XorStreams.xorStream(new ByteArrayInputStream(new byte[]{1, 2, 3}), new byte[]{7, 8}));
        List<Long> progress = new ArrayList<>();
        // "步数" is 6 bytes in UTF-8 (3 per character) and "10" is 2 more, so the full body is 8
        // bytes long.
        StringBody body = new StringBody().append("步数").append("10");
        body.setListener((file, current, total) -> progress.add(current));
        // Starting at byte 3 skips the first character and leaves "数10", which is 5 bytes.
        body.setRangeStart(3);
        try (InputStream in = body.openContent()) {
            assertEquals("数10", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(8, body.getContentLength());
        // The last progress report is the 5 bytes actually read from the range, not the 8-byte
        // total.
        assertEquals(Long.valueOf(5), progress.get(progress.size() - 1));
        // The HTTP entity's length is the 5 bytes remaining after the range start, while
        // getContentLength above still reports the full 8.
        assertEquals(5, ((org.apache.http.HttpEntity) body.toHttpEntity()).getContentLength());
    }

    @Test
    public void resumedBodyStartsAtItsRangeOnAStreamThatSkipsLittleAtATime() throws Throwable {
        // Only openStream and getContentLength are supplied; openContent positions the stream at
        // the range start itself.
        ResumableStreamBody body = new ResumableStreamBody() {
            @Override
            protected InputStream openStream() {
                // as a network stream: a skip goes no further than what has arrived
                return new FilterInputStream(new ByteArrayInputStream("0123456789".getBytes(StandardCharsets.UTF_8))) {
                    @Override
                    public long skip(long n) throws IOException {
                        // Each skip moves at most 2 bytes, so reaching offset 5 takes three calls
                        // (2, 2, 1) and openContent must keep skipping until the full count is
                        // reached.
                        return super.skip(Math.min(n, 2));
                    }
                };
            }

            @Override
            protected long getContentLength() {
                return 10;
            }
        };
        body.setRangeStart(5);
        try (InputStream in = body.openContent()) {
            assertEquals("56789", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void ipTaskPostsTheResolvedIpToItsHost() throws Exception {
        // The answer carries the address under the key real-ip.
        server.answers.put("/ip", "{'real-ip': '10.0.0.8'}");
        List<Message> messages = new ArrayList<>();
        HandlerHost host = new HandlerHost();
        host.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        // The task fetches the URL and posts a message with what 3 and the resolved IP as obj to
        // the host's handler.
        new IpResolveTask(host).execute(server.url() + "ip");
        waitFor(() -> !messages.isEmpty());
        assertEquals(3, messages.get(0).what);
        assertEquals("10.0.0.8", messages.get(0).obj);
        // A GET on a path with no answer returns an empty string.
        assertEquals("", HttpUtil.httpGet(server.url() + "missing", null));
    }

    @Test
    public void smallHelpers() throws Exception {
        // Times use a 12-hour clock with a 上午 or 下午 marker and two-digit fields, so 15:30 becomes
        // 下午 03:30.
        assertEquals("上午 09:05", TimeUtils.formatRecordTime(app, 9, 5));
        assertEquals("下午 03:30", TimeUtils.formatRecordTime(app, 15, 30));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), TimeUtils.getDayOfYear());
        // The Robolectric test thread is the main looper thread, so this holds here.
        assertTrue(ThreadUtils.isMainThread());
        assertEquals(app.getPackageName(), ProcessNameUtils.getProcessName(app));
        // An unknown property falls back to the given default.
        assertEquals("", SystemPropertyReader.getProperty("no.such.property", ""));
        // Before enableDebug is called, debug writes nothing, which is why ShadowLog holds only
        // "shown".
        SwitchableLogger.debug("Logger4Test", "hidden");
        SwitchableLogger.enableDebug();
        SwitchableLogger.debug("Logger4Test", "shown");
        assertEquals(List.of("shown"), ShadowLog.getLogsForTag("Logger4Test").stream().map(l -> l.msg).collect(Collectors.toList()));
        IllegalStateException error = new IllegalStateException();
        // getThrowable hands back exactly the object that getError returns.
        assertSame(error, ThrowableUtil.getThrowable(new ErrorSource() {
            protected Throwable getError() { return error; }
        }));
        ValueFetcher fetcher = new ValueFetcher();
        // The waiting thread loops on the fetcher's lock until value is set, so it can only finish
        // if the setter also notifies that lock.
        Thread waiting = new Thread(() -> {
            synchronized (fetcher.lock) {
                while (fetcher.value == null) {
                    try {
                        fetcher.lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        waiting.start();
        // The padded text is stored trimmed as "oaid", and the lock is notified.
        new WaitingCallback(fetcher).onLog(" oaid ");
        waiting.join(2000);
        // A thread still alive after the 2 s join would mean the waiter was never woken.
        assertFalse(waiting.isAlive());
        assertEquals("oaid", fetcher.value);
    }
}
