/*
 * Runs the main tabbed screen. It fetches the tab list from the server and caches it as JSON; if
 * the fetch fails it posts the cached list instead, and in both cases it hands the list to the
 * view through DelayedTaskHelper. createFragments sorts the list by each tab's index, builds one
 * fragment per usable entry, and records the positions of the sign, step and mine tabs for the
 * getters and setSignTabSelected. start runs its loading sequence once per instance: tabs, sign
 * days, pop-ups, then guide reward and float window. destroy clears the view and context, so late
 * tab updates are dropped and callbacks that check mView return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.AppInitializer;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowController;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.UserUtils;
import com.quavafen.stepaward.business.utils.AppStateHolder;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserDialog;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.gdtcore.apk.ApkTypeListener;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkChecker;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.sociallib.fragment.HealthFragment;
import com.obraren.sociallib.fragment.SocialDropFragment;
import com.obraren.sociallib.fragment.SocialFragment;
import com.obraren.sociallib.fragment.SocialNewFragment;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 主界面Presenter
 */

public class MainTabPresenter implements BasePresenter {

    /**
     * 缓存中是否有tab数据
     */
    private boolean mHasTabs;

    /**
     * 是否为快手流量，默认是
     */
    private boolean mKuaishouMedia = true;

    /**
     * 个人中心索引
     */
    private int mMineTabIndex = -1;

    /**
     * 签到tab索引
     */
    private int mSignTabIndex = -1;

    /**
     * 计步tab索引
     */
    private int mStepTabIndex = -1;

    /**
     * Set only by destroy. postTabs and updateTabs both test it, so tab updates queued or
     * delivered after teardown are dropped.
     */
    private boolean mDestroyed;
    /**
     * Guards start so its loading sequence runs at most once per presenter. It is never reset
     * here, and volatile makes a write on one thread visible to others.
     */
    private volatile boolean mStarted = false;

    /**
     * Null after destroy, so asynchronous callbacks must check it before use.
     */
    @Nullable
    private MainView mView;
    /**
     * Holds the tab JSON cache and the pending, sign-dialog, calendar and pop-up flags.
     */
    private final PreferenceHelper mTabCache;
    @Nullable
    private Context mContext;


    /**
     * 构造方法
     *
     * @param context mContext
     * @param view    mView
     */
    public MainTabPresenter(Context context, MainView view) {
        mContext = context;
        // Built from the application context, so the helper keeps no reference to the activity
        // after destroy clears mContext.
        mTabCache = new PreferenceHelper(context.getApplicationContext());
        mView = view;
        mDestroyed = false;
    }

    /**
     * 检查当前流量是否来自快手，默认快手
     */
    private void checkKuaishouMedia(ApiClient.Callback callback) {
        // Both result paths call callback.onDone, so the follow-up runs whether the check succeeds
        // or fails. On failure mKuaishouMedia keeps its previous value, which starts as true.
        ApiClient.fetchKuaishou(0, new IResponse<KuaishouMediaBean>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onDone();
            }

            @Override
            public void onSuccess(KuaishouMediaBean data) {
                // Only a non-null bean that reports false clears the flag; a null body counts as
                // true.
                if (data != null && !data.isKuaishouMedia()) {
                    mKuaishouMedia = false;
                } else {
                    mKuaishouMedia = true;
                }
                callback.onDone();
            }
        });
    }

    /**
     * 更新tab界面
     */
    private void updateTabs(List<MainTabBean> list) {
        if (mDestroyed) {
            return;
        }
        // mHasTabs is set only when cached tabs are parsed, so after a fresh fetch it reflects the
        // last cache read, or false if none happened.
        mView.updateTabView(list, mHasTabs);
    }


    /**
     * 加载引导奖励
     */
    private void loadGuideReward() {
        ApiClient.fetchGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failure still reaches the view, with null, so the dialog flow can continue
                // without reward data.
                if (mView != null) {
                    mView.onGuideRewardDialog(null);
                }
            }

            @Override
            public void onSuccess(GuideRewardInfo data) {
                if (mView != null) {
                    mView.onGuideRewardDialog(data);
                }
            }
        });
    }

    /**
     * 加载缓存的tab view数据
     */
    private void loadCachedTabs() {
        if (mTabCache == null) {
            return;
        }

        String tabsJson = mTabCache.getTabsJson();
        // A missing or empty cache means there is no fallback; the view keeps whatever tabs it
        // already shows.
        if (TextUtils.isEmpty(tabsJson)) {
            return;
        }

        try {
            List<MainTabBean> list = JSON.parseArray(tabsJson, MainTabBean.class);
            // True only for a parsed list with at least one element; for example, cached "[]"
            // parses to an empty list and gives false.
            mHasTabs = !(list == null || list.size() <= 0);
            postTabs(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始异步任务，加载tabs缓存数据
     */
    private void postLoadCachedTabs() {
        // Parsing runs as a posted task rather than inline inside the network failure callback.
        DelayedTaskHelper.post(() -> loadCachedTabs());
    }

    /**
     * 更新浮窗
     */
    private void updateFloatBtn(FloatWindowController floatWindowController, FloatWindowABBean bean) {
        // When shouldShow accepts the bean, the view sets up the button with the bean's times
        // value; otherwise the button is hidden.
        if (floatWindowController.shouldShow(bean)) {
            mView.initFloatBtn(bean.getTimes());
        } else {
            mView.isShowFloatBtn(false);
        }
    }

    /**
     * 两个开关都关闭时，检查快手流量后加载引导奖励
     */
    private void requestGuideRewardIfAllowed() {

        // Same gate as loadFloatWindow and loadCalendar: if either AppPrefs2 switch is on, nothing
        // is requested.
        if (AppPrefs2.isEnabled() || AppPrefs2.getFlag()) {
            return;
        }

        // 检查当前流量是否来自快手，之后调用引导奖励接口
        checkKuaishouMedia(() -> loadGuideReward());
    }

    private void checkFloatBtnOnce(FloatWindowController floatWindowController, String floatWindow, FloatWindowABBean floatWindowABBean) {
        // A blocked bean stops here, before any visibility task is posted.
        if (floatWindowController.isBlocked(floatWindowABBean)) {
            return;
        }

        // 检查浮窗的显示逻辑
        DelayedTaskHelper.postOnce(() -> updateFloatBtnVisibility(floatWindowController, floatWindowABBean, floatWindow));
    }

    private void showToast() {
        // Reached only from a failed tab fetch when the caller asked for a toast.
        ToastUtils.show(mContext, StringCipher.encode(""));
    }


    private void handleFloatWindow(FloatWindowController floatWindowController, FloatWindowABBean floatWindowABBean) {
        // Checked before the controller result is acted on, because load delivers the bean through
        // a callback that can arrive after destroy.
        if (mView == null) {
            return;
        }

        // 检查浮窗的显示逻辑
        if (floatWindowController.isBlocked(floatWindowABBean)) {
            return;
        }
        DelayedTaskHelper.postOnce(() -> updateFloatBtn(floatWindowController, floatWindowABBean));
    }

    private void updateFloatBtnVisibility(FloatWindowController floatWindowController, FloatWindowABBean floatWindowABBean, String floatWindow) {
        // Unlike updateFloatBtn, this path never initializes the button. It only toggles
        // visibility, and only when shouldShow accepts the bean.
        if (!floatWindowController.shouldShow(floatWindowABBean)) {
            return;
        }

        // floatWindow must be non-null, since equals is called on it. The button shows whenever
        // floatWindow differs from the StringCipher value.
        boolean shouldShow = !floatWindow.equals(StringCipher.encode(""));

        mView.isShowFloatBtn(shouldShow);
    }

    /**
     * 发送post消息，然后更新界面
     */
    private void postTabs(List<MainTabBean> list) {
        // Early exit stops cache loads and fetch results from queuing work after destroy.
        // updateTabs checks again when the task runs, because destroy may come in between.
        if (mDestroyed) {
            return;
        }

        DelayedTaskHelper.postOnce(() -> updateTabs(list));
    }

    /**
     * 打开wheel的activity
     */
    private void openWheelActivity(@Nullable Context context) {
        // A null context, for example after destroy, is ignored.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, WheelActivity1.class));
    }

    /**
     * 加载tabs数据
     *
     * @param showToast  在接口请求失败的情况下是否显示提示
     * @param needNotify 是否通知更新界面
     */
    private void loadTabs(boolean showToast, boolean needNotify) {
        // On success a non-null list overwrites the cache. On failure the cached list is shown
        // instead. For example, start calls refreshTabs(false), so a failed first load falls back
        // to the cache with no toast, while refreshTabs(true) also shows the toast.
        ApiClient.fetchTabs(new IResponse<List<MainTabBean>>() {

            @Override
            public void onSuccess(List<MainTabBean> tabList) {
                // 缓存数据
                if (tabList != null && mTabCache != null) {
                    // The cache is written even when needNotify is false, so a later failure can
                    // still show this list. A null list is not cached, but it is still posted when
                    // needNotify is true.
                    mTabCache.saveTabsJson(JSON.toJSONString(tabList));
                }

                // 直接显示tab
                if (needNotify) {
                    postTabs(tabList);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The cached list is posted for display only if its stored JSON is non-empty and
                // parses.
                postLoadCachedTabs();
                // 显示Toast提示
                if (showToast) {
                    showToast();
                }
            }
        });
    }

    /**
     * Called when presenter is not used any more.
     */
    @Override
    public void destroy() {
        // The flag is set first so any already queued updateTabs task sees it. Clearing mContext
        // also makes later start calls return immediately.
        mDestroyed = true;

        mView = null;
        mContext = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public void start() {
        // No context means the presenter has been destroyed, or was never usable, so nothing is
        // loaded.
        if (mContext == null) {
            return;
        }

        if (mStarted) {
            return;
        }

        // Set before any loading starts, so a repeated call returns at the check above.
        mStarted = true;
        //加载tab数据
        refreshTabs(false);
        loadSignDays();
        loadPopUps();

        // Runs after the tab, sign-day and pop-up requests are issued and before the guide-reward
        // and float-window steps.
        AppInitializer.init();
        requestGuideRewardIfAllowed();
        loadFloatWindow();
    }


    /**
     * Returns the pending flag and clears it.
     *
     * @return the pending flag, false if the user is not logged in.
     */
    public boolean consumePendingFlag() {
        // Logged-out users get false, and the stored flag is left untouched.
        if (!UserUtils.isLoggedIn()) {
            return false;
        }

        // Read and then cleared, so each time the flag is set it yields true at most once.
        boolean flag = mTabCache.isPendingFlag();
        mTabCache.setPendingFlag(false);

        return flag;
    }

    /**
     * Checks the apk type and finishes the activity accordingly.
     */
    public void handleApkExit() {
        // The APK type arrives asynchronously, so the view is checked again inside the callback.
        GdtApkChecker.checkApk(new ApkTypeListener() {
            @Override
            public void onApkType(GdtApkType.Type apkType) {
                if (mView == null) {
                    return;
                }

                // NO_APP closes the screen through the activity's finish, any other type goes
                // through trulyFinish, and onApkTypeOther does nothing. mView must be a
                // MainActivity for the cast to succeed.
                if (apkType == GdtApkType.Type.NO_APP) {
                    ((MainActivity) mView).finish();
                } else {
                    mView.trulyFinish();
                }
            }

            @Override
            public void onApkTypeOther(GdtApkType.Type apkType) {
            }
        });
    }

    /**
     * Load sign data
     */
    public void loadSignDays() {
        ApiClient.fetchSignDays(new IResponse<Integer>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failure resets the shared count to 0 rather than keeping an older value.
                AppStateHolder.signDays = 0;
            }

            @Override
            public void onSuccess(Integer data) {
                AppStateHolder.signDays = data;
            }
        });

    }

    @Nullable
    public ArrayList<BaseFragment> createFragments(@Nullable List<MainTabBean> list) {
        // A null input returns null, not an empty list.
        ArrayList fragments = new ArrayList<>();
        if (list == null) {
            return null;
        }

        // Sorts the caller's list in place by ascending getIndex; for example, indexes 3, 1, 2
        // become 1, 2, 3.
        Collections.sort(list, (o1, o2) -> {
            if (o1 != null && o2 != null && o1.getIndex() > o2.getIndex()) {
                return 1;
            } else {
                return -1;
            }
        });

        // i counts every sorted entry, including ones that yield no fragment, and the recorded tab
        // indexes are these values of i.
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            Fragment fragment = null;
            MainTabBean item = list.get(i);
            // Type 1 chooses a fragment by id, type 2 gives a web fragment and type 4 an
            // EmptyFragment. Type 3, unknown types and unknown type-1 ids produce no fragment, so
            // the entry is skipped.
            switch (item.getType()) {
                case 1: {
                    switch (item.getId()) {
                        case 0:
                            // Ids 0 and 31 both record the sign tab. If both appear, the later
                            // position wins; the mine ids 20, 3 and 8 behave the same way.
                            this.mSignTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 31:
                            this.mSignTabIndex = i;
                            fragment = new DynamicFuLiFragment();
                            break;
                        case 49:
                            fragment = new SocialFragment();
                            break;
                        case 57:
                            fragment = new HappyStepMineFragment();
                            break;
                        case 82:
                            fragment = new PocketStepMineFragment();
                            break;
                        case 99:
                            fragment = new SumMoreStepMineFragment();
                            break;
                        case 77:
                            fragment = new SocialDropFragment();
                            break;
                        case 78:
                            fragment = new DropMineFragment();
                            break;
                        case 101:
                            fragment = new AuroraMineFragment();
                            break;
                        case 102:
                            fragment = new RainbowMineFragment();
                            break;
                        case 67:
                            fragment = new HealthFragment();
                            break;
                        case 68:
                            fragment = new TaurusMineFragment();
                            break;
                        case 5:
                        case 6:
                            fragment = new EmptyFragment();
                            break;
                        case 7:
                            // Only id 7 records the step tab position.
                            this.mStepTabIndex = i;
                            fragment = new StepFragment();
                            break;

                        case 66:
                            fragment = new SocialNewFragment();
                            break;

                        case 20:
                            fragment = new FakeMineFragment();
                            this.mMineTabIndex = i;
                            break;
                        case 3:
                            this.mMineTabIndex = i;
                            fragment = new MineFragment();
                            break;
                        case 8:
                            this.mMineTabIndex = i;
                            fragment = new SettingMineFragment();
                            break;

                        case 21:
                            fragment = new DrinkWrapperFragment();
                            break;
                        case 4:
                            fragment = new IdiomFragment();
                            break;
                        case 19:
                            fragment = new KsVideoFragment();
                            break;
                        case 22:
                            fragment = new ClassifyWrapperFragment();
                            break;
                    }
                    break;
                }
                case 2: {
                    fragment = new SceneSdkWebFragment();
                    break;
                }
                case 3: {

                    break;
                }
                case 4: {

                    fragment = new EmptyFragment();
                    break;
                }
            }

            // Each kept fragment gets a fresh bundle with the tab's id, url and title under
            // StringCipher keys.
            if (fragment != null) {
                bundle.putInt(StringCipher.encode(""), item.getId());
                String url = item.getUrl();
                bundle.putString(StringCipher.encode(""), url);
                bundle.putString(StringCipher.encode(""), item.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * Returns whether tab is empty
     *
     * @param index index of tab
     * @return whether tab is empty
     */
    public boolean isEmptyTab(int index) {
        // Compares the argument with 5 and 6, the same values that createFragments maps to
        // EmptyFragment under type 1.
        return index == 5 || index == 6;
    }

    /**
     * Called when selecting a tab
     *
     * @param index selected tab index.
     * @return true if the click was handled here
     */
    public boolean handleTabClick(Context context, int index) {
        boolean consume = false;

        // Only 6 opens the wheel screen and reports the click as consumed; every other value
        // returns false so the caller handles it.
        if (index == 6) {
            openWheelActivity(context);
            consume = true;
        }
        return consume;
    }

    /**
     * 显示新用户奖励弹窗
     *
     * @param activity activity
     * @param state    state
     * @param reward   reward
     */
    public void showRewardDialog(Activity activity, String state, JSONObject reward) {
        try {
            // Each branch needs a non-null reward and a state that equals its StringCipher value.
            // A null state throws inside the try, so no dialog is shown.
            if (state.equals(StringCipher.encode("")) && reward != null) {
                // A missing key gives an empty string, and the dialog is still built with it.
                String money = reward.optString(StringCipher.encode(""), "");
                NewUserRewardDialog newUserRewardDialog = new NewUserRewardDialog(activity, money);
                newUserRewardDialog.show();
            }
            if (state.equals(StringCipher.encode("")) && reward != null) {
                String content = reward.optString(StringCipher.encode(""), "");
                NewUserDialog newUserDialog = new NewUserDialog(activity, content);
                newUserDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载悬浮窗
     */
    public void loadFloatWindow() {
        if (mContext == null) {
            return;
        }

        if (AppPrefs2.isEnabled() || AppPrefs2.getFlag()) {
            return;
        }

        // The shared controller is initialized with the context before loading, and the loaded
        // bean comes back through the callback to handleFloatWindow.
        FloatWindowController floatWindowController = FloatWindowController.getInstance();
        floatWindowController.init(mContext);
        floatWindowController.load(floatWindowABBean -> handleFloatWindow(floatWindowController, floatWindowABBean));
    }

    /**
     * 获取签到tab的索引
     *
     * @return 签到索引
     */
    public int getSignTabIndex() {
        return mSignTabIndex;
    }

    /**
     * 设置签到tab选中状态
     * @param currentItem 当前选中tab index
     */
    public void setSignTabSelected(int currentItem) {
        // Example: with the sign tab at position 2, currentItem 2 gives true and any other value
        // false. With no sign tab the index is -1, so any valid position gives false.
        AppStateHolder.signTabSelected = (currentItem == mSignTabIndex);

        // 通知签到计时控制器签到tab是否可见
        SignTimerController.getInstance(mContext).setSignTabVisible(AppStateHolder.signTabSelected);
    }

    /**
     * Starts true and is changed only when checkKuaishouMedia receives a bean that reports false.
     */
    public boolean isKuaishouMedia() {
        return mKuaishouMedia;
    }

    @Deprecated
    public void loadCalendar() {

        // Queues every calendar entry's text, and asks for permission to add reminders only when
        // the server says to show, the entries are not yet marked, and the local calendar flag is
        // set.
        if (mTabCache == null) {
            return;
        }

        if (AppPrefs2.isEnabled() || AppPrefs2.getFlag()) {
            return;
        }

        ApiClient.fetchCalendar(new IResponse<CalendarResponse>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(CalendarResponse data) {
                if (data == null) {
                    return;
                }

                boolean isShowCalendar = data.isShowCalendar();
                boolean isMarkCalendar = data.isMarkCalendar();
                boolean hasCalendarFlag = mTabCache.hasCalendarFlag();

                ArrayList<CalendarResponse.CalendarListBean> calendarList = (ArrayList) data.getCalendarList();

                if (calendarList != null) {
                    for (CalendarResponse.CalendarListBean bean : calendarList) {
                        // Every entry's text is queued, whether or not the reminder condition
                        // below holds.
                        MessageStore.addPendingKey(bean.getCalendarText());
                    }
                }

                if (isShowCalendar && !isMarkCalendar && hasCalendarFlag) {
                    CalendarNotifier.showReminder(mContext, StringCipher.encode(""), StringCipher.encode(""));

                    // The permission result is handed to showCalendarReminder together with the
                    // already fetched data.
                    MessageStore.requestPermission(granted -> showCalendarReminder(data, calendarList, granted));
                }
            }

            /**
             * 显示日历
             *
             * @param data 日历数据
             * @param calendarList 日历列表
             * @param granted 日历权限
             */
            private void showCalendarReminder(CalendarResponse data, ArrayList<CalendarResponse.CalendarListBean> calendarList, boolean granted) {
                // 设置只展示一次
                mTabCache.setCalendarFlag(false);

                // The flag is cleared before this check, so a denied permission still counts as
                // shown and the request is not repeated.
                if (!granted) {
                    return;
                }

                CalendarNotifier.showReminder(mContext, StringCipher.encode(""), StringCipher.encode(""));

                // 远程配置的提醒时间
                String calendarTime = data.getCalendarTime();
                // Defaults of 10:00. A value with only one part keeps the parsed hour and leaves
                // min at 0, because reading time[1] throws after hour is set; a null time keeps
                // both defaults.
                int hour = 10;
                int min = 0;

                try {
                    String[] time = calendarTime.split(StringCipher.encode(""));
                    hour = Integer.parseInt(time[0]);
                    min = Integer.parseInt(time[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (granted){
                    if (calendarList != null) {
                        // One Calendar instance is reused, so each entry lands on the next day at
                        // hour:min. For example, three entries at 10:00 go to today, tomorrow and
                        // the day after; seconds and milliseconds keep their current values.
                        Calendar instance = Calendar.getInstance();

                        for (CalendarResponse.CalendarListBean bean : calendarList) {
                            instance.set(Calendar.HOUR_OF_DAY, hour);
                            instance.set(Calendar.MINUTE, min);
                            MessageStore.insertSimpleMessage(mContext, bean.getCalendarText(),
                                    instance.getTimeInMillis());
                            instance.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        // The server is told the entries are marked only after they are inserted,
                        // and both results are ignored.
                        ApiClient.markCalendarSeen(new IResponse<CalendarResponse>() {
                            @Override
                            public void onSuccess(CalendarResponse data) { }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) { }
                        });

                    }
                }
            }
        });
    }


    /**
     * 是否已展示过，未展示则标记为已展示
     * @return true 已经展示过 false还没展示
     */
    public boolean tryShowSignDialog() {
        // The first call marks the dialog as shown and returns false; every later call returns
        // true, because the mark is stored in mTabCache.
        boolean signDialogShown = mTabCache.isSignDialogShown();
        if (signDialogShown) {
            return true;
        } else {
            mTabCache.markSignDialogShown();
        }
        return false;
    }

    /**
     * 加载悬浮窗
     */
    public void loadFloatWindowFor(String floatWindow) {
        // Both view and context are required before loading.
        if (mView == null || mContext == null) { return; }

        if (AppPrefs2.isEnabled() || AppPrefs2.getFlag()) {
            return;
        }

        FloatWindowController floatWindowController = FloatWindowController.getInstance();
        // Unlike loadFloatWindow, this does not call init, and it routes the bean to
        // checkFloatBtnOnce with the given floatWindow.
        floatWindowController.load(floatWindowABBean -> this.checkFloatBtnOnce(floatWindowController, floatWindow, floatWindowABBean));
    }

    /**
     * 刷新tab数据
     * @param showToast 是否显示提示
     */
    public void refreshTabs(boolean showToast) {
        // Always notifies the view, so a successful fetch redraws the tabs as well as refreshing
        // the cache.
        loadTabs(showToast, true);
    }

    /**
     * 是否出弹窗
     */
    public void loadPopUps() {
        PopUpApi.fetchPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                // Stores the pop-up switch and its count for later reads through mTabCache.
                mTabCache.savePopUps(data.isPopUps(), data.getNum());
            }

            // Failure leaves any previously saved pop-up values unchanged.
            @Override public void onFailure(String errorCode, String errorMessage) {}
        });
    }

    /**
     * SDK类型的tab点击时启动SceneAdSdk
     * @param bean 事件对象
     * @param context 上下文
     * @return true 表示事件成功处理
     */
    public boolean launchSdkTab(@NonNull MainTabBean bean, Context context){
        // Checked despite the NonNull annotation, so a null bean returns false.
        if (bean == null) {
            return false;
        }

        // Only type-4 tabs launch the SDK, using the bean's style. A launch exception is logged
        // and the method returns false.
        if (bean.getType() == 4) {
            try {
                SceneAdSdk.launch(context, bean.getStyle());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 处理点击返回键的逻辑
     */
    public void onBackPressed() {
        // The first back press marks the sign dialog as shown and goes on to the APK check. Later
        // presses finish the activity directly while a view exists.
        if (tryShowSignDialog()) {
            if (mView != null) {
                ((MainActivity) mView).finish();
                return;
            }
        }

        handleApkExit();
    }

    /**
     * 获取我的的索引
     *
     * @return 我的tab索引
     */
    public int getMineTabIndex() {
        // Stays -1 when createFragments has found no mine tab, or has not yet run.
        return mMineTabIndex;
    }

}
