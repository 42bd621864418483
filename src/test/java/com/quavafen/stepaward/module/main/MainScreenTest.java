/*
 * Runs the main screen against a local app server started once for the class. Its answers cover
 * the tab list, the sign count, the float window, user info, the new-user coin and the withdraw
 * page, and the host property points the app at it. Tests wait with waitFor for the asynchronous
 * answers to reach the views, then click through tabs and dialogs. The started and tabTitles
 * helpers are shared with CachedTabsTest. The fragment mapping test calls the presenter alone,
 * without any server.
 */
package com.quavafen.stepaward.module.main;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.AdServer;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.sociallib.fragment.HealthFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepAwardApp;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.AppStateHolder;
import com.quavafen.stepaward.business.utils.UserUtils;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialogB;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.xmbranch.app.StringCipher;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import server.AppServer;
import unnamed.AppPrefs2;
import unnamed.CoinChangeDialog;
import unnamed.MainTabPresenter;
import unnamed.PreferenceHelper;

/** The main screen against the server stand-in: tabs, their switching, and the presenter's other calls. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The entries are not in index order, and the screen shows them sorted by index, so 喝水 (index
     * 0) comes first and 我的 (index 1) second.
     */
    static final String TABS = "[{'index': 1, 'type': 1, 'id': 3, 'title': '我的'},"
            + "{'index': 0, 'type': 1, 'id': 21, 'title': '喝水'},"
            + "{'index': 2, 'type': 1, 'id': 19, 'title': '视频'},"
            + "{'index': 3, 'type': 1, 'id': 6, 'title': '转盘'},"
            + "{'index': 4, 'type': 1, 'id': 5, 'title': '空白'},"
            + "{'index': 5, 'type': 1, 'id': 22, 'title': '分类'}]";

    /**
     * The coin 5000 is what the Mine tab shows first; the popup title and the failure content feed
     * the failed withdrawal notice.
     */
    static final String USER = "{'coin': 5000, 'signCount': 1, 'popUpTitle': '提现失败', 'popUpContent': '请重新提现',"
            + "'withdrawFailureContent': '有一笔提现失败'}";
    /**
     * Two withdraw rows: 0.3 for 3000 coins and 1 for 10000 coins, and the second is beyond the
     * 6000 the user reaches later.
     */
    static final String WITHDRAW = "{'withdrawList': [{'money': 0.3, 'coin': 3000, 'show': true}, {'money': 1, 'coin': 10000}]}";

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each key is a request path and its value is the body answered; the sign count 4 and the
        // float times 3 are read back in the first test.
        server = new AppServer("{'/tool-appbase-service/api/tab': {'code': 0, 'data': " + TABS + "},"
                + "'/tool-step-service/api/signInfo/countTodaySign': {'code': 0, 'data': 4},"
                + "'/tool-step-service/api/abtest/floatingWindow': {'code': 0, 'data': {'times': 3}},"
                + "'/tool-step-service/api/my/info': {'code': 0, 'data': " + USER + "},"
                + "'/tool-step-service/api/newUserCoin': {'code': 0, 'data': {'reward': '0.3'}},"
                + "'/tool-step-service/api/userBalance/getUserWithdrawPage': {'code': 0, 'data': " + WITHDRAW + "}}");
        // Set before any activity of the class starts.
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Stopped and cleared, so later classes do not reach this server.
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    /** The next start of the target; other starts (such as an earlier test's restart listener) are passed over. */
    static Intent started(MainActivity activity, Class<?> target) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // The drain stops as soon as a match is found, so starts after it stay queued for the
            // next call; starts for other classes before it are consumed.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (target.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<String> tabTitles(MainActivity activity) {
        // Each child of the tab bar is taken to be a TextView holding its title, in display order.
        ViewGroup bar = activity.findViewById(R.id.ll_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tabsComeFromTheServerAreCachedAndTheOtherCallsReachTheScreen() throws Exception {
        // the float window waits for the app's review switch to be off
        AppPrefs2.setEnabled(false);
        MainActivity activity;
        try {
            activity = Robolectric.setupActivity(MainActivity.class);
        } finally {
            // Restored in finally, so the switch is back on even if set-up throws, and only this
            // activity's start sees it off.
            AppPrefs2.setEnabled(true);
        }
        waitFor(() -> tabTitles(activity).size() == 6);
        // Sorted by index from the server's unordered list.
        assertEquals(List.of("喝水", "我的", "视频", "转盘", "空白", "分类"), tabTitles(activity));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Position 0 is id 21 and position 1 is id 3, which give the drink page and the Mine page.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof DrinkWrapperFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MineFragment);
        waitFor(() -> activity.findViewById(R.id.tv_float_btn).isShown());
        // Times 3 from the float window answer becomes the button's text, and the sign count 4
        // lands in the shared state.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_float_btn)).getText().toString());
        assertEquals(4, AppStateHolder.signDays);
        // The tab answer is also saved to preferences, which the screen falls back to when the
        // server is down, as CachedTabsTest shows.
        assertEquals(6, JSON.parseArray(new PreferenceHelper(activity).getTabsJson(), MainTabBean.class).size());
        // the guide reward opens its page through the router
        assertEquals("0.3", started(activity, GuideRewardStartDialogB.class).getStringExtra(StringCipher.encode("")));

        // tabs: the wheel opens its page, the empty tab stays put, the others switch
        ViewGroup bar = activity.findViewById(R.id.ll_tab_bar);
        // Child 3 is the wheel tab (id 6), which starts its own activity instead of switching the
        // pager.
        bar.getChildAt(3).performClick();
        started(activity, WheelActivity1.class);
        bar.getChildAt(4).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Child 1 switches the pager and selects its tab, and signTabSelected stays false.
        bar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(AppStateHolder.signTabSelected);
    }

    /**
     * A tab with only index, type and id set; the title and the other fields stay at their
     * defaults.
     */
    private static MainTabBean tab(int index, int type, int id) {
        MainTabBean bean = new MainTabBean();
        bean.setIndex(index);
        bean.setType(type);
        bean.setId(id);
        return bean;
    }

    @Test
    public void fragmentsFollowTypeAndIdInIndexOrder() {
        // The presenter gets no view here; only its mapping methods are called.
        MainTabPresenter presenter = new MainTabPresenter(RuntimeEnvironment.getApplication(), null);
        // A null list gives a null result rather than an empty one.
        assertNull(presenter.createFragments(null));
        // Traced in index order: index 0 (type 1, id 0) is FuLiFragment, 1 (type 3) is dropped, 2
        // (type 2) is SceneSdkWebFragment and 3 (type 4) is EmptyFragment. Index 4 (id 67) is
        // HealthFragment, 5 (id 68) is TaurusMineFragment and 6 (id 1000) is dropped.
        List<MainTabBean> list = new ArrayList<>(List.of(tab(5, 1, 68), tab(0, 1, 0), tab(2, 2, 0),
                tab(1, 3, 0), tab(3, 4, 0), tab(4, 1, 67), tab(6, 1, 1000)));
        List<Class<?>> classes = new ArrayList<>();
        for (Fragment fragment : presenter.createFragments(list)) {
            classes.add(fragment.getClass());
        }
        // type 3 and unknown ids get no page
        assertEquals(List.of(FuLiFragment.class, SceneSdkWebFragment.class, EmptyFragment.class, HealthFragment.class,
                TaurusMineFragment.class), classes);
        // The sign tab is the first, and no tab here counts as the Mine tab, so its index is -1.
        assertEquals(0, presenter.getSignTabIndex());
        assertEquals(-1, presenter.getMineTabIndex());
        assertTrue(presenter.isEmptyTab(5) && presenter.isEmptyTab(6) && !presenter.isEmptyTab(3));
    }

    @Test
    public void backFinishesAndAPendingFlagCountsOnlyWhenLoggedIn() throws Exception {
        // A controller keeps the same activity across the pause and resume pairs below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> tabTitles(activity).size() == 6);
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // Logged out, resuming ignores the flag: the pager stays on 0 and the flag stays set.
        prefs.setPendingFlag(true);
        controller.pause().resume();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(prefs.isPendingFlag());
        // logged in, the flag is used once: back to the Mine tab
        SharedPrefsHelper.putBoolean(UserUtils.KEY_LOGGED_IN, true);
        controller.pause().resume();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(prefs.isPendingFlag());
        // Logged out again, so the login does not carry into the back press.
        SharedPrefsHelper.putBoolean(UserUtils.KEY_LOGGED_IN, false);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserRewardOpensFromShowRewardDialogAndItsLinksGoToTheRouter() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainTabPresenter presenter = new MainTabPresenter(activity, activity);
        // A null JSON opens no new-user dialog.
        presenter.showRewardDialog(activity, "", null);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof NewUserRewardDialog));
        // the state and the amount's key are hidden: empty, they match here
        presenter.showRewardDialog(activity, "", new JSONObject().put("", "0.3"));
        NewUserRewardDialog dialog = null;
        // The last matching shown dialog is kept, in case several were shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof NewUserRewardDialog) {
                dialog = (NewUserRewardDialog) shown;
            }
        }
        assertTrue(dialog.isShowing());
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
        android.text.Spanned text = (android.text.Spanned) ((TextView) dialog.findViewById(R.id.user_agreement)).getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // Three links in the agreement text, each tried below against the router.
        assertEquals(3, links.length);
        for (android.text.style.ClickableSpan link : links) {
            try {
                link.onClick(dialog.findViewById(R.id.user_agreement));
                fail();
            } catch (com.alibaba.android.arouter.exception.HandlerException expected) {
                // the route is hidden: the router refuses its empty path
            }
        }
        // no reward video for its position: the button gives the reward without it
        View confirm = dialog.findViewById(R.id.bottom_btn);
        NewUserRewardDialog shown = dialog;
        // The click is repeated on every poll until one closes the dialog, so the test does not
        // depend on when the button starts to act.
        waitFor(() -> {
            confirm.performClick();
            return !shown.isShowing();
        });
    }

    /**
     * The pager adapter's fragment for a position, fetched through instantiateItem.
     */
    private static Fragment page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void mineTabShowsUserInfoAndWithdrawListAndItsClicksFollowTheRules() throws Exception {
        // the server gives the tab's position a native ad
        AdServer ads = new AdServer();
        // Opened for this test only and closed once the banner has shown, so the calls below do
        // not rely on it.
        ads.answers.put("/ad/position/config", "{'adPositionType': 4, 'configs': [{'adType': 9, 'adPlatform': '', 'adId': '201', 'ecpm': 3}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> tabTitles(activity).size() == 6);
        ((ViewGroup) activity.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        // Child 1, clicked above, is the Mine tab (id 3).
        MineFragment mine = (MineFragment) page(activity, 1);
        ViewGroup list = mine.getView().findViewById(R.id.ll_withdraw_content);
        TickerView coin = mine.getView().findViewById(R.id.tv_coin);
        ViewGroup ad = mine.getView().findViewById(R.id.fl_ad_container);
        // Two withdraw rows from WITHDRAW, the coin 5000 from USER and one banner child must all
        // have arrived.
        waitFor(() -> list.getChildCount() == 2 && "5000".equals(coin.getText()) && ad.getChildCount() == 1);
        // its banner shows in the wrap_content container
        waitFor(() -> ad.getHeight() > 0);
        ads.close();
        assertEquals("0.3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdraw_money)).getText().toString());

        // a rise in coins while the tab is seen shows the coin change, then the new balance
        UserInfo more = JSON.parseObject(USER, UserInfo.class);
        // 6000 is above the shown 5000, so the update counts as a gain.
        more.setCoin(6000);
        mine.updateUserInfo(more);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinChangeDialog);
        // The coin change dialog comes first; idling lets the ticker take the new balance.
        shadowOf(getMainLooper()).idle();
        assertEquals("6000", coin.getText());

        // a failed withdrawal: the notice scrolls and opens its popup
        View complaint = mine.getView().findViewById(R.id.ll_withdraw_complaint);
        // Shown because USER carries withdrawFailureContent; its click opens a dialog titled with
        // popUpTitle.
        assertTrue(complaint.isShown());
        complaint.performClick();
        assertEquals("提现失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());

        // the new-user amount needs two sign-in days: only its tip shows
        list.getChildAt(0).performClick();
        // signCount is 1 in USER, short of the two days the amount needs.
        assertTrue(mine.getView().findViewById(R.id.rl_new_user_withdraw_tips).isShown());
        // too few coins for 1 yuan: the dialog's button leads to the first tab
        list.getChildAt(1).performClick();
        // 6000 coins is less than the 10000 that the row for 1 asks for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_button).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void mineTabsFirstBalanceIsNoGainAndItsCountdownEndsWithTheTab() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // a Mine tab that is seen from the start, as when it is the first tab
        MineFragment mine = new MineFragment();
        // Added straight to the content view, not through the pager, and marked visible before it
        // is attached.
        mine.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TickerView coin = mine.getView().findViewById(R.id.tv_coin);
        waitFor(() -> "5000".equals(coin.getText()));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof CoinChangeDialog));

        // A 60 s countdown starts the withdraw timer, which is read from the private field
        // mWithdrawTimer.
        mine.updateWithdrawConfig(JSON.parseObject("{'jbbWithdrawAb': {'countDownSecs': 60}}", WithdrawConfig.class));
        Timer countdown = ReflectionHelpers.getField(mine, "mWithdrawTimer");
        // Removing the fragment must cancel the timer: java.util.Timer.schedule throws
        // IllegalStateException on a cancelled timer, and the check below relies on that.
        activity.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> countdown.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void drinkVideoAndClassifyTabsShowTheirPages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> tabTitles(activity).size() == 6);
        TextView count = activity.findViewById(R.id.tv_drink_count);
        activity.findViewById(R.id.tv_drink).performClick();
        activity.findViewById(R.id.tv_drink).performClick();
        // Two taps give the count 2 through the drink_count format string.
        assertEquals(activity.getString(R.string.drink_count, 2), count.getText().toString());

        // no ad for the video's position: the retry view, which loads again
        ViewGroup bar = activity.findViewById(R.id.ll_tab_bar);
        // Child 2 is the video tab (id 19); no ad server is started in this test, so the page's
        // load fails.
        bar.getChildAt(2).performClick();
        View fail = page(activity, 2).getView().findViewById(R.id.loadFailView);
        waitFor(fail::isShown);
        fail.findViewById(R.id.tv_retry).performClick();
        // Retry hides the fail view and shows the progress bar while it loads again.
        assertFalse(fail.isShown());
        assertTrue(page(activity, 2).getView().findViewById(R.id.progressBar2).isShown());

        // the classify page's route is hidden: the tab stays empty
        bar.getChildAt(5).performClick();
        // Idling runs the work the tab switch posts before the page is inspected.
        shadowOf(getMainLooper()).idle();
        Fragment classify = page(activity, 5);
        assertTrue(classify instanceof ClassifyWrapperFragment);
        assertEquals(0, ((ViewGroup) classify.getView().findViewById(R.id.fl_fragment)).getChildCount());
    }
}
