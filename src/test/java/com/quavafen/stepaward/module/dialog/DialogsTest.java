/*
 * Checks the step reward, gold pig and exit dialogs shown over a fully set-up main screen. Each
 * test puts the ad position answer it needs on a fresh local ad server and shows a dialog. It
 * waits with waitFor for work that arrives off the main thread, such as an added ad view or a
 * received request. Clicks go through a helper that idles the main looper, so the listeners have
 * run before the recorded events are compared.
 */
package com.quavafen.stepaward.module.dialog;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.AdServer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbTestHelper;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.dialog.DialogListener;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.main.dialog.GoldPigAwardDialog;

import org.json.JSONObject;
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

/** The reward and exit dialogs over the main screen, their ads served by a local server. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Position config answers: the banner one serves dialogs with an ad container, and the video
     * one serves the step reward's video button.
     */
    private static final String BANNER = "{\"adPositionType\":4,\"configs\":[{\"adType\":9,\"adPlatform\":\"\",\"adId\":\"201\",\"ecpm\":3}]}";
    private static final String VIDEO = "{\"adPositionType\":5,\"configs\":[{\"adType\":1,\"adPlatform\":\"\",\"adId\":\"101\",\"ecpm\":5}]}";

    private AdServer server;
    private Activity activity;
    /**
     * Listener calls in the order they arrive; comparing whole lists also proves that nothing
     * extra was called.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Shared by the gold pig and exit dialogs; the boolean passed on dismissal is recorded, so
     * "dismissed true" and "dismissed false" tell the two exits apart.
     */
    private final DialogListener listener = new DialogListener() {
        public void onReward() { events.add("reward"); }
        public void onDismissed(boolean rewarded) { events.add("dismissed " + rewarded); }
    };

    @Before
    public void setUp() throws Exception {
        // A new server per test, closed after it, so answers set by one test do not carry into the
        // next.
        server = new AdServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Idling after the click lets the work the click posts, such as dismissal and listener calls,
     * run before the caller asserts.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void stepRewardVideoRecordsTheRewardAndGivingUpOnlyDismisses() throws Exception {
        server.answers.put("/ad/position/config", VIDEO);
        // The arguments come back in the reward request below: 3000 as steps, 30 as coin and
        // "home" as source.
        StepRewardDialog dialog = new StepRewardDialog(activity, 3000, 30, "home");
        StepRewardDialog.RewardDialogListener stepListener = new StepRewardDialog.RewardDialogListener() {
            public void onVideoFinish() { events.add("video"); }
            public void onDismiss() { events.add("dismiss"); }
        };
        dialog.setListener(stepListener);
        dialog.show();
        click(dialog, R.id.watch_video_btn);
        // The video opens its own dialog; once the latest dialog is no longer the reward dialog,
        // that video dialog is on screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        // Fifteen seconds of looper time let the video play out before its dialog is closed, which
        // gives the video event and then the dismiss event.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("video", "dismiss"), events);
        // The reward request is sent off the main thread, so the test waits until the server has
        // recorded a body for that path and then reads the first one.
        waitFor(() -> server.received.containsKey("/tool-step-service/api/userStep/getExtraReward"));
        JSONObject body = new JSONObject(server.received.get("/tool-step-service/api/userStep/getExtraReward").get(0));
        assertEquals(3000, body.getInt("steps"));
        assertEquals(30, body.getInt("coin"));
        assertEquals("home", body.getString("source"));
        assertFalse(dialog.isShowing());

        events.clear();
        StepRewardDialog giveUp = new StepRewardDialog(activity, 10, 1, "home");
        giveUp.setListener(stepListener);
        giveUp.show();
        click(giveUp, R.id.give_up_btn);
        assertEquals(List.of("dismiss"), events);
    }

    @Test
    public void goldPigShowsItsBannerAndReportsTheReward() throws Exception {
        server.answers.put("/ad/position/config", BANNER);
        GoldPigAwardDialog dialog = new GoldPigAwardDialog(activity);
        dialog.setListener(listener);
        dialog.show();
        ViewGroup container = dialog.findViewById(R.id.fl_ad_container);
        // The banner view is added asynchronously; one child in the container means the ad has
        // shown.
        waitFor(() -> container.getChildCount() == 1);
        click(dialog, R.id.tv_gold_pig_reward_btn);
        // The reward button reports the reward first and then a dismissal without reward.
        assertEquals(List.of("reward", "dismissed false"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogReportsCancelAsRewardedAndShowsTheRetainActivityWhenTheServerSendsOne() throws Exception {
        server.answers.put("/ad/position/config", BANNER);
        ExitConfirmDialog dialog = new ExitConfirmDialog(activity);
        dialog.setListener(listener);
        dialog.show();
        ViewGroup container = dialog.findViewById(R.id.ad_container);
        waitFor(() -> container.getChildCount() == 1);
        assertNotNull(container.getBackground());
        click(dialog, R.id.btn_cancel);
        assertEquals(List.of("dismissed true"), events);

        events.clear();
        // A retain activity config from the AB endpoint gives the next exit dialog its retain
        // form. The wait below holds until the helper reports itself enabled, before that dialog
        // is built.
        server.answers.put("/tool-flow-service/api/abtest/pullBackAb", "{\"code\":0,\"data\":{\"retainActivitiesConfig\":"
                + "{\"imgUrl\":\"\",\"jumpTitle\":\"Walk more\",\"jumpContent\":\"Double coins today\",\"jumpUrl\":\"/main/MainPage\"}}}");
        waitFor(() -> AbTestHelper.getInstance().isEnabled());
        ExitConfirmDialog retain = new ExitConfirmDialog(activity);
        retain.setListener(listener);
        retain.show();
        // Title and content come straight from the config's jumpTitle and jumpContent.
        assertEquals("Walk more", ((TextView) retain.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Double coins today", ((TextView) retain.findViewById(R.id.tv_content)).getText().toString());
        ViewGroup retainAd = retain.findViewById(R.id.ad_container);
        waitFor(() -> retainAd.getChildCount() == 1);
        View close = retain.findViewById(R.id.btn_close);
        // The close button stays hidden for the first 3 s of looper time and appears after that.
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        click(retain, R.id.btn_receive);
        assertEquals(List.of("dismissed false"), events);
    }
}
