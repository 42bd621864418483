/*
 * Runs each ad loader through load, show and close against a local AdServer. Every listener
 * callback is recorded as a string in events, so tests compare exact callback sequences. A fresh
 * plain Activity hosts a FrameLayout used as the banner container. Splash and feed ads render into
 * it, while full-screen videos open a dialog that closeVideo dismisses. An empty, null or
 * malformed id, or an Application in place of an Activity, must make load fail with a single
 * failed event. The last test checks TimingTracker against Robolectric's clock.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mintegral, Sigmob, Meishu, iQiyi and further Pangle loaders over their stand-in SDKs, each through its public load, show and destroy. */
@RunWith(RobolectricTestRunner.class)
public class OtherAdNetworksTest {

    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private AdWorkerParams params;
    /**
     * JUnit creates a new test instance per test, so useIcon set on this item in one test does not
     * reach the others.
     */
    private final PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
    private final AdSource source = new AdSource("net");
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends a fixed label, and onAdFailed keeps the message so tests can check
     * error codes.
     */
    private final IAdListener listener = new SimpleAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(String msg) { events.add("failed " + msg); }
        public void onAdShowed() { events.add("showed"); }
        public void onAdShowFailed() { events.add("showFailed"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onVideoFinish() { events.add("videoFinish"); }
        public void onRewardFinish() { events.add("rewardFinish"); }
        public void onStimulateSuccess() { events.add("reward"); }
        public void onSkippedVideo() { events.add("skipped"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // A real Activity is needed here, because several loaders fail when given the Application
        // instead of a page.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        params.setBannerContainer(container);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Loading completes asynchronously, so waitFor polls for loaded; show then posts work that
     * idle runs before the assertions.
     */
    private void loadAndShow(AdLoader loader) throws Exception {
        loader.load();
        waitFor(() -> events.contains("loaded"));
        loader.show(activity);
        shadowOf(getMainLooper()).idle();
    }

    /** Plays a full-screen video to its end (or closes it at once) and closes it. */
    private void closeVideo(boolean watched) {
        // Fifteen seconds of looper time let the video reach its end and fire its finish and
        // reward callbacks; without it the dialog is closed mid-play.
        if (watched) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        }
        // Dismissing the most recent dialog is what reports closed.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clears earlier events so the failure is judged alone: there must be exactly one event, and
     * it must start with failed.
     */
    private void failsToLoad(AdLoader loader) throws Exception {
        events.clear();
        loader.load();
        waitFor(() -> !events.isEmpty());
        assertTrue(events.toString(), events.size() == 1 && events.get(0).startsWith("failed"));
    }

    @Test
    public void mintegralRewardVideoRewardsOnlyAVideoWatchedToTheEnd() throws Exception {
        // p1,u1 supplies two comma-separated ids; p1, with an empty second part fails to load.
        loadAndShow(new MintegralRewardVideoAdapter(activity, source, item, listener, params, "p1,u1"));
        closeVideo(true);
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
        events.clear();
        loadAndShow(new MintegralRewardVideoAdapter(activity, source, item, listener, params, "p1,u1"));
        closeVideo(false);
        // Closing early gives skipped in place of videoFinish, reward and rewardFinish.
        assertEquals(List.of("loaded", "showed", "skipped", "closed"), events);
        failsToLoad(new MintegralRewardVideoAdapter(activity, source, item, listener, params, "p1,"));
    }

    @Test
    public void mintegralFeedAdShowsInTheContainerAndItsCloseButtonClosesIt() throws Exception {
        MbFeedAdWorker worker = new MbFeedAdWorker(activity, source, item, listener, params, "p2,u2");
        loadAndShow(worker);
        assertEquals(List.of("loaded", "showed"), events);
        // The ad view is the container's first child, and its own first child acts as the close
        // button: clicking it removes the ad and reports closed.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "closed"), events);
        assertEquals(0, container.getChildCount());
        worker.destroy();
    }

    @Test
    public void mintegralSplashCountsDownAndNeedsAPage() throws Exception {
        loadAndShow(new MintegralSplashAd(activity, source, item, listener, params, "p3,u3"));
        assertEquals(List.of("loaded", "showed"), events);
        container.getChildAt(0).performClick();
        // Five seconds of looper time run the splash countdown out, and the ad then closes itself
        // and leaves the container.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
        // An Application context is not a page, so this splash load fails.
        failsToLoad(new MintegralSplashAd(RuntimeEnvironment.getApplication(), source, item, listener, params, "p3,u3"));
    }

    @Test
    public void sigmobSplashAndInterstitialShowAndClose() throws Exception {
        loadAndShow(new WindSplashAdWorker(activity, source, item, listener, params, "s1"));
        assertEquals(1, container.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This splash reports rewardFinish before it closes at the end of its time.
        assertEquals(List.of("loaded", "showed", "rewardFinish", "closed"), events);
        assertEquals(0, container.getChildCount());
        events.clear();
        loadAndShow(new WindInterstitialAdWorker(activity, source, item, listener, params, "s2"));
        closeVideo(true);
        // The interstitial watched to its end reports videoFinish and rewardFinish, but no reward.
        assertEquals(List.of("loaded", "showed", "videoFinish", "rewardFinish", "closed"), events);
    }

    @Test
    public void sigmobAdsWithoutAPageOrPlacementFail() throws Exception {
        // Each Wind loader fails both without an Activity and with an empty placement id.
        failsToLoad(new WindSplashAdWorker(RuntimeEnvironment.getApplication(), source, item, listener, params, "s3"));
        failsToLoad(new WindSplashAdWorker(activity, source, item, listener, params, ""));
        failsToLoad(new WindInterstitialAdWorker(RuntimeEnvironment.getApplication(), source, item, listener, params, "s4"));
        failsToLoad(new WindInterstitialAdWorker(activity, source, item, listener, params, ""));
    }

    @Test
    public void meishuRewardVideoRewardsAndItsErrorsPassToTheNextSource() throws Exception {
        loadAndShow(new RewardVideoWorker(activity, source, item, listener, params, "m1"));
        closeVideo(true);
        // Here rewardFinish comes before reward, the reverse of the order in the other reward
        // videos.
        assertEquals(List.of("loaded", "showed", "rewardFinish", "reward", "closed"), events);
        failsToLoad(new RewardVideoWorker(RuntimeEnvironment.getApplication(), source, item, listener, params, "m2"));
        // With an Application context, the failure message carries code = 1001.
        assertTrue(events.get(0), events.get(0).contains("code = 1001"));
        failsToLoad(new RewardVideoWorker(activity, source, item, listener, params, ""));
    }

    @Test
    public void meishuSplashShowsInTheContainerUntilItsTimeIsOver() throws Exception {
        loadAndShow(new SplashAdWorker(activity, source, item, listener, params, "m3"));
        container.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
        // A null id fails just as an empty one does.
        failsToLoad(new SplashAdWorker(activity, source, item, listener, params, null));
    }

    @Test
    public void iqiyiRewardVideoRewardsOnlyAVideoWatchedToTheEnd() throws Exception {
        QyRewardVideoAd ad = new QyRewardVideoAd(activity, source, item, listener, params, "q1");
        loadAndShow(ad);
        closeVideo(true);
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
        ad.destroy();
        events.clear();
        loadAndShow(new QyRewardVideoAd(activity, source, item, listener, params, "q2"));
        closeVideo(false);
        // Closing this video early yields only closed, with no skipped callback.
        assertEquals(List.of("loaded", "showed", "closed"), events);
        failsToLoad(new QyRewardVideoAd(activity, source, item, listener, params, ""));
    }

    @Test
    public void pangleRewardVideoPlaysRewardsAndCloses() throws Exception {
        loadAndShow(new RewardVideoAdWorker(activity, source, item, listener, params, "t1"));
        closeVideo(true);
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
    }

    @Test
    public void pangleExpressAdRendersIntoTheContainer() throws Exception {
        TTExpressNativeAd ad = new TTExpressNativeAd(activity, source, item, listener, params, "t2");
        loadAndShow(ad);
        assertEquals(List.of("loaded", "showed"), events);
        assertEquals(1, container.getChildCount());
        ad.destroy();
    }

    @Test
    public void pangleSplashShowsInTheContainerUntilItsTimeIsOver() throws Exception {
        // Turned on for this loader only, since the item is new in each test.
        item.useIcon = true;
        loadAndShow(new TTSplashAdLoader(activity, source, item, listener, params, "t3"));
        assertEquals(1, container.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This splash ends its countdown with videoFinish and reports no closed.
        assertEquals(List.of("loaded", "showed", "videoFinish"), events);
    }

    @Test
    public void theSplashClickEyeShrinksTheSplashIntoTheContentAndGoesWhenFinished() throws Exception {
        TTSplashAd[] splash = new TTSplashAd[1];
        // The splash ad is loaded straight from the ad manager rather than through a loader, so
        // the click-eye listener can be built around it; idle delivers onSplashAdLoad.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId("t4").build(), new TTAdNative.SplashAdListener() {
            public void onError(int code, String message) { }
            public void onSplashAdLoad(TTSplashAd ad) { splash[0] = ad; }
            public void onTimeout() { }
        }, 5000);
        shadowOf(getMainLooper()).idle();
        View splashView = new View(activity);
        container.addView(splashView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TTSplashAdLoader.ClickEyeListener clickEye = new TTSplashAdLoader.ClickEyeListener(activity, splash[0], splashView, true);
        splash[0].setSplashClickEyeListener(clickEye);
        // isSupportSplashClickEye answers false for this listener even when passed true.
        assertFalse(clickEye.isSupportSplashClickEye(true));
        // Starting the animation moves splashView into a new wrapper added to the content view,
        // which then has two children.
        clickEye.onSplashClickEyeAnimationStart();
        assertEquals(2, content.getChildCount());
        assertSame(splashView, ((ViewGroup) content.getChildAt(1)).getChildAt(0));
        // After one second of looper time, the wrapper is removed again and the manager no longer
        // reports the click eye as showing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, content.getChildCount());
        assertFalse(SplashClickEyeManager.getInstance().isClickEyeShowing());
    }

    @Test
    public void timingTrackerMeasuresStagesAndTheTotalUpToTheLastEventUntilFinished() {
        TimingTracker tracker = new TimingTracker();
        // Robolectric's SystemClock advances only through sleep here, so the durations are exact:
        // the load spans 200 ms.
        tracker.markStart();
        tracker.markLoadStart();
        SystemClock.sleep(200);
        tracker.markLoadEnd();
        tracker.markLastEvent();
        assertEquals(200, tracker.getLoadDuration());
        // Before markFinish, the total stops at the last event, 200 ms, and with no show marked
        // the show duration is 0.
        assertEquals(200, tracker.getTotalDuration());
        assertEquals(0, tracker.getShowDuration());
        SystemClock.sleep(100);
        tracker.markFinish();
        // markFinish extends the total to the finish time: 200 + 100 = 300 ms.
        assertEquals(300, tracker.getTotalDuration());
    }
}
