/*
 * Tests how a shown ad's revenue is reported, by running real ad loads in MainActivity against a
 * local AdServer and reading back the statistics it received. behaviours() parses every body
 * posted to /statistics/upload and keeps the behaviour events by type. show() configures one ad
 * with an eCPM of 20, loads it and waits until the listener sees it shown. The last two tests call
 * EcpmRevenueTracker directly to check where an eCPM comes from when the ad gives none.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.quavafen.stepaward.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** What an ad's show passes on: show counts and eCPM, reported as user behaviours by type. */
@RunWith(RobolectricTestRunner.class)
public class EcpmTest {

    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** behaviour type to value, from what the server got */
    private Map<Integer, String> behaviours() {
        Map<Integer, String> found = new HashMap<>();
        // With no uploads yet, an empty list stands in for the missing entry.
        for (String body : server.received.getOrDefault("/statistics/upload", java.util.List.of())) {
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (org.json.JSONException e) {
                // A body that is not JSON fails the test.
                throw new AssertionError(e);
            }
            JSONObject properties = json.optJSONObject("properties");
            if (json.optString("event").equals("behavior")) {
                // A later event of the same type overwrites an earlier one in the map.
                found.put(properties.optInt("behaviorType"), properties.optString("value"));
            }
        }
        return found;
    }

    private void show(int positionType, String position) throws Exception {
        // One ad config with eCPM 20 under the given position type.
        server.answers.put("/ad/position/config", "{\"adPositionType\":" + positionType
                + ",\"configs\":[{\"adType\":1,\"adPlatform\":\"\",\"adId\":\"7\",\"ecpm\":20}]}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), null);
        // A one-element array gives the listener a flag it can set and the waitFor lambda can
        // read.
        boolean[] showed = new boolean[1];
        worker.setAdListener(new SimpleAdListener() {
            // Showing starts as soon as the load succeeds.
            public void onAdLoaded() { worker.show(activity); }
            public void onAdShowed() { showed[0] = true; }
        });
        worker.load();
        waitFor(() -> showed[0]);
    }

    @Test
    public void aShownAdReportsItsEcpmArpuAndShowCount() throws Exception {
        // a user created within the day, logged in through the app's user service (its paths are hidden: the root)
        server.answers.put("/", "{\"ctime\": " + System.currentTimeMillis() + "}");
        IUserService users = ServiceLocator.getService(IUserService.class);
        ((WxLoginManager) users).requestLoginResult(null, null);
        waitFor(() -> users.getWxUserInfo() != null);
        show(5, "ecpm");
        waitFor(() -> behaviours().keySet().containsAll(java.util.List.of(6, 10029)));
        Map<Integer, String> behaviours = behaviours();
        // Type 6 carries the shown ad's eCPM, 20 from the config, written as a decimal.
        assertEquals("20.0", behaviours.get(6));
        // ARPU: the day's eCPM sum * 100 / 1000 (the hidden date pattern can't tell days apart, so a day may start over)
        assertTrue(EcpmRevenueTracker.getInstance().getAccumulativeArpu().compareTo(new BigDecimal("2.000")) >= 0);
        // No type 5 behaviour yet. It appears only after the show at position type 4 below.
        assertFalse(behaviours.containsKey(5));
        show(4, "count");
        waitFor(() -> behaviours().containsKey(5));
        assertTrue(Integer.parseInt(behaviours().get(5)) > 0);
        // the ad layer's own reports went to the server too
        assertTrue(server.received.get("/statistics/upload").stream().anyMatch(b -> b.contains("\"event\":\"\"")));
    }

    @Test
    public void withoutItsOwnPriceAnAdTakesTheConfiguredEcpmBySourceThenByPositionType() throws Exception {
        server.answers.put("/ad/ecpm/config", "{\"sourceEcpmList\":[{\"sourceType\":\"KS\",\"positionId\":\"p1\",\"ecpm\":\"33\"}],"
                + "\"positionEcpmList\":[{\"positionType\":3,\"ecpm\":\"7\"}]}");
        BigDecimal[] result = new BigDecimal[2];
        EcpmRevenueTracker tracker = EcpmRevenueTracker.getInstance();
        // An own price of 0 makes the tracker fetch the config, where source KS with position p1
        // matches 33.
        tracker.queryEcpm(3, "KS", "p1", 0, ecpm -> result[0] = ecpm);
        waitFor(() -> result[0] != null);
        assertEquals(new BigDecimal("33"), result[0]);
        // With the config loaded, an unmatched source falls back to the position type 3 entry, 7.
        // Position type 8 has no entry and gives null.
        assertEquals(new BigDecimal("7"), tracker.getEcpm(3, "other", "p2"));
        assertNull(tracker.getEcpm(8, "other", "p2"));
        // A positive own price, 1.5, is used as it stands. The callback runs before queryEcpm
        // returns, since result[1] is checked without waiting.
        tracker.queryEcpm(3, "KS", "p1", 1.5, ecpm -> result[1] = ecpm);
        assertEquals(BigDecimal.valueOf(1.5), result[1]);
    }

    @Test
    public void anUnreachableEcpmConfigGivesZero() throws Exception {
        // With the server closed the config request fails, yet the callback still runs, with zero.
        server.close();
        BigDecimal[] result = new BigDecimal[1];
        EcpmRevenueTracker.getInstance().queryEcpm(99, "none", "none", 0, ecpm -> result[0] = ecpm);
        waitFor(() -> result[0] != null);
        assertEquals(BigDecimal.ZERO, result[0]);
    }
}
