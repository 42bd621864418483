/*
 * Groups smaller checks that share one local AppServer. The server starts before the class and is
 * found through the StepAwardApp.HOST_PROPERTY system property, which is cleared again after the
 * class. The notification repository fetches its title and content from that server. The other
 * tests cover a launcher alias flag whose request fails, a media player that holds back events
 * fired before listeners exist, and a host-override store that ignores writes until it is
 * initialized.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;
import com.quavafen.stepaward.StepAwardApp;
import com.quavafen.stepaward.business.test.HostInfoStore;
import com.quavafen.stepaward.business.test.TestFileConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** The main issue's smaller parts: resident-notification config, alias toggle, media player, host overrides. */
@RunWith(RobolectricTestRunner.class)
public class MainPartsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers the notification path with a fixed JSON body, whose title and content
        // the first test expects back verbatim.
        server = new AppServer("{'/keeplive/notification': {'title': '今日步数', 'content': '再走 2000 步'}}");
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    @Test
    public void notificationConfigComesFromTheServer() throws Exception {
        List<String> got = new ArrayList<>();
        // The callback only records its outcome, and waitFor polls until one arrives because the
        // fetch completes asynchronously.
        NotificationRepository.getInstance(RuntimeEnvironment.getApplication()).fetchNotification(new RequestCallback<NotificationBean>() {
            @Override
            public void onSuccess(NotificationBean data) {
                got.add(data.getTitle() + "/" + data.getContent());
            }

            @Override
            public void onFail(String errorMsg) {
                got.add("fail");
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals(List.of("今日步数/再走 2000 步"), got);
    }

    @Test
    public void aliasModeStaysOffWhenItsRequestFails() throws Exception {
        // the flag's address is hidden: the request cannot be made and fails
        LauncherAliasToggle.fetchEnabledState();
        // Waiting and then idling the main looper lets the failed request's callback run before
        // the flag is read; the failure leaves alias mode off.
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(LauncherAliasToggle.isEnabled());
    }

    @Test
    public void earlyPlayerEventsWaitForTheirListeners() {
        ListenerCachingMediaPlayer player = new ListenerCachingMediaPlayer();
        ShadowMediaPlayer shadow = shadowOf(player);
        // Both events fire before any listener is set, so the player keeps them and delivers them
        // in order as each listener is attached.
        shadow.invokePreparedListener();
        shadow.invokeErrorListener(1, 2);
        List<String> got = new ArrayList<>();
        player.setOnPreparedListener(mp -> got.add("prepared"));
        player.setOnErrorListener((mp, what, extra) -> got.add("error " + what + " " + extra));
        assertEquals(List.of("prepared", "error 1 2"), got);
        // Once a listener exists, events go straight to it, so a second prepare is heard once more
        // rather than cached.
        shadow.invokePreparedListener();
        assertEquals(List.of("prepared", "error 1 2", "prepared"), got);
    }

    @Test
    public void hostOverridesStayOffUntilTheStoreIsInitialized() {
        Application app = RuntimeEnvironment.getApplication();
        // Because HostInfoStore is not initialized, setHost and loadAll change nothing: the
        // getters stay empty and no host file is written under the test file path.
        HostInfoStore.setHost(app, "http://localhost:1/");
        HostInfoStore.loadAll();
        assertEquals("", HostInfoStore.getHost());
        assertEquals("", HostInfoStore.getChannel());
        assertFalse(new File(TestFileConstants.StoragePaths.testFilePath + "/app_host_info.txt").exists());
        // the ad SDK's net mode is switched on its params
        HostInfoStore.setSceneAdNetMode(1);
        // netMode is a field on the SDK params, so it is read by reflection.
        assertEquals(1, (int) ReflectionHelpers.getField(SceneAdSdk.getParams(), "netMode"));
    }
}
