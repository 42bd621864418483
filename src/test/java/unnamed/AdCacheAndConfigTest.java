/*
 * Covers the ad layer's caches and helpers. AdLoaderCachePool sorts loaders by ecpm for each
 * position and keeps raw loaders for each session. ConfigCache stores position configs, the global
 * config and show counts per type. The remaining tests cover the loader factories, error reporting
 * and debug logging. Some saves and reports finish asynchronously, so the tests poll with waitFor,
 * and AdServer, closed by try-with-resources, records what the code uploads.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import android.util.Log;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType4Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The loader cache, the config cache, the factories and the ad layer's small parts. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheAndConfigTest {

    /**
     * Loaders built here differ only in ecpm, which is the value the cache sorts on.
     */
    private static AdLoader loader(double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.ecpm = ecpm;
        return new KsRewardVideoWorker(RuntimeEnvironment.getApplication(), new AdSource(""), item, null, null, "1");
    }

    @Test
    public void cachedLoadersComeBestEcpmFirstAndLeaveOnceShownOrReplaced() {
        AdLoaderCachePool cache = AdLoaderCachePool.getInstance();
        AdLoader low = loader(1), high = loader(5);
        cache.put("pos", low);
        cache.put("pos", high);
        // With ecpm 5 against 1, high comes out first.
        assertSame(high, cache.get("pos"));
        // Showing a loader takes it out of the pool, so low is next.
        high.show(null);
        assertSame(low, cache.get("pos"));
        // After replace, the position holds no loaders at all.
        cache.replace("pos", low);
        assertFalse(cache.contains("pos"));
        AdLoader raw = loader(2);
        // Raw loaders are kept under a session key and a mode, apart from the cache sorted by
        // ecpm.
        cache.cacheLoaderByMode("session", AdLoaderCachePool.MODE_OTHER, raw);
        assertTrue(cache.hasCacheRaw("session"));
        // The loader is found again by its session key, its own session id and the same mode.
        assertSame(raw, cache.findLoaderBySession("session", raw.getSessionId(), AdLoaderCachePool.MODE_OTHER));
        cache.removeRawLoader("session", raw);
        assertNull(cache.getRaw("session"));
    }

    @Test
    public void configsAndShowCountsAreKeptAndABrokenEntryIsReported() throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        config.adPositionType = 3;
        config.configs = new ArrayList<>(List.of(new PositionConfigBean.PositionConfigItem()));
        ConfigCache.savePositionConfig("p", config);
        PositionConfigBean loaded = ConfigCache.loadPositionConfig("p");
        // A config read back from storage is marked as coming from the cache.
        assertTrue(loaded.isCache());
        assertEquals(3, loaded.adPositionType);
        // A key that was never saved gives null.
        assertNull(ConfigCache.loadPositionConfig("unknown"));

        GlobalConfigBean global = new GlobalConfigBean();
        ConfigCache.saveGlobalConfig(global);
        assertNull(ConfigCache.loadGlobalConfig());

        ConfigCache.TypeShowCounts counts = ConfigCache.loadTypeShowCounts();
        counts.todayTypeShowCountMap.put(1, 4);
        ConfigCache.saveTypeShowCounts(counts);
        // The save lands asynchronously, so the read is repeated until the count appears.
        waitFor(() -> ConfigCache.loadTypeShowCounts().todayTypeShowCountMap.containsKey(1));

        try (AdServer server = new AdServer()) {
            // A value that is not JSON is written straight into storage under its own key.
            MmkvHelper.getMmkv("").encode("broken", "{not json");
            assertNull(ConfigCache.loadPositionConfig("broken"));
            // The failed parse is reported, with the offending text, to the statistics upload
            // path, which AdServer records by path.
            waitFor(() -> server.received.getOrDefault("/statistics/upload", List.of()).stream().anyMatch(b -> b.contains("not json")));
        }
    }

    @Test
    public void factoriesBuildTheLoaderOfTheSourceAndType() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adType = 4;
        // With adType 4, one source name yields BaiduAdType4Loader and an empty name yields null.
        assertTrue(BaiduAdLoaderFactory.createLoader(RuntimeEnvironment.getApplication(), new AdSource("UFFQUEY="), item, null, null, "1") instanceof BaiduAdType4Loader);
        assertNull(BaiduAdLoaderFactory.createLoader(RuntimeEnvironment.getApplication(), new AdSource(""), item, null, null, "1"));
        // With an empty source name this factory still builds by adType: type 4 gives a native
        // worker and type 8 gives nothing.
        assertTrue(KuaishouAdLoaderFactory.createAdLoader(RuntimeEnvironment.getApplication(), new AdSource(""), item, null, null, "1") instanceof KsNativeAdWorker);
        item.adType = 8;
        assertNull(KuaishouAdLoaderFactory.createAdLoader(RuntimeEnvironment.getApplication(), new AdSource(""), item, null, null, "1"));
    }

    @Test
    public void anErrorCodeWithoutMessageFailsTheLoadWithItsOwnMessage() throws Exception {
        List<String> failures = new ArrayList<>();
        ErrorReportingAdLoader loader = new ErrorReportingAdLoader(RuntimeEnvironment.getApplication(), new AdSource("QY"),
                null, new SimpleAdListener() {
            public void onAdFailed(String msg) { failures.add(msg); }
        }, null, "1") {
        };
        // A message that is given is passed through unchanged.
        assertEquals("given", loader.buildErrorMessage(2, "given"));
        loader.onLoadFailed(2, null);
        waitFor(() -> !failures.isEmpty());
        // Without a message, the listener gets the code followed by the loader's own message for
        // that code, delivered asynchronously.
        assertEquals("2" + loader.buildErrorMessage(2, null), failures.get(0));
    }

    @Test
    public void partsStartedWithTheAppAndTheirDebugLog() {
        // The holder already holds the Robolectric application, without any setup in this test.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getAppContext());
        AdStatsLog.logCall("C", "m", "x");
        // Logging stays silent until it is enabled.
        assertTrue(ShadowLog.getLogsForTag("U_ROI_AdStats").isEmpty());
        AppContextHolder.setEnabled(true);
        AdStatsLog.logCall("C", "m", "x");
        // Once enabled, each call is logged at ERROR level under the U_ROI_AdStats tag.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("U_ROI_AdStats").get(0).type);
        // The switch is set through a static call, so it is turned off again to keep it from
        // reaching other tests.
        AppContextHolder.setEnabled(false);
        // the ad-source key is hidden, so an encrypted strategy can't be read: it parses to no strategies
        assertEquals(List.of(), EncryptedConfigParser.parseConfigMap("{\"a\":\"eA==\"}").get("a"));
    }
}
