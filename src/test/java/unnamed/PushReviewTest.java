/*
 * Starts push on a phone reported as vivo against an AppServer whose review status answer is
 * false. It expects the Getui service to start and the vivo client to stay uninitialized. The
 * server and the host property are set up once for the class and cleared afterwards.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import android.app.Application;

import com.quavafen.stepaward.StepAwardApp;
import com.vivo.push.PushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import server.AppServer;

/** Push start where the server says the app has not passed review. */
@RunWith(RobolectricTestRunner.class)
public class PushReviewTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Answers only the review path, with code 0 and status false.
        server = new AppServer("{'" + PushTest.REVIEW + "': {'code': 0, 'data': {'status': false}}}");
        // Points the app's requests at this server's url.
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later classes do not reach a stopped server.
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    @Test
    public void aVivoPhoneNotPassedGetsGetuiInstead() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();
        PushTest.startPush(app);
        // the app's start and this start have both asked
        waitFor(() -> server.posted().getOrDefault(PushTest.REVIEW, List.of()).size() == 2);
        // With review not passed, only a start of Getui's service is awaited.
        PushTest.waitForGetui(app);
        assertFalse(PushClient.getInstance(app).isInitialized());
    }
}
