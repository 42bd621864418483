/*
 * Drives the app's download flows under Robolectric against a local AdServer, which serves apk
 * bodies and records each request by path. Every test starts with a new AdDownloadManager
 * singleton. Each ends by closing the server and emptying DownloadService's static pendingTasks,
 * since both would otherwise carry into the next test. Installed packages and launcher activities
 * are faked through the shadow package manager. waitFor polls until background downloads reach the
 * state a test expects.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanData;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads: the zhike ad apps (download, install, launch, pause and resume, batch pre-download), the system-download
 * manager, the SD card check and file clean-up. The pause action, its extra and the notification service's name are
 * hidden (empty), so the notification is never shown and the pause broadcast is an empty action.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * The MIME type the install intent carries for an apk file.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;
    private AdDownloadManager manager;

    @Before
    public void setUp() throws Exception {
        // Clears the cached singleton so getInstance builds a manager bound to this test's
        // application.
        ReflectionHelpers.setStaticField(AdDownloadManager.class, "instance", null);
        server = new AdServer();
        manager = AdDownloadManager.getInstance(app);
    }

    @After
    public void tearDown() {
        server.close();
        // pendingTasks is static and would otherwise survive into later tests.
        DownloadService.pendingTasks.clear();
    }

    private String apk(String name, String body) {
        // Registers the body the server returns for /apk/<name> and gives back the full URL of
        // that path.
        server.answers.put("/apk/" + name, body);
        return server.url() + "apk/" + name;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package manager report the package as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void adAppIsDownloadedThenInstalledAndOnceInstalledLaunched() throws Exception {
        String url = apk("game.apk", "GAME");
        manager.startDownload(url, "Game", "com.example.game", true);
        waitFor(() -> ZhikeDownloadUtils.isDownloaded(url));
        assertEquals("GAME", read(ZhikeDownloadUtils.getFilePath(url)));
        // A first download only fetches the file and starts no install screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Asking again once the file exists goes straight to the installer. The server still
        // counts one request for this apk.
        manager.startDownload(url, "Game", "com.example.game", true);
        assertEquals(APK, shadowOf(app).getNextStartedActivity().getType());
        assertEquals(1, server.received.get("/apk/game.apk").size());

        install("com.example.game");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.game";
        home.activityInfo.name = "com.example.game.Home";
        // With the package installed and a launcher activity resolvable, downloadApp opens that
        // activity instead of downloading.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, home);
        manager.downloadApp(url, "com.example.game", "Game");
        assertEquals("com.example.game.Home", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseButtonPausesTheDownloadAndResumesIt() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // This server counts each request and holds it open until release is counted down.
        HttpServer slow = AdServer.stalling(requests, release);
        try {
            String url = "http://localhost:" + slow.getAddress().getPort() + "/big.apk";
            manager.startDownload(url, "Big", "com.example.big", true);
            // Waits until the stalled download reports progress 10, so the pause arrives in the
            // middle of the transfer.
            waitFor(() -> ZhikeDownloadUtils.getProgress(url) == 10);
            // the notification's button: the pause action with the url, for this app only
            Intent pause = new Intent("").addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra("", url);
            app.sendBroadcast(pause);
            // Runs the broadcast queued on the main looper before the status is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-2, ZhikeDownloadUtils.getStatus(url));
            // Sending the same broadcast again resumes the download, which opens a second request
            // to the server.
            app.sendBroadcast(pause);
            waitFor(() -> requests.get() == 2 && ZhikeDownloadUtils.getStatus(url) == 3);
        } finally {
            // Releasing the latch lets the stalled handlers finish before the server stops with no
            // delay.
            release.countDown();
            slow.stop(0);
        }
    }

    private AdPlanData plan(String packageName, String url) {
        // fastjson accepts the single-quoted JSON, and SupportNonPublicField fills fields that
        // have no public setter.
        return JSON.parseObject("{'id': 7, 'adSource': 'zhike', 'adStyle': 1, 'packageName': '" + packageName
                + "', 'downloadUrl': '" + url + "'}", AdPlanData.class, Feature.SupportNonPublicField);
    }

    @Test
    public void batchDownloadsTheFirstAppsNotInstalledOneAfterAnother() throws Exception {
        install("com.example.installed");
        String missing = server.url() + "apk/missing.apk";
        String second = apk("second.apk", "2");
        String third = apk("third.apk", "3");
        List<AdPlanData> plans = List.of(plan("com.example.installed", apk("installed.apk", "0")),
                plan("com.example.missing", missing), plan("com.example.second", second), plan("com.example.third", third));
        // The second argument caps the batch at two downloads, counted only over plans whose
        // package is not installed.
        manager.downloadBatch(plans, 2);
        // the failed download does not stop the next one
        waitFor(() -> ZhikeDownloadUtils.isDownloaded(second));
        // missing.apk has no answer registered, yet it is requested and the next app is still
        // fetched.
        assertEquals(List.of("/apk/missing.apk", "/apk/second.apk"), new ArrayList<>(requestedApks()));
        // Gives a third download time to start if the cap did not hold, then drains the main
        // looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZhikeDownloadUtils.isDownloaded(third));
        assertFalse(server.received.containsKey("/apk/installed.apk"));
    }

    private List<String> requestedApks() {
        List<String> paths = new ArrayList<>();
        for (String path : server.received.keySet()) {
            if (path.startsWith("/apk/")) {
                paths.add(path);
            }
        }
        // A null comparator sorts the paths in natural order, so the check does not depend on
        // request timing.
        paths.sort(null);
        return paths;
    }

    @Test
    public void systemDownloadFailsWithoutItsHiddenServiceAndReleasesItsReceivers() throws Exception {
        // Counts the receivers before the manager exists, so the two it registers can be told
        // apart.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        DownloadTaskManager downloads = DownloadTaskManager.getInstance(app);
        assertEquals(receivers + 2, shadowOf(app).getRegisteredReceivers().size());
        // the DownloadManager's service name is hidden: the download cannot start, the user is told
        downloads.downloadAsync("Game", apk("game.apk", "GAME"), "com.example.game", true);
        waitFor(() -> "Game".equals(ShadowToast.getTextOfLatestToast()));
        // destroy unregisters both receivers and drops the singleton, so the next getInstance
        // builds a new manager. That manager is destroyed as well.
        DownloadTaskManager.destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertNotSame(downloads, DownloadTaskManager.getInstance(app));
        DownloadTaskManager.destroy();
    }

    @Test
    public void pendingDownloadsRunOnlyWhenTheCardIsMountedWithMoreThan100KbFree() {
        List<String> ran = new ArrayList<>();
        DownloadService.pendingTasks.add(() -> ran.add("download"));
        SdCardCheckTask check = new SdCardCheckTask(new DownloadService());
        File card = Environment.getExternalStorageDirectory();
        // four blocks of 4 KB stay in reserve: 29 available blocks leave exactly 100 KB
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Block count 100, with 29 free and available. That leaves 25 usable blocks, 100 KB, which
        // is not more than the limit, so nothing runs.
        ShadowStatFs.registerStats(card, 100, 29, 29);
        check.execute();
        // 30 available blocks leave 26 × 4 KB = 104 KB, but the card is unmounted, so the task
        // still does not run.
        ShadowStatFs.registerStats(card, 100, 30, 30);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        check.execute();
        assertEquals(List.of(), ran);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted with 104 KB, the pending task runs and is taken off the list.
        check.execute();
        assertEquals(List.of("download"), ran);
        assertTrue(DownloadService.pendingTasks.isEmpty());
    }

    @Test
    public void cleanUpDeletesCachedFilesAndUntrackingKeepsTheFile() throws Exception {
        File kept = new File(app.getCacheDir(), "kept.apk");
        File cached = new File(app.getCacheDir(), "cached.apk");
        assertTrue(kept.createNewFile() && cached.createNewFile());
        FileCleanupManager cleanup = FileCleanupManager.getInstance();
        cleanup.addPath(kept);
        // removePath stops tracking the file without deleting it.
        cleanup.removePath(kept);
        // cleanFile deletes the file at once, whether it was tracked or not.
        cleanup.cleanFile(cached);
        assertTrue(kept.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void rewardProviderAndDirectoryFilter() {
        // the matched provider's name is hidden (empty)
        assertTrue(ProviderFactory.createProvider("") instanceof MatchedRewardDownloadListener);
        assertTrue(ProviderFactory.createProvider("other") instanceof DefaultRewardDownloadListener);
        DirectoryFilter filter = new DirectoryFilter();
        // The cache directory exists and is a directory, so it is accepted. A path that does not
        // exist is not.
        assertTrue(filter.accept(app.getCacheDir()));
        assertFalse(filter.accept(new File(app.getCacheDir(), "none")));
    }
}
