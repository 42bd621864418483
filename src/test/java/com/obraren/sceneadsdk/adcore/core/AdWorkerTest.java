/*
 * Robolectric tests of AdWorker end to end against AdServer. Each test stores a position config
 * answer, loads a worker and polls the main looper until the recorded listener events show the
 * outcome. The listener shows the ad as soon as it loads, so showed follows loaded without further
 * steps. Rewarded and full-screen ads are closed by dismissing the latest dialog, while banners
 * and splashes are checked by the child count of a fresh content view. Other cases cover the
 * source chain falling through on failure, the kept config when the server is gone, and a loaded
 * ad reused by the next worker.
 */
package com.obraren.sceneadsdk.adcore.core;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An AdWorker as the app's screens use it: position config from the server, loaders from the factories, the stand-in ad. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /**
     * A new server for each test, created before the activity, so SceneAdSdk is set up against it
     * when MainActivity starts.
     */
    private AdServer server;
    private Activity activity;
    /**
     * Shared by every worker in a test; tests clear it between phases.
     */
    private final List<String> events = new ArrayList<>();
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void config(String position, int positionType, String items) {
        // Every worker requests the same path, so the answer stored last serves whichever position
        // asks next. The position name reaches the server only in the request body.
        server.answers.put("/ad/position/config", "{\"adPositionType\":" + positionType + ",\"configs\":[" + items + "]}");
    }

    private static String item(int adType, String platform, String adId, double ecpm) {
        // Strings are not escaped. item(1, "", "101", 12.5) gives
        // {"adType":1,"adPlatform":"","adId":"101","ecpm":12.5}.
        return "{\"adType\":" + adType + ",\"adPlatform\":\"" + platform + "\",\"adId\":\"" + adId + "\",\"ecpm\":" + ecpm + "}";
    }

    /** Params whose banner container is a new, empty content view of the activity. */
    private AdWorkerParams inNewContainer() {
        // A new container replaces the content view each time, so getChildCount counts only this
        // load's ad.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return params;
    }

    /** Records each callback; shows the ad once it is loaded, as the screens do. */
    private AdWorker worker(String position, AdWorkerParams params) {
        // A one-slot array lets the listener, built before the worker exists, call show on it.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
            public void onAdLoaded() { events.add("loaded"); worker[0].show(activity); }
            public void onAdFailed(String msg) { events.add("failed"); }
            public void onAdShowed() { events.add("showed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onVideoFinish() { events.add("videoFinish"); }
            public void onRewardFinish() { events.add("rewardFinish"); }
            public void onStimulateSuccess() { events.add("reward"); }
        });
        return worker[0];
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        config("reward", 5, item(1, "", "101", 12.5));
        AdWorker worker = worker("reward", null);
        worker.load();
        waitFor(() -> events.contains("showed"));
        assertEquals(12.5, worker.getAdInfo().getEcpm(), 0);
        // Advances 15 seconds of looper time before dismissing; the expected list shows
        // videoFinish and reward happening within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        // The exact list also proves that no callback fires twice.
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
        // The position name travels in the config request body.
        assertTrue(server.received.get("/ad/position/config").get(0).contains("reward"));
    }

    @Test
    public void bannerRendersIntoTheContainerAndInterstitialAndFullScreenClose() throws Exception {
        AdWorkerParams params = inNewContainer();
        config("banner", 4, item(9, "", "201", 3));
        worker("banner", params).load();
        waitFor(() -> events.contains("showed"));
        // The banner is added straight into the fresh container, as its only child.
        assertEquals(1, container.getChildCount());
        for (int adType : new int[]{2, 3}) {
            events.clear();
            // Each loop round gives its own position and id, for example video2 with id 302.
            config("video" + adType, 1, item(adType, "", "30" + adType, 1));
            worker("video" + adType, null).load();
            waitFor(() -> events.contains("showed"));
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(getMainLooper()).idle();
            assertTrue(events.toString(), events.contains("closed"));
        }
    }

    @Test
    public void aFailingSourcePassesToTheNextAndTheLastFailureReachesTheListener() throws Exception {
        // Baidu's loaders load nothing: the Kuaishou source after it serves the ad
        config("chain", 1, item(3, "UFFQUEY=", "401", 9) + "," + item(1, "", "402", 4));
        AdWorker worker = worker("chain", null);
        worker.load();
        waitFor(() -> events.contains("showed"));
        assertEquals(4, worker.getAdInfo().getEcpm(), 0);
        events.clear();
        // Neither item loads, and the listener gets a single failed, not one per source.
        config("none", 1, item(7, "UFFQUEY=", "403", 9) + "," + item(1, "unknown", "404", 4));
        worker("none", null).load();
        waitFor(() -> events.contains("failed"));
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void theOtherNetworksLoadFromTheirPositionsAndAFailingOnePassesToTheNext() throws Exception {
        // The first item has an empty id; the served ecpm of 3 shows that the Pangle item loaded.
        config("mintegral-then-pangle", 5, item(1, "Mintegral", "", 8) + "," + item(1, "Pangle", "701", 3));
        AdWorker worker = worker("mintegral-then-pangle", null);
        worker.load();
        waitFor(() -> events.contains("showed"));
        assertEquals(3, worker.getAdInfo().getEcpm(), 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
        events.clear();
        AdWorkerParams params = inNewContainer();
        // The splash is shown into the params' banner container, the same path
        // WindSplashAdWorker.doShow uses.
        config("splash", 2, item(7, "Sigmob", "702", 1));
        worker("splash", params).load();
        waitFor(() -> events.contains("showed"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aDislikedPangleNativeOrBannerAdLeavesItsContainer() throws Exception {
        for (int adType : new int[]{4, 9}) {
            events.clear();
            AdWorkerParams params = inNewContainer();
            config("dislike" + adType, 4, item(adType, "Pangle", "80" + adType, 1));
            worker("dislike" + adType, params).load();
            waitFor(() -> events.contains("showed"));
            View ad = container.getChildAt(0);
            // Descends through first children to the innermost view, which takes the long click.
            while (ad instanceof ViewGroup) {
                ad = ((ViewGroup) ad).getChildAt(0);
            }
            // performLongClick returns true only if a listener handled it; after that the ad must
            // have left its parent and fired closed.
            assertTrue(ad.performLongClick());
            assertNull(ad.getParent());
            assertTrue(events.toString(), events.contains("closed"));
        }
    }

    @Test
    public void withoutServerTheCachedConfigIsUsedElseTheLoadFails() throws Exception {
        config("cached", 1, item(1, "", "501", 2));
        worker("cached", null).load();
        waitFor(() -> events.contains("showed"));
        // The SDK keeps pointing at the closed port, so the next load must work from the config
        // saved by the first load.
        server.close();
        events.clear();
        worker("cached", null).load();
        waitFor(() -> events.contains("showed"));
        events.clear();
        // A position that was never configured has no saved config, so the load ends in one
        // failed.
        worker("never-configured", null).load();
        waitFor(() -> events.contains("failed"));
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void anAdLoadedButNotShownServesTheNextWorkerOfItsPosition() throws Exception {
        config("kept", 1, item(1, "", "601", 6));
        // This worker's listener records loaded but never shows, so the loaded ad stays unused.
        AdWorker first = new AdWorker(activity, new SceneAdRequest("kept"), null);
        first.setAdListener(new SimpleAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
        });
        first.load();
        waitFor(() -> events.contains("loaded"));
        first.destroy();
        // Clearing the answers means a new config request would get 404, so success below must
        // come from the kept ad.
        server.answers.clear();
        events.clear();
        AdWorker second = worker("kept", null);
        second.load();
        waitFor(() -> events.contains("showed"));
        assertEquals(6, second.getAdInfo().getEcpm(), 0);
        // Only the first worker's config request reached the server; the second worker loaded
        // without asking.
        assertEquals(1, server.received.get("/ad/position/config").size());
    }
}
