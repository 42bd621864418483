/*
 * Takes the install guide through its config request, APK download and install offers, with a
 * local AdServer serving the config, the APK and the statistics upload, and Robolectric's package
 * manager and application shadows standing for the installed packages and the started activities.
 * setUp resets the manager and the default EventBus, deletes the target APK and marks one package
 * as installed, so the guide has to choose the second item. listen sets the config answer and a
 * download listener that records outcomes; start then switches the manager on with setState(1) and
 * waits for the config request and, when a download is expected, its outcome. started drains the
 * started-activity queue, so each call sees only the launches since the previous one.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.model.event.LSEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The in-app install guide: its config, the APK download, and the EventBus module that starts the install. */
@RunWith(RobolectricTestRunner.class)
public class InsideGuideTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Download outcomes in the order they arrive, as "finish <package>" or "need <error code>".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The guided item's APK is saved here; deleting it in setUp makes its presence reflect the
     * current test only.
     */
    private final File apk = new File(IConstants.Path.DOWNLOAD_DIR, "guided.apk");
    private AdServer server;
    private InsideGuideManager manager;

    @Before
    public void setUp() throws Exception {
        // a new manager and EventBus for each test: both are process-wide singletons
        ReflectionHelpers.setStaticField(InsideGuideManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        apk.delete();
        server = new AdServer();
        // Only the guided item's APK has an answer; the installed item's URL has none.
        server.answers.put("/apk/guided.apk", "APK");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // With com.example.installed already present, the download events show the guide choosing
        // com.example.guided.
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Starts the guide with this config (the app's version code is 1) and waits for its download to end, if any. */
    private void start(String config, boolean downloads) throws Exception {
        listen(config);
        // Requests already made to the config path are counted first, so the wait below needs a
        // new one even when start runs twice in one test.
        int asked = server.received.getOrDefault(CONFIG, List.of()).size();
        manager.setState(1);
        waitFor(() -> server.received.getOrDefault(CONFIG, List.of()).size() > asked);
        if (downloads) {
            waitFor(() -> !events.isEmpty());
        } else {
            // With no download expected there is no event to wait for, so a fixed sleep and a
            // looper drain are used instead.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The server answers the guide with this config; the test hears of the guide's downloads. */
    private void listen(String config) {
        // The given config keys go in front of a fixed message and two items; both URLs point at
        // this server, and the message "tag" is later read back as the guide data's url.
        server.answers.put(CONFIG, "{'code': 0, 'data': {" + config + ", 'message': 'tag',"
                + " 'items': [{'packageName': 'com.example.installed', 'url': '" + server.url() + "apk/installed.apk'},"
                + " {'packageName': 'com.example.guided', 'url': '" + server.url() + "apk/guided.apk', 'title': 'T', 'description': 'D'}]}}");
        // After a reset getInstance builds a new manager; the listener is set here, before the
        // config is fetched, so no download outcome is missed.
        manager = InsideGuideManager.getInstance(app);
        manager.setDownloadListener(new InsideGuideDownloadListener() {
            @Override
            public void downloading(InsideGuideDetail detail, float progress) {
            }

            @Override
            public void downloadNeed(InsideGuideDetail detail, InsideGuideError error) {
                events.add("need " + error.getCode());
            }

            @Override
            public void downloadFinish(InsideGuideDetail detail) {
                events.add("finish " + detail.getPackageName());
            }
        });
    }

    private List<String> started() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An install intent has no component, so its MIME type is recorded; a named activity
            // is recorded by its short class name.
            started.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getType());
        }
        return started;
    }

    private static final String APK = "application/vnd.android.package-archive";
    private static final String CONFIG = "/inside-guide/config";

    @Test
    public void adSdkStartRunsTheGuideInItsService() throws Exception {
        listen("'ready': true, 'visible': true, 'errorCode': 1, 'count': 0");
        // Creating the manager through listen is enough to register it as the FunctionInsideGuide
        // service.
        assertSame(manager, ServiceLocator.getService(FunctionInsideGuide.class));
        Intent start;
        // Other services may be started as well, so the queue is read until the guide's own
        // service turns up.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(InsideGuideService.class.getName()));
        assertTrue(manager.isStopped());
        // the system creates the started service: the guide fetches its config, downloads and offers the install
        ServiceController<InsideGuideService> service = Robolectric.buildService(InsideGuideService.class, start).create();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("finish com.example.guided"), events);
        assertEquals(List.of(APK), started());
        // check returns the chosen guide; isInstall follows the package manager and turns true
        // once the package is installed.
        InsideGuideDetail guided = manager.check();
        assertTrue(guided.isDownloadFinish());
        assertFalse(guided.isInstall());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.guided";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(guided.isInstall());
        // Destroying the service leaves the manager stopped again.
        service.destroy();
        assertTrue(manager.isStopped());
    }

    @Test
    public void lockScreenEventInstallsTheDownloadedApp() throws Exception {
        start("'ready': true, 'visible': true, 'errorCode': 1, 'count': 0", true);
        assertEquals(List.of("finish com.example.guided"), events);
        // The saved APK holds exactly the bytes the server sent.
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
        // guideList holds just the guide that check returns.
        assertEquals(List.of(manager.check()), manager.guideList());
        // the finished download lets the module try at once; each LSEvent 1 tries again, other events do not
        assertEquals(List.of(APK), started());
        EventBus.getDefault().post(new LSEvent(2));
        assertEquals(List.of(), started());
        EventBus.getDefault().post(new LSEvent(1));
        assertEquals(List.of(APK), started());
        assertEquals("tag", manager.getGuideData().getUrl());
        // An install attempt also sends statistics to the server.
        waitFor(() -> server.received.containsKey("/statistics/upload"));
    }

    @Test
    public void moduleWaitsWhileHiddenOrPaused() throws Exception {
        // With visible false the APK is still downloaded, but no install is offered on a
        // lock-screen event.
        start("'ready': true, 'visible': false, 'errorCode': 1, 'count': 0", true);
        assertEquals(List.of("finish com.example.guided"), events);
        EventBus.getDefault().post(new LSEvent(1));
        assertEquals(List.of(), started());
        // Making the guide visible does not help once state is set to 0: the next event still
        // starts nothing.
        manager.getGuideData().visible = true;
        manager.setState(0);
        EventBus.getDefault().post(new LSEvent(1));
        assertEquals(List.of(), started());
    }

    @Test
    public void gateNeedsReadyAndVisible() {
        // canHandle accepts a status only when both ready and visible are true; either one alone
        // is refused.
        EventBusModule module = new EventBusModule(InsideGuideManager.getInstance(app));
        AdStatus status = new AdStatus();
        status.visible = true;
        assertFalse(module.canHandle(status));
        status.ready = true;
        assertTrue(module.canHandle(status));
        status.visible = false;
        assertFalse(module.canHandle(status));
    }

    @Test
    public void guideIsOffForNewerAppVersionsAndWhenNotReady() throws Exception {
        // With errorCode 0 no guide is chosen after the config request.
        start("'ready': true, 'visible': true, 'errorCode': 0, 'count': 0", false);
        assertNull(manager.check());
        // The manager is reset between the two configs so the second start builds a new one.
        ReflectionHelpers.setStaticField(InsideGuideManager.class, "instance", null);
        // With ready false no guide is chosen either, and nothing is downloaded.
        start("'ready': false, 'visible': true, 'errorCode': 1, 'count': 0", false);
        assertNull(manager.check());
        assertFalse(apk.exists());
    }

    @Test
    public void autoInstallKeepsItsIntervalButTheUserMayInstallAnyTime() throws Exception {
        // A count of 3600 limits automatic offers: the first follows the download, but an LSEvent
        // 1 right after is refused, while install called directly still offers the APK.
        start("'ready': true, 'visible': true, 'errorCode': 1, 'count': 3600", true);
        assertEquals(List.of(APK), started());
        EventBus.getDefault().post(new LSEvent(1));
        assertEquals(List.of(), started());
        manager.install("com.example.guided");
        assertEquals(List.of(APK), started());
        // With the file gone, install reports downloadNeed with error code 2, apart from the code
        // 1 a failed download gives.
        apk.delete();
        manager.install("com.example.guided");
        assertEquals("need 2", events.get(events.size() - 1));
    }

    @Test
    public void installBeforeAnyGuideIsChosenDoesNothing() {
        listen("'ready': true, 'visible': true, 'errorCode': 1, 'count': 0");
        // No config has been fetched yet, so no guide is chosen, and install neither reports nor
        // starts anything.
        manager.install("com.example.guided");
        assertEquals(List.of(), events);
        assertEquals(List.of(), started());
    }

    @Test
    public void closedConfigInstallsThroughTheGuidePage() throws Exception {
        // With closed set, the install goes through InsideGuideInstallActivity, and creating that
        // page is what offers the APK.
        start("'ready': true, 'visible': true, 'errorCode': 1, 'count': 0, 'closed': true", true);
        // Draining the looper first lets any launch posted to the main thread run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(InsideGuideInstallActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(InsideGuideInstallActivity.class, page).create();
        assertEquals(List.of(APK), started());
    }

    @Test
    public void failedDownloadAsksForANewOne() throws Exception {
        // With no answer for the APK the download fails with error code 1, leaves no file and
        // offers nothing.
        server.answers.remove("/apk/guided.apk");
        start("'ready': true, 'visible': true, 'errorCode': 1, 'count': 0", true);
        assertEquals(List.of("need 1"), events);
        assertFalse(apk.exists());
        assertEquals(List.of(), started());
    }
}
