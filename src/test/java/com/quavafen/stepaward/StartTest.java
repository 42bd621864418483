/*
 * Tests the app's start under Robolectric: the Application from the manifest wires the framework
 * singletons, the bucket config and the routed providers, and MainActivity starts as the launcher.
 * Providers are looked up by route path through RouterProviderManager. AppLifecycleMonitor keeps
 * its listeners statically, so each listener is removed after use. The last test changes AppPrefs2
 * state and restores it in a finally block.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obraren.stepaward.business.BusinessConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;
import com.obraren.tool.function.OsServiceProvider;
import com.obraren.tool.router.RouterProviderManager;
import com.quavafen.stepaward.module.main.MainActivity;

import net.talrolor.BaseApp;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.AppLifecycleMonitor;
import unnamed.AppPrefs2;
import unnamed.OsService;
import unnamed.RouteService;

/** The app's start: the Application from the manifest, its config, the routed providers and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitialisesTheFrameworkWithTheAppConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The framework and bucket singletons both hold the very Application Robolectric created.
        assertSame(app, BaseApp.Companion.get());
        assertSame(app, BucketManager.getApplication());
        KeepAliveConfig config = BucketManager.getConfig();
        assertEquals(BusinessConfig.channelName, config.getChannel());
        // The id key is the package name.
        assertEquals(app.getPackageName(), config.getIdKey());
        assertEquals(MainActivity.class, config.getMainActivityClass());
        // actionUrl falls back to the app name
        assertEquals(config.getAppName(), config.getActionUrl());
    }

    @Test
    public void providersAreFoundByTheirPaths() {
        RouterProviderManager manager = RouterProviderManager.getInstance();
        // findProvider's result takes the type of the variable it is assigned to.
        AppInfoProvider info = manager.findProvider("/toolconfig/config");
        assertEquals(BusinessConfig.channelName, info.getChannel());
        assertEquals("1.0.0", info.getVersionName());
        assertEquals(1, info.getNetMode());
        assertEquals("", info.getOaid());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getProcessName());
        RouteService statistics = manager.findProvider("/toolstatistics/statistics");
        assertEquals(BusinessConfig.serverUrl, statistics.getHostUrl());
        assertEquals(BusinessConfig.buildType, statistics.getBuildTag());
        OsService os = manager.findProvider("/tooloutside/provider/osService");
        assertTrue(os instanceof OsServiceProvider);
        // A found OS service starts uninitialised and reports true only after initService.
        assertFalse(os.isInitialized());
        os.initService(RuntimeEnvironment.getApplication(), "id", "secret", "channel", false, "");
        assertTrue(os.isInitialized());
        // a hidden path finds nothing, and the OS service falls back to a no-op
        assertNull(manager.getPayProvider());
        assertFalse(manager.getOsServiceProvider().isInitialized());
    }

    @Test
    public void lifecycleMonitorTellsListenersOfCreateBackgroundAndForeground() {
        List<String> events = new ArrayList<>();
        AppLifecycleMonitor.AppLifecycleListener listener = new AppLifecycleMonitor.AppLifecycleListener() {
            public void onActivityCreated(Activity a) { events.add("created"); }
            public void onActivityDestroyed(Activity a) { events.add("destroyed"); }
            public void onAppForeground(Activity a) { events.add("foreground"); }
            public void onAppBackground(Activity a) { events.add("background"); }
        };
        AppLifecycleMonitor.addListener(listener);
        // setup runs create, start and resume, so the launcher is live and not finishing.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(launcher.get().isFinishing());
        launcher.pause().stop().restart().resume().pause().stop().destroy();
        AppLifecycleMonitor.removeListener(listener);
        // Trace: setup reports created but no foreground; pause/stop gives background;
        // restart/resume gives foreground; the second stop gives background; destroy gives
        // destroyed.
        assertEquals(List.of("created", "background", "foreground", "background", "destroyed"), events);
    }

    @Test
    public void changedBucketRestartsTheAppOnActivityCreate() {
        Application app = RuntimeEnvironment.getApplication();
        // With "b" saved and the prefs disabled, creating an activity must start a restart.
        AppPrefs2.saveValue("b");
        AppPrefs2.setEnabled(false);
        try {
            Robolectric.buildActivity(MainActivity.class).create();
        } finally {
            // Re-enabled even if create throws, so later tests start normally.
            AppPrefs2.setEnabled(true);
        }
        Intent restart = shadowOf(app).getNextStartedActivity();
        // The restart targets MainActivity and clears the task.
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // each earlier test's app start registered a listener in the static monitor too
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // with the gate open again, an activity starts without a restart
        Robolectric.buildActivity(MainActivity.class).create();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
