package com.quavafen.stepaward;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import com.obraren.stepaward.business.BusinessConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;
import com.obraren.tool.function.OsServiceProvider;
import com.obraren.tool.router.RouterProviderManager;
import com.quavafen.stepaward.module.main.MainActivity;

import net.talrolor.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfoProvider;
import unnamed.OsService;
import unnamed.RouteService;

/** The app's start: the Application from the manifest, its config, the routed providers and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitialisesTheFrameworkWithTheAppConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.Companion.get());
        assertSame(app, BucketManager.getApplication());
        KeepAliveConfig config = BucketManager.getConfig();
        assertEquals(BusinessConfig.channelName, config.getChannel());
        assertEquals(app.getPackageName(), config.getIdKey());
        assertEquals(MainActivity.class, config.getMainActivityClass());
        // actionUrl falls back to the app name
        assertEquals(config.getAppName(), config.getActionUrl());
    }

    @Test
    public void providersAreFoundByTheirPaths() {
        RouterProviderManager manager = RouterProviderManager.getInstance();
        AppInfoProvider info = manager.findProvider("/toolconfig/config");
        assertEquals(BusinessConfig.channelName, info.getChannel());
        assertEquals("1.0.0", info.getVersionName());
        assertEquals(1, info.getNetMode());
        assertEquals("", info.getOaid());
        RouteService statistics = manager.findProvider("/toolstatistics/statistics");
        assertEquals(BusinessConfig.serverUrl, statistics.getHostUrl());
        assertEquals(BusinessConfig.buildType, statistics.getBuildTag());
        OsService os = manager.findProvider("/tooloutside/provider/osService");
        assertTrue(os instanceof OsServiceProvider);
        assertFalse(os.isInitialized());
        os.initService(RuntimeEnvironment.getApplication(), "id", "secret", "channel", false, "");
        assertTrue(os.isInitialized());
        // a hidden path finds nothing, and the OS service falls back to a no-op
        assertNull(manager.getPayProvider());
        assertFalse(manager.getOsServiceProvider().isInitialized());
    }

    @Test
    public void launcherStarts() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
