/*
 * Runs the main screen against a host that refuses connections. A server is started only to get an
 * address and is stopped at once, and the host property points the app there for this class. With
 * saved tabs in preferences the screen falls back to them, and the sign count it was given is
 * reset.
 */
package com.quavafen.stepaward.module.main;

import static com.quavafen.stepaward.module.main.MainScreenTest.tabTitles;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepAwardApp;
import com.quavafen.stepaward.business.utils.AppStateHolder;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.AppServer;
import unnamed.PreferenceHelper;

/** The main screen when its server is down. */
@RunWith(RobolectricTestRunner.class)
public class CachedTabsTest {

    @BeforeClass
    public static void pointAtAStoppedServer() throws Exception {
        AppServer down = new AppServer("{}");
        down.stop();
        // Set before any test starts the app, so every request of the class goes to the closed
        // port.
        System.setProperty(StepAwardApp.HOST_PROPERTY, down.url());
    }

    @AfterClass
    public static void clearHost() {
        // Cleared so that later test classes use their own host.
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    @Test
    public void withoutServerTheCachedTabsAreShown() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveTabsJson(JSON.toJSONString(
                JSON.parseArray("[{'index': 0, 'type': 1, 'id': 3, 'title': '缓存'}]", MainTabBean.class)));
        AppStateHolder.signDays = 4;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> tabTitles(activity).size() == 1);
        assertEquals(List.of("缓存"), tabTitles(activity));
        // With no server answering, the count drops from the 4 set above to 0, and the float
        // button stays hidden.
        waitFor(() -> AppStateHolder.signDays == 0);
        assertFalse(activity.findViewById(R.id.tv_float_btn).isShown());
    }
}
