/*
 * Tests the wake-up config request and stats reporting against a local AdServer that each test
 * creates in setUp and closes in tearDown. The fetch helper runs one ConfigRequest and blocks
 * until its callback has appended one more config to the shared list. The caching test relies on
 * two fetches in a row each reading their own answer from that list.
 */
package com.obraren.sceneadsdk.bussiness;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import com.obraren.sceneadsdk.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ad SDK's wake-up config request and its stats events (the config path and event keys are hidden: ""). */
@RunWith(RobolectricTestRunner.class)
public class WakeupConfigTest {

    private AdServer server;
    private final List<WakeupConfig> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns only the config this call delivered: it notes the list size first, so a second fetch
     * in the same test reads index 1, not the first answer again.
     */
    private WakeupConfig fetch() throws InterruptedException {
        int before = got.size();
        new ConfigRequest(RuntimeEnvironment.getApplication()).fetch(got::add);
        waitFor(() -> got.size() > before);
        return got.get(before);
    }

    @Test
    public void freshConfigIsCachedForWhenTheServerFails() throws Exception {
        server.answers.put("/", "{'wake': 1}");
        assertEquals(1, fetch().data.getInt("wake"));
        // The server must have seen the request, so the value 1 came over the network and not from
        // a store.
        assertTrue(server.received.get("/").size() > 0);
        // With the route removed, the second fetch can only get wake=1 from what the first fetch
        // stored.
        server.answers.remove("/");
        assertEquals(1, fetch().data.getInt("wake"));
    }

    @Test
    public void defaultConfigWithoutServerOrCache() throws Exception {
        // Clearing this preferences file drops any stored config; the callback must still fire,
        // with data of length 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_", 0).edit().clear().commit();
        assertEquals(0, fetch().data.length());
    }

    @Test
    public void statEventGoesToTheStatisticsUpload() throws Exception {
        new StatEventBuilder("wake_up").put("source", "push").report();
        waitFor(() -> server.received.containsKey("/statistics/upload"));
        String body = server.received.get("/statistics/upload").get(0);
        assertTrue(body, body.contains("\"event\":\"wake_up\"") && body.contains("\"source\":\"push\""));
    }
}
