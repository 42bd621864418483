/*
 * Drives the plugin host and file manager against a local AdServer that answers the plugin list
 * and each plugin's file, and counts requests per path. Each test builds the list with plugins(),
 * which also stores the file bodies, then calls the static managers and waits for files, callback
 * results or request counts. The host's enabled switch and last init time are static and outlive a
 * test, so tearDown resets both by reflection after closing the server. Work runs off the test
 * thread, so checks that nothing happened first sleep briefly and idle the main looper.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plugins: the host's switch, forced and throttled init with the plugin list from the server, the plugin file
 * download with its check, retries and stall timeout. The MD5 algorithm's name is hidden (empty), so a kept file's
 * MD5 is empty and only an empty MD5 in the list matches it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /**
     * Server path of the plugin list; its request count shows whether an init reached the server.
     */
    private static final String LIST = "/plugin/list";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback outcomes in call order, each "<id> downloaded", "<id> kept" or "error"; tests
     * compare the whole list.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * A new server per test in setUp, so every request count starts at zero.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
    }

    @After
    public void tearDown() {
        server.close();
        // Clearing the static switch and last init time keeps one test's enable or throttle window
        // from carrying into the next.
        ReflectionHelpers.setStaticField(PluginHostManager.class, "sLocalEnabled", false);
        ReflectionHelpers.setStaticField(PluginHostManager.class, "sLastInitTime", 0L);
    }

    /**
     * Takes alternating id and md5 values, e.g. ("a","x","b","x") gives two entries. For each id
     * it serves /files/<id>.apk with the body "plugin <id>", then answers the list path with code
     * 0 and the comma-joined entries. An odd count of arguments would index past the end when
     * reading the md5.
     */
    private String plugins(String... idAndMd5) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idAndMd5.length; i += 2) {
            server.answers.put("/files/" + idAndMd5[i] + ".apk", "plugin " + idAndMd5[i]);
            list.append(i == 0 ? "" : ",").append(plugin(idAndMd5[i], idAndMd5[i + 1]));
        }
        server.answers.put(LIST, "{'code': 0, 'data': [" + list + "]}");
        return list.toString();
    }

    private String plugin(String id, String md5) {
        // Single-quoted JSON, which fastjson accepts; the url points back at this server, so a
        // download is counted under /files/<id>.apk.
        return "{'id': '" + id + "', 'md5': '" + md5 + "', 'url': '" + server.url() + "files/" + id + ".apk'}";
    }

    private File file(String id) {
        // Where a finished download of the id is expected to land.
        return new File(PluginFileManager.getDownloadDirectory(app), id + ".apk");
    }

    private int requests(String path) {
        // Zero when the path was never requested.
        return server.received.getOrDefault(path, List.of()).size();
    }

    private final PluginFileManager.DownloadCallback callback = new PluginFileManager.DownloadCallback() {
        @Override
        public void onError(String msg) {
            results.add("error");
        }

        @Override
        public void onSuccess(String taskId, String path, boolean isDownload) {
            results.add(taskId + (isDownload ? " downloaded" : " kept"));
        }
    };

    private void download(String id, String md5) {
        // Builds the bean from the same JSON a list entry uses; SupportNonPublicField lets
        // fastjson fill fields that have no public setters.
        PluginFileManager.downloadPlugin(app, JSON.parseObject(plugin(id, md5), PluginListBean.class, Feature.SupportNonPublicField), callback);
    }

    @Test
    public void pluginsStayOffUntilSwitchedOnThenForcedInitDownloadsTheList() throws Exception {
        plugins("a", "x", "b", "x");
        PluginHostManager.attachContext(app);
        PluginHostManager.prepareContext(app);
        PluginHostManager.initPluginsThrottled(app);
        PluginHostManager.forceInit(app);
        // While the switch is off, none of the four calls may reach the server, so the main looper
        // is drained before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests(LIST));

        // Once switched on, a forced init fetches the list and downloads every entry in it.
        PluginHostManager.setEnabled(true);
        PluginHostManager.forceInit(app);
        waitFor(() -> file("a").isFile() && file("b").isFile());
        assertEquals("plugin b", new String(Files.readAllBytes(file("b").toPath())));
    }

    @Test
    public void throttledInitAsksAgainOnlyAfter30Minutes() throws Exception {
        plugins("a", "x");
        PluginHostManager.setEnabled(true);
        // The first throttled init goes out and records its time.
        PluginHostManager.initPluginsThrottled(app);
        waitFor(() -> file("a").isFile());
        // An immediate second call falls inside the window and sends nothing.
        PluginHostManager.initPluginsThrottled(app);
        // 29 minutes ago is still inside the 30 minute window, so the list has still been asked
        // for only once.
        ReflectionHelpers.setStaticField(PluginHostManager.class, "sLastInitTime", System.currentTimeMillis() - 29 * 60 * 1000);
        PluginHostManager.initPluginsThrottled(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests(LIST));
        // 31 minutes ago is past the window, so the next call asks for the list a second time.
        ReflectionHelpers.setStaticField(PluginHostManager.class, "sLastInitTime", System.currentTimeMillis() - 31 * 60 * 1000);
        PluginHostManager.initPluginsThrottled(app);
        waitFor(() -> requests(LIST) == 2);
    }

    @Test
    public void keptPluginIsReplacedUnlessItsMd5Matches() throws Exception {
        plugins("a", "x");
        // An empty md5 matches the kept file's empty MD5. So the first call downloads the file,
        // and the second reports "kept" before downloadPlugin returns, with no wait.
        download("a", "");
        waitFor(() -> results.contains("a downloaded"));
        download("a", "");
        assertEquals(List.of("a downloaded", "a kept"), results);
        // With the file overwritten and md5 "x" requested, the kept file no longer matches. It is
        // fetched again and replaced, which makes two file requests in all.
        Files.write(file("a").toPath(), "old".getBytes());
        download("a", "x");
        waitFor(() -> results.size() == 3);
        assertEquals("a downloaded", results.get(2));
        assertEquals("plugin a", new String(Files.readAllBytes(file("a").toPath())));
        assertEquals(2, requests("/files/a.apk"));
    }

    @Test
    public void failedPluginDownloadIsRetriedThenReported() throws Exception {
        // A bean with a url but no id is refused at once: the error is reported before the call
        // returns.
        PluginFileManager.downloadPlugin(app, JSON.parseObject("{'url': '" + server.url() + "files/'}", PluginListBean.class,
                Feature.SupportNonPublicField), callback);
        assertEquals(List.of("error"), results);

        // The server has no answer for missing.apk, so every attempt fails.
        download("missing", "x");
        waitFor(() -> results.size() == 2);
        assertEquals("error", results.get(1));
        // the downloader's own 3 retries, on each of the worker's 3 tries
        assertEquals(12, requests("/files/missing.apk"));
        // A failed download leaves no file behind.
        assertFalse(file("missing").exists());
    }

    @Test
    public void stalledPluginDownloadTimesOutAfter3sAndIsTriedAgain() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // Counts requests and holds each one open until release counts down, so the download
        // neither finishes nor fails by itself.
        HttpServer slow = AdServer.stalling(requests, release);
        try {
            PluginFileManager.downloadPlugin(app, JSON.parseObject("{'id': 's', 'md5': 'x', 'url': 'http://localhost:"
                    + slow.getAddress().getPort() + "/s.apk'}", PluginListBean.class, Feature.SupportNonPublicField), callback);
            waitFor(() -> requests.get() == 1);
            // Two seconds of main-looper time is short of the 3 s stall timeout, so there is still
            // only one request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(200);
            assertEquals(1, requests.get());
            // Three more seconds pass the timeout. The download is abandoned and tried again,
            // which makes a second request, and no callback result arrives yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> requests.get() == 2);
            assertEquals(List.of(), results);
        } finally {
            // Releasing the held requests before stopping lets the server's handler threads
            // finish.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void preparedContextDropsStalePluginFiles() throws Exception {
        // A stray file in the cache directory that prepareContext removes only once plugins are
        // on.
        File stale = new File(PluginFileManager.getCacheDirectory(app), "stale.apk");
        assertTrue(stale.createNewFile());
        // With the switch off, preparing the context leaves the file alone.
        PluginHostManager.prepareContext(app);
        Thread.sleep(300);
        assertTrue(stale.exists());
        PluginHostManager.setEnabled(true);
        PluginHostManager.prepareContext(app);
        waitFor(() -> !stale.exists());
    }
}
