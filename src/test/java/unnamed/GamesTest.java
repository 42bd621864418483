/*
 * Runs the game loader, the response repository, the data fetcher and the data cache against a
 * local AdServer whose URL is set as the game SDK host property. Each test starts with a fresh
 * server, a nulled repository singleton and both cached values cleared, so nothing one test stores
 * can satisfy or disturb the next. Asynchronous results are awaited in two ways: waitFor polls a
 * condition that should become true, and settle sleeps and then drains the main looper where the
 * test asserts that something did not happen. Local broadcasts are counted by a receiver that must
 * be registered before the fetches start.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.utils.GameSdkEnv;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.GameLoadCallback;
import com.obraren.sceneadsdk.base.net.RequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The game entries and game data, against a local server that also stands in for the game SDK's hosts. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * A new server for each test: answers maps a path to the body it returns, and received keeps
     * what was sent to each path for the assertions.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // The property has to be set before any request is made, or the requests would not reach
        // the local server.
        System.setProperty(GameSdkEnv.HOST_PROPERTY, server.url());
        // Nulling the static instance makes getInstance build a new repository, so a response held
        // from an earlier test cannot answer getCachedOrFetch at once.
        ReflectionHelpers.setStaticField(BaoQuGameRepository.class, "instance", null);
        // Both cache values start as null so the null check and the broadcast counts see only what
        // this test writes.
        GameDataCache.setGameSdkInfo(null);
        GameDataCache.setClassifyTabsInfo(null);
    }

    @After
    public void tearDown() {
        server.close();
        // Clearing the property keeps later tests in the same JVM from aiming at a server that is
        // closed.
        System.clearProperty(GameSdkEnv.HOST_PROPERTY);
    }

    /** the actions of the local broadcasts sent from now on */
    private static List<String> broadcasts() {
        // The receiver is registered on the application's LocalBroadcastManager and never
        // unregistered; the returned list grows for as long as the application lives.
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("action_game_info_update");
        filter.addAction("action_game_classify_tabs_info_update");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        return got;
    }

    /** lets the game SDK's threads finish with their answers and runs what they posted to the main thread */
    private static void settle() throws InterruptedException {
        // The 200 ms sleep is a grace period, not a guarantee: a broadcast that arrives later than
        // that would go unseen.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aGameEntryLoadsWhenItsInfoIsSubmitted() throws Exception {
        // the paths and keys are hidden: the server's root, the last value (the game tag) standing
        server.answers.put("/", "{}");
        List<String> got = new ArrayList<>();
        GameLoadCallback callback = new GameLoadCallback() {
            public void onSuccess(int position) { got.add("ok " + position); }
            public void onFail(String errorMsg) { got.add("fail"); }
        };
        // The position passed in, 3, comes back through onSuccess, hence the expected "ok 3".
        new BaoQuGameLoader("game-1", "tag-1", 3).load(callback);
        waitFor(() -> got.size() == 1);
        assertEquals("ok 3", got.get(0));
        assertTrue(server.received.get("/").get(0).contains("tag-1"));
        assertNotNull(BaoQuGameRepository.getInstance().getResponse());
        // With the server closed the second load fails and reports onFail, even though the
        // repository still holds the first response.
        server.close();
        new BaoQuGameLoader("game-1", "tag-1", 3).load(callback);
        waitFor(() -> got.size() == 2);
        assertEquals("fail", got.get(1));
    }

    @Test
    public void gameDataComesFromTheCacheFirstThenTheServer() throws Exception {
        server.answers.put("/", "{}");
        List<BaoQuGameResponse> got = new ArrayList<>();
        RequestListener<BaoQuGameResponse> listener = new RequestListener<BaoQuGameResponse>() {
            public void onSuccess(BaoQuGameResponse data) { got.add(data); }
            public void onFail(String errorMsg) { fail(errorMsg); }
        };
        BaoQuGameRepository repository = BaoQuGameRepository.getInstance();
        // With an empty repository the first call goes to the server and gives one callback.
        repository.getCachedOrFetch(listener);
        waitFor(() -> got.size() == 1);
        BaoQuGameResponse cached = got.get(0);
        // Now that a response is held, the call answers at once with that same object, which is
        // why got.get(1) is read without waiting, and it also asks the server again, giving a
        // third callback whose new object becomes the repository's response.
        repository.getCachedOrFetch(listener);
        assertSame(cached, got.get(1));
        waitFor(() -> got.size() == 3);
        assertNotSame(cached, got.get(2));
        assertSame(got.get(2), repository.getResponse());
    }

    @Test
    public void theRepositoryKeepsItsValuesInPrefs() {
        // the prefs name and keys are hidden and so one: each value is read back before the next is written
        BaoQuGameRepository repository = BaoQuGameRepository.getInstance();
        repository.saveStoredString("s");
        assertEquals("s", repository.getStoredString());
        // saveLastRequestTime stores the current wall-clock time, so the value is checked against
        // a timestamp taken just before instead of an exact number.
        long before = System.currentTimeMillis();
        repository.saveLastRequestTime();
        assertTrue(repository.getLastRequestTime() >= before);
        // markSeen is the call that makes isGameDataCached return true.
        repository.markSeen();
        assertTrue(repository.isGameDataCached());
        // 0.5 is exactly representable as a float, so a delta of zero is enough.
        repository.setRatio(0.5f);
        assertEquals(0.5f, repository.getRatio(), 0);
    }

    @Test
    public void gameInfoTabsAndQuitListAreCachedWrittenAndAnnounced() throws Exception {
        String info = "/xyx_sdk/config/get_game_info";
        // The answers are written with single quotes; the file checks below show that what is
        // stored is the data object alone, written back with double quotes and no spaces.
        server.answers.put(info, "{'ret': {'code': 0}, 'data': {'games': [{'id': 'g1'}]}}");
        server.answers.put("/xyx_sdk/config/get_classify_tabs", "{'ret': {'code': 0}, 'data': {'tabs': ['hot']}}");
        // The quit list is a plain array and is saved as received, as the check against "[{}, {}]"
        // with its space shows.
        server.answers.put("/gamesdk/default/cmgamesdk_quit_recommend_info.json", "[{}, {}]");
        List<String> announced = broadcasts();
        GameDataFetcher.fetchGameInfo();
        GameDataFetcher.fetchClassifyTabs();
        // The quit fetch sends no broadcast, so the wait also looks for its path among the
        // requests.
        GameDataFetcher.fetchQuitRecommendInfo("", true);
        waitFor(() -> announced.size() == 2 && server.received.containsKey("/gamesdk/default/cmgamesdk_quit_recommend_info.json"));
        assertTrue(announced.containsAll(List.of("action_game_info_update", "action_game_classify_tabs_info_update")));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cmgame");
        assertEquals("{\"games\":[{\"id\":\"g1\"}]}", Files.readString(new File(dir, "cmgamenetinfo.json").toPath()));
        assertEquals("{\"tabs\":[\"hot\"]}", Files.readString(new File(dir, "cmgamenet_classify_info.json").toPath()));
        File quit = new File(dir, "cmgamenet_quit_recommend_info.json");
        // The quit file may be written after its request arrives, so it gets a wait of its own.
        waitFor(quit::exists);
        assertEquals("[{}, {}]", Files.readString(quit.toPath()));
        // the same data again is not announced again; a changed list is
        GameDataFetcher.fetchGameInfo();
        // Counting requests on the info path proves the second fetch was sent; settle then gives
        // any broadcast it would post time to arrive before the count is checked to be still 2.
        waitFor(() -> server.received.get(info).size() == 2);
        settle();
        assertEquals(2, announced.size());
        // Changing the game id from g1 to g2 makes the next answer differ, which brings a third
        // broadcast and an overwritten file.
        server.answers.put(info, "{'ret': {'code': 0}, 'data': {'games': [{'id': 'g2'}]}}");
        GameDataFetcher.fetchGameInfo();
        waitFor(() -> announced.size() == 3);
        assertEquals("{\"games\":[{\"id\":\"g2\"}]}", Files.readString(new File(dir, "cmgamenetinfo.json").toPath()));
    }

    @Test
    public void aFailedGameRequestCachesNothing() throws Exception {
        // A ret code of 3 instead of 0 marks the answer as failed.
        server.answers.put("/xyx_sdk/config/get_classify_tabs", "{'ret': {'code': 3}}");
        List<String> announced = broadcasts();
        GameDataFetcher.fetchClassifyTabs();
        // No answer is set up for the ad config path; waiting on both paths makes sure both
        // requests went out before the checks.
        GameDataFetcher.fetchAdConfig("video", false);
        waitFor(() -> server.received.containsKey("/xyx_sdk/config/get_classify_tabs")
                && server.received.containsKey("/gamesdk/video/cmgamesdk_ad_config.json"));
        settle();
        // The failed tabs request leaves the cache at null and sends no broadcast.
        assertNull(GameDataCache.getClassifyTabsInfo());
        assertTrue(announced.isEmpty());
    }
}
