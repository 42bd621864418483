/*
 * Opens the guide reward page the way the main screen does: it builds the route, reads the intent
 * the router starts from the main screen and launches the page from that intent. Each test then
 * checks one behaviour. These are the amount and hint with no video, the close button and banner
 * placement for the flagged traffic, the presenter passing the server's user info to its view, and
 * the tip window added and removed through the window manager.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.AdServer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xmbranch.app.StringCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.GuideTipManager;
import unnamed.RoutePaths;

/** The new-user guide reward screen, opened through the router as the main screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class GuideRewardStartDialogBTest {

    private AdServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private GuideRewardStartDialogB open(Postcard postcard) throws InterruptedException {
        // Navigation starts the page from the main screen's context; Robolectric only records the
        // start, so the page is launched by hand below.
        postcard.navigation(main);
        Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so the intent goes into a one-slot array; the first
        // check stops later polls from taking more starts once one is found.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        GuideRewardStartDialogB page = Robolectric.buildActivity(GuideRewardStartDialogB.class, started[0]).setup().get();
        // the animation (hidden asset name, not shipped) loads on the main looper: the page stays open
        shadowOf(getMainLooper()).idle();
        assertFalse(page.isFinishing());
        return page;
    }

    private Postcard guide() {
        return ARouter.getInstance().build(RoutePaths.guideRewardStartDialogBPath);
    }

    @Test
    public void showsTheInjectedRewardAndWithoutALoadedVideoAFirstTapOnlyHints() throws Exception {
        // The amount travels as a string extra under the encoded key and is shown unchanged.
        GuideRewardStartDialogB page = open(guide().withString(StringCipher.encode(""), "0.3"));
        assertEquals("0.3", ((TextView) page.findViewById(R.id.rmb_num)).getText().toString());
        // Without the boolean extra the page has no close button.
        assertEquals(View.GONE, page.findViewById(R.id.close_bt).getVisibility());
        // With no video loaded, the tap only raises a toast, and back leaves the page open.
        page.findViewById(R.id.lottie_anim).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void kuaishouTrafficGetsACloseButtonAndTheBannerShows() throws Exception {
        server.answers.put("/ad/position/config", "{\"adPositionType\":4,\"configs\":[{\"adType\":9,\"adPlatform\":\"\",\"adId\":\"201\",\"ecpm\":3}]}");
        // The same encoded key, now holding a boolean extra set to true.
        GuideRewardStartDialogB page = open(guide().withBoolean(StringCipher.encode(""), true));
        ViewGroup ad = page.findViewById(R.id.ad_content_layout);
        // The height check waits for the banner to be laid out; an unmeasured view gives an empty
        // visible rect, and the overlap check would then prove nothing.
        waitFor(() -> ad.getChildCount() == 1 && ad.getChildAt(0).getHeight() > 0);
        // the banner keeps to a banner's height and leaves the reward box uncovered
        Rect box = new Rect();
        Rect banner = new Rect();
        page.findViewById(R.id.ll_guide_user_reward).getGlobalVisibleRect(box);
        ad.getChildAt(0).getGlobalVisibleRect(banner);
        assertFalse(Rect.intersects(box, banner));
        View close = page.findViewById(R.id.close_bt);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The close button finishes the page at once.
        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void presenterHandsTheCoinFromTheServerToTheScreen() throws Exception {
        // The presenter reads the coin from this answer; its callback comes after the network
        // call, hence the wait below.
        server.answers.put("/tool-step-service/api/my/info", "{\"code\":0,\"data\":{\"coin\":1234}}");
        UserInfo[] received = new UserInfo[1];
        new GuideRewardPresenter(main, new GuideRewardView() {
            public void finishWatchAd() { }
            public void updateUserInfo(UserInfo userInfo) { received[0] = userInfo; }
        }).start();
        waitFor(() -> received[0] != null);
        assertEquals(1234, received[0].getCoin());
    }

    @Test
    public void theVideoTipShowsInAWindowUntilDismissed() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Counted before showing, since other views may already be held by the window manager.
        int before = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
        GuideTipManager.getInstance().showTip(Html.fromHtml("<b>Keep watching</b>"), R.drawable.icon_video_top_tip_img);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        assertEquals(before + 1, views.size());
        // The tip is the last view added, and its message holds the text with the bold markup
        // dropped by toString.
        TextView message = views.get(views.size() - 1).findViewById(R.id.tv_message);
        assertEquals("Keep watching", message.getText().toString());
        GuideTipManager.getInstance().dismissTip();
        // Dismissing removes exactly that view, bringing the count back.
        assertEquals(before, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
    }
}
