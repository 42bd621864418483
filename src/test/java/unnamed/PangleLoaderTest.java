/*
 * Exercises the express banner, draw, feed and full-screen video loaders with MainActivity as the
 * host page and a local AdServer answering ad and bid requests. Listener events are compared as
 * exact sequences. Two tests turn on bidRequest on the position item. The server's JSON answer,
 * under an empty key, then either sets the loader's price and tracking URLs or fails the load with
 * its error code and message. Closing the server makes the bid request itself fail.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Pangle loaders over the stand-in SDK, each through its public load, show and destroy. */
@RunWith(RobolectricTestRunner.class)
public class PangleLoaderTest {

    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private AdWorkerParams params;
    private final PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
    private final List<String> events = new ArrayList<>();
    private final IAdListener listener = new SimpleAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(String msg) { events.add("failed " + msg); }
        public void onAdShowed() { events.add("showed"); }
        public void onAdClosed() { events.add("closed"); }
        public void onVideoFinish() { events.add("videoFinish"); }
        public void onRewardFinish() { events.add("rewardFinish"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        params.setBannerContainer(container);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void loadAndShow(AdLoader loader) throws Exception {
        loader.load();
        waitFor(() -> events.contains("loaded"));
        loader.show(activity);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void expressBannerAndDrawAdsShowInTheContainer() throws Exception {
        AdSource source = new AdSource("CSJ");
        // Three loaders share one container, which is emptied before each so the child count
        // checks only the current ad.
        AdLoader[] loaders = {new ExpressBannerAd(activity, source, item, listener, params, "11"),
                new ByteDanceExpressDrawAd(activity, source, item, listener, params, "12"),
                new DrawFeedAdWorker(activity, source, item, listener, params, "13")};
        for (AdLoader loader : loaders) {
            events.clear();
            container.removeAllViews();
            loadAndShow(loader);
            assertEquals(List.of("loaded", "showed"), events);
            assertEquals(1, container.getChildCount());
            // Each ad is destroyed after its checks, before the next loader runs.
            loader.destroy();
        }
    }

    @Test
    public void aBannerLoadWithNoAdFails() throws Exception {
        ExpressBannerAd loader = new ExpressBannerAd(activity, new AdSource("CSJ"), item, listener, params, "51");
        // the network answers the loader's load listener with an empty ad list
        Class<?> type = null;
        // Tries ExpressBannerAd's numbered nested classes from $1 upward until one implements
        // NativeExpressAdListener; Class.forName throws if none does.
        for (int i = 1; type == null || !TTAdNative.NativeExpressAdListener.class.isAssignableFrom(type); i++) {
            type = Class.forName(ExpressBannerAd.class.getName() + "$" + i);
        }
        // The listener is built with the loader as its enclosing instance and fed an empty list,
        // as the network answers when it has no ad.
        TTAdNative.NativeExpressAdListener heard = (TTAdNative.NativeExpressAdListener) ReflectionHelpers.callConstructor(type,
                ReflectionHelpers.ClassParameter.from(ExpressBannerAd.class, loader));
        heard.onNativeExpressAdLoad(List.of());
        shadowOf(getMainLooper()).idle();
        // An empty list fails the load with a null message.
        assertEquals(List.of("failed null"), events);
    }

    @Test
    public void fullScreenVideosPlayAndClose() throws Exception {
        AdSource source = new AdSource("CSJ");
        // Both full-screen loaders must give the same callback order once a video has played 15 s
        // and its dialog is dismissed.
        for (AdLoader loader : new AdLoader[]{new FullScreenVideoAdWorker(activity, source, item, listener, params, "21"),
                new FullScreenVideoAdSource(activity, source, item, listener, params, "22")}) {
            events.clear();
            loadAndShow(loader);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(getMainLooper()).idle();
            assertEquals(List.of("loaded", "showed", "videoFinish", "rewardFinish", "closed"), events);
        }
    }

    @Test
    public void aServerBidSetsThePriceAndItsTrackingUrlsAreCalledOnShow() throws Exception {
        item.bidRequest = true;
        // The bid answer sits under the empty key, and its tracking URL points back at this
        // server's /win path, so a hit there proves the URL was called.
        server.answers.put("/", "{\"\":{\"bidToken\":\"tok\",\"price\":\"8.5\",\"trackingUrls\":[\"" + server.url() + "win\"]}}");
        server.answers.put("/win", "{}");
        AdLoader loader = new ExpressBannerAd(activity, new AdSource("CSJ"), item, listener, params, "31");
        loadAndShow(loader);
        // The price string 8.5 becomes the loader's eCPM exactly.
        assertEquals(8.5, loader.getEcpm(), 0);
        // The bid request body must name the ad-unit id 31.
        assertTrue(server.received.get("/").get(0).contains("31"));
        // showStat is what calls the tracking URLs, so the test waits until /win has been
        // received.
        loader.showStat();
        waitFor(() -> server.received.containsKey("/win"));
    }

    @Test
    public void aRefusedBidFailsTheLoadWithTheServersReason() throws Exception {
        item.bidRequest = true;
        server.answers.put("/", "{\"\":{\"errorCode\":\"7\",\"errorMessage\":\"no bid\"}}");
        new FullScreenVideoAdWorker(activity, new AdSource("CSJ"), item, listener, params, "41").load();
        waitFor(() -> !events.isEmpty());
        // The failure message joins error code and message with nothing between them: 7 and no bid
        // give 7no bid.
        assertEquals(List.of("failed 7no bid"), events);
        events.clear();
        // With the server closed, the bid request fails and the load reports a message starting
        // with 504.
        server.close();
        new FullScreenVideoAdWorker(activity, new AdSource("CSJ"), item, listener, params, "42").load();
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("failed 504"));
    }
}
