/*
 * Starts push the way the app does, through the router's push provider, against an AppServer whose
 * review answer is true, then checks which channel came up. startPush and waitForGetui are also
 * used by PushReviewTest. The server and the host property are set up once for the class, so the
 * app's own start also talks to this server.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.router.RouterProviderManager;
import com.quavafen.stepaward.StepAwardApp;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import server.AppServer;

/** Push start: the routed provider, the server's review status, then the vendor channel or Getui. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Path of the review status request, also used as the key of the server's answer map.
     */
    static final String REVIEW = "/" + ApiUrls.ReviewTabApi.reviewFakeTabStatusPath;

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Answers the review path with code 0 and status true.
        server = new AppServer("{'" + REVIEW + "': {'code': 0, 'data': {'status': true}}}");
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    /** The provider as the app finds it, started for this test's app. */
    static DevicePushProvider startPush(Application app) {
        // The cast fails if the router hands out a provider of another class.
        DevicePushProvider provider = (DevicePushProvider) RouterProviderManager.getInstance().getPushProvider();
        provider.init(app);
        provider.initPush(app);
        return provider;
    }

    /** Waits for Getui's start of the app's push service; other starts are passed over. */
    static void waitForGetui(Application app) throws InterruptedException {
        boolean[] found = new boolean[1];
        waitFor(() -> {
            // getNextStartedService consumes each intent. The loop stops at the first
            // GTPushService start or when the queue is empty, and the array keeps a hit for later
            // polls.
            for (Intent next; !found[0] && (next = shadowOf(app).getNextStartedService()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(GTPushService.class.getName());
            }
            return found[0];
        });
    }

    @Test
    public void appStartAsksTheServerAndAnOrdinaryPhoneGetsGetui() throws Exception {
        // the app's start has asked for the review status
        waitFor(() -> server.posted().containsKey(REVIEW));
        Application app = RuntimeEnvironment.getApplication();
        startPush(app);
        waitForGetui(app);
        // Getui is given the app's receiver intent service.
        assertEquals(GTPushReceiverIntentService.class, com.igexin.sdk.PushManager.getInstance().getIntentService());
    }

    @Test
    public void aVivoPhoneThatPassedReviewStartsVivoPush() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();
        startPush(app);
        SharedPreferences regIds = app.getSharedPreferences("push_registry", Context.MODE_PRIVATE);
        // Vivo's registration id is stored under key 6 in push_registry once that channel
        // registers.
        waitFor(() -> regIds.contains("6"));
        assertEquals(PushClient.getInstance(app).getRegId(), regIds.getString("6", null));
    }

    @Test
    public void vendorChannelsNeedingTheHiddenConfigProviderAreNotRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        DevicePushProvider provider = startPush(app);
        ShadowBuild.setManufacturer("Xiaomi");
        // Channels 3 and 5 are requested on a Xiaomi phone, yet neither Mi nor Meizu push ends up
        // with an app id.
        provider.initDevicePush(app, 3);
        provider.initDevicePush(app, 5);
        assertNull(MiPushClient.getAppId());
        assertNull(com.meizu.cloud.pushsdk.PushManager.getAppId());
    }
}
