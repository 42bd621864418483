/*
 * Runs the personal-center screen: the coin balance and its money value, a list of withdrawal
 * amounts, a guided-withdraw card with a countdown, activity entrances, a banner ad and a counted
 * interstitial ad. Data is requested from the presenter on every resume and each time the tab
 * becomes visible. The presenter answers through updateUserInfo and updateWithdrawConfig, which
 * keep the latest UserInfo and WithdrawConfig for the click handlers to read later. The guided
 * card reports its state on EventBus as WithdrawStateEvent and may start a one-second Timer. When
 * that Timer reaches zero it requests fresh data, which rebuilds the card.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawTabEvent;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawLimitDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.NetworkConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.AgreementUrls;
import unnamed.AnalyticsTracker;
import unnamed.CoinChangeDialog;
import unnamed.MinePresenter;
import unnamed.PopupDialog;
import unnamed.PreferenceHelper;
import unnamed.RouteUtils;
import unnamed.WithdrawTipUtils;

//个人中心fragment
public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {

    /**
     * Group labels compared with JbbWithdrawAbInfo.getGroup(). GROUP_B turns on the extra title
     * and content rows in initJbbWithdrawAb. GROUP_A is the group that gets no toast when the
     * guided button is tapped during a countdown.
     */
    public static final String GROUP_A = StringCipher.encode("");
    public static final String GROUP_B = StringCipher.encode("");
    /**
     * 提现按钮的倒计时
     */
    private static final long BASE_TIME = 57600000;
    private View mStatusBar;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    private RelativeLayout rlNewUserWithdrawTips;
    private TextView tvGoSign;
    private TextView tvNewUserSignTips;
    private TextView tvTransferMoney;
    private ImageView ivRedPackage;
    private FrameLayout flAdContainer;
    private ImageView ivGoldPigAward;
    private RelativeLayout mm_view;
    private LinearLayout llRedPackageBox;
    private TextView tvEnterInviteCode;
    /**
     * The banner ad worker and its params are built once in loadAd and then reused, so later calls
     * only load again into flAdContainer.
     */
    private AdWorker mAdWorker;
    private AdWorkerParams params;
    private LinearLayout llWithdrawContent;
    private TickerView tvCoin;
    private ActivityEntranceConfigView activityEntranceConfigView;
    // 提现引导
    private RelativeLayout rlGuideWithdraw;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private ProgressBar progressBarGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private TextView tvGuideWithdrawTitle;
    private JindouFloatView jindouFloatView;
    private TextView tvGuideWithdrawTitleGroup;
    private TextView tvGuideWithdrawContentGroup;
    private LinearLayout llProgressGuideWithdraw;
    private MarqueeTextView tvMarquee;
    private LinearLayout llWithdrawComplaint;
    /**
     * Created lazily in handleMyViewInterstitial. It holds the interstitial switch and the show
     * counters that persist between visits.
     */
    private PreferenceHelper mCacheModel;
    LottieAnimationView guideFinger;

    /**
     * Mirrors the last setUserVisibleHint value. updateUserInfo only touches the coin text while
     * this is true.
     */
    private boolean isVisibleToUser;


    /**
     * Non-null only while a countdown is running. The timer task checks it to tell whether it has
     * been cancelled.
     */
    private Timer mWithdrawTimer;

    /**
     * Remaining countdown time in milliseconds plus BASE_TIME. It drops by 1000 on each tick.
     */
    private long mCountDownSecs;

    /**
     * Last coin value shown. updateUserInfo uses it to size the coin-gain dialog.
     */
    private int oldCoin = 0;

    /**
     * 提现配置
     */
    private WithdrawConfig mWithdrawConfig;

    /**
     * Decides whether to show an interstitial on this visit, using counters kept in
     * PreferenceHelper. A stored count of zero or less loads one straight away. Otherwise one is
     * shown when the count is a positive multiple of the interval. With an interval of 3, counts
     * 3, 6 and 9 show an ad and 4 and 5 do not. The count then goes up by one.
     */
    private void handleMyViewInterstitial() {
        if (mCacheModel == null) {
            mCacheModel = new PreferenceHelper(getContext());
        }
        boolean isNeedIntersAD = mCacheModel.isNeedInterstitialAd();
        Log.i(StringCipher.encode(""), StringCipher.encode("") + isNeedIntersAD);
        if (isNeedIntersAD) {
            // This branch ignores the interval.
            if (mCacheModel.getCurrentShowTimes() <= 0) {
                Log.i(StringCipher.encode(""), StringCipher.encode(""));
                //不需要条件,直接拉取插屏
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);
                SceneAdRequest request = new SceneAdRequest(StringCipher.encode(""));
                AdWorker worker = new AdWorker(getActivity(), request, params);
                worker.load();
                // The ad is shown from onAdLoaded, so nothing appears until loading succeeds.
                worker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (worker != null) {

                            worker.show(getActivity());
                        }
                    }
                });
            } else {
                int currentShowTimes = mCacheModel.getCurrentShowTimes();
                int showIntervalTimes = mCacheModel.getShowIntervalTimes();
                // An interval of zero would make the modulo below divide by zero. Returning here
                // also skips addShowTimes, so the count stays where it is.
                if (showIntervalTimes == 0) {
                    return;
                }
                Log.i(StringCipher.encode(""), StringCipher.encode("") + currentShowTimes + StringCipher.encode("") + showIntervalTimes);
                if (currentShowTimes % showIntervalTimes == 0 && currentShowTimes > 0) {
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);
                    SceneAdRequest request = new SceneAdRequest(StringCipher.encode(""));
                    AdWorker worker = new AdWorker(getActivity(), request, params);
                    worker.load();
                    worker.setAdListener(new SimpleAdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (worker != null) {

                                worker.show(getActivity());
                            }
                        }
                    });
                }
            }
        }
        // Reached on every path except the zero-interval return, whether or not an ad was
        // requested.
        mCacheModel.addShowTimes();
    }

    /**
     * Set when the layout id is requested and cleared in onDestroy. setUserVisibleHint uses it so
     * it does no view work before the views exist.
     */
    boolean isViewCreated = false;

    @Override
    protected int getContentViewId() {
        // Side effect: marks the view as being built for setUserVisibleHint.
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(getContext(), this);
    }

    @Override
    public void firstInit() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views must be looked up before the listeners, because the lambdas capture fields such as
        // tvGoSign and llGuideWithdrawBtn.
        initView(view);
        initListeners(view);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);

        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);

        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBar = view.findViewById(R.id.bar_status_bar);
        // Adjusts the status-bar placeholder for the current device before the rest of the layout
        // is used.
        ChannelUtils.fitStatusBar(getContext(),mStatusBar);
        // A font that fails to load is only logged, and tvCoin keeps its default typeface.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 提示文字和颜色是隐藏的字符串：取不到时（空串没有 6~8 的字、不是颜色）提示留空
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(StringCipher.encode(""));
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringCipher.encode(""))), 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNewUserSignTips.setText(style);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化监听
     */
    private void initListeners(View view) {
        // Both sign entries share one rule. If the button label equals mine_sign_tips_new, they
        // navigate with ARouter and an extra. Any other label opens a route through RouteUtils.
        // The click is then tracked.
        tvGoSign.setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), StringCipher.encode("")).navigation();
            } else {
                RouteUtils.launch(getContext(), StringCipher.encode(""));
            }
            AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), StringCipher.encode("")).navigation();
            } else {
                RouteUtils.launch(getContext(), StringCipher.encode(""));
            }
            AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encode("")).navigation();
            AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encode("")).navigation();
            AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), StringCipher.encode("")).withString(StringCipher.encode(""), NetworkConfig.getUrl(AgreementUrls.WITHDRAW_PROBLEM)).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.ll_withdraw_complaint).setOnClickListener(v -> {
            // The dialog shows text from the last UserInfo. Before the first update arrives, a tap
            // only records the click.
            if (userInfo != null) new PopupDialog.Builder(getContext()).setTitle(userInfo.getPopUpTitle()).setContent(userInfo.getPopUpContent()).build().show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Acts on the config held at tap time. While a countdown runs, it switches tabs with
        // WithdrawTabEvent(0), and shows a toast first for any non-empty group other than GROUP_A.
        // With no countdown, it starts a withdrawal of the config money only if isCanWithdraw is
        // true. Without a config, only the click is tracked.
        llGuideWithdrawBtn.setOnClickListener(v -> {
            AnalyticsTracker.trackWithdraw03(StringCipher.encode(""), GuideRewardUtils.getProgressCount());
            if (mWithdrawConfig != null && mWithdrawConfig.getJbbWithdrawAb() != null) {
                JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();
                if (jbbWithdrawAb.getCountDownSecs() != 0) {
                    if (!GROUP_A.equals(jbbWithdrawAb.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAb.getGroup())) {
                        Toast.makeText(getContext(), StringCipher.encode(""), Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new WithdrawTabEvent(0));
                } else {
                    if (jbbWithdrawAb.isCanWithdraw()) {
                        WithdrawTipUtils.startWithdraw(getContext(), StringCipher.encode("") + jbbWithdrawAb.getMoney(), true, StringCipher.encode(""));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Rebuilds the guided-withdraw card from the config. The previous finger animation is stopped
     * first, so it cannot outlive a state that no longer allows withdrawal. Every optional row is
     * hidden and then re-shown for the current case. For each config it posts exactly one
     * WithdrawStateEvent: 2 when there is no guide info or nothing can be withdrawn, and 1 with
     * the config when a withdrawal is ready or counting down.
     */
    private void initJbbWithdrawAb(WithdrawConfig mWithdrawConfig) {
        stopAnim();
        if (rlGuideWithdraw == null) return;
        if (mWithdrawConfig == null || mWithdrawConfig.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawStateEvent(2));
            return;
        }
        rlGuideWithdraw.setVisibility(View.VISIBLE);
        // If any row is missing, the card stays visible, but no event is posted and no timer is
        // started.
        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null || tvGuideWithdrawContent == null ||
                tvGuideWithdrawProgressContent == null || llProgressGuideWithdraw == null || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) {
            return;
        }
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);
        JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();
        // Negative amounts are clamped to 0 before formatting. For example, -1.5 becomes 0.0.
        float money = jbbWithdrawAb.getMoney() > 0 ? jbbWithdrawAb.getMoney() : 0;
        String group = jbbWithdrawAb.getGroup();
        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(jbbWithdrawAb.getContent()) ? String.format(StringCipher.encode(""), money) : jbbWithdrawAb.getContent());
        }
        tvGuideWithdrawBtnContent.setText(jbbWithdrawAb.getButtonText());
        // A zero countdown means the state is final. The card either shows a full progress bar
        // with a half-transparent button, or plays the finger animation to invite a withdrawal.
        if (jbbWithdrawAb.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            if (!jbbWithdrawAb.isCanWithdraw()) {
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                EventBus.getDefault().post(new WithdrawStateEvent(2));
            } else {
                playAnim();
                EventBus.getDefault().post(new WithdrawStateEvent(1, mWithdrawConfig));
            }
        } else {
            AnalyticsTracker.trackWithdraw03(StringCipher.encode(""), GuideRewardUtils.getProgressCount());
            EventBus.getDefault().post(new WithdrawStateEvent(1, mWithdrawConfig));
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            // Replaces any running countdown with one for the new number of seconds.
            startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
        }
    }

    /**
     * Rebuilds the withdrawal tiles from scratch on each config. A null or empty list leaves the
     * existing tiles untouched. Only the first tile has its margins zeroed. Tiles with isShow get
     * a corner badge.
     */
    private void initWithdrawLayout(WithdrawConfig bean) {
        final List<WithdrawConfig.WithdrawListBean> withdrawList = bean.getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0) return;
        if (llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            final WithdrawConfig.WithdrawListBean withdrawListBean = withdrawList.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            final int finalI = i;
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            itemView.findViewById(R.id.iv_subscript).setVisibility(withdrawListBean.isShow() ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(v -> {
                // The new-user tip appears only for a badged tile, with user info loaded and fewer
                // than 2 sign-ins, and only when the tile is not already selected. For example,
                // signCount 1 on a badged tile shows the tip, and signCount 2 hides it.
                if (!withdrawListBean.isShow() || (userInfo == null || userInfo.getSignCount() >= 2)) {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                } else {
                    if (!v.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                }
                // Clears every tile first, so exactly one tile is selected after the tap.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    llWithdrawContent.getChildAt(j).setSelected(false);
                }
                v.setSelected(true);
                if (userInfo != null) {
                    // A badged tile withdraws only after 2 or more sign-ins. Otherwise the tap
                    // just selects it and shows the tip. Enough coins start the withdrawal, and
                    // too few open the balance dialog.
                    if (!withdrawListBean.isShow() || userInfo.getSignCount() >= 2) {
                        if (userInfo.getCoin() >= withdrawList.get(finalI).getCoin()) {
                            WithdrawTipUtils.startWithdraw(getContext(), StringCipher.encode("") + withdrawListBean.getMoney(), true, StringCipher.encode(""));
                        } else {
                            balanceNotEnough(StringCipher.encode(""), StringCipher.encode(""));
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), StringCipher.encode(""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) itemView.findViewById(R.id.tv_withdraw_money)).setText(withdrawListBean.getMoney() + "");
            ((TextView) itemView.findViewById(R.id.tv_paid_coin)).setText(withdrawListBean.getCoin() + StringCipher.encode(""));
            llWithdrawContent.addView(itemView);
        }
    }

    /**
     * Called each time the tab becomes visible. Every call starts a fresh load on the same worker.
     */
    private void loadAd() {
        if (params == null) {
            params = new AdWorkerParams();
            params.setBannerContainer(flAdContainer);
        }

        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringCipher.encode(""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {

                @Override
                public void onAdLoaded() {
                    // Old ad views are removed from the last index down, so each removal leaves
                    // the remaining indices in place. The new ad then fills an empty container.
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; i--) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdFailed(String errorMsg) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdShowFailed() {
                    // 展示失败回调
                }

                @Override
                public void onAdClicked() {
                    // 广告点击回调
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }

        mAdWorker.load();
    }

    @Override
    public void onDestroy() {
        isViewCreated = false;
        // Cancelling and nulling the timer makes any tick still queued for the UI thread return at
        // its null check.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the data on every resume. Ads are only loaded from setUserVisibleHint.
        requestData();
        onResumeView();
    }

    private void onResumeView() {
        // The marquee is only resumed or paused while visible. Its visibility follows whether a
        // withdrawal-failure message exists.
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Both requests go out together. The answers arrive separately through updateUserInfo and
        // updateWithdrawConfig.
        if (mPresenter != null) {
            mPresenter.requestUserInfo();
            mPresenter.requestWithdrawConfig();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only a visible tab with a created view refreshes data, loads the banner and runs the
        // interstitial check. Any other call pauses the marquee.
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();
        }
    }

    @Override
    public void showError() {
        ToastUtils.showToast(getContext(), StringCipher.encode(""));
    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showFloatJinDouView() {
        // Starts the floating coin view only if the layout contains it.
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // A null tvCoin means the views are not set up yet, so the update is dropped.
        if (tvCoin == null || userInfo == null) return;
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // After the first load, a coin gain while visible opens the gain dialog. For example,
        // oldCoin 500 and coin 800 shows "300", and the dialog's callback sets the final text.
        // oldCoin is updated at once, so a second refresh does not show the same gain again.
        // Updates while hidden leave oldCoin alone, so gains add up until the next visible
        // refresh.
        if (isVisibleToUser && !isFirstLoadData && userInfo.getCoin() > oldCoin) {
            new CoinChangeDialog(getContext(), userInfo.getCoin() - oldCoin + "", tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText(userInfo.getCoin() + "");
                }
            }).show();
            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText(userInfo.getCoin() + "");
            oldCoin = userInfo.getCoin();
        }
        // The first answer only records the baseline, so no gain dialog is shown for the starting
        // balance.
        if (isFirstLoadData) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText(userInfo.getCoin() + "");
        }
        // Kept for click handlers that check sign-in count and balance.
        this.userInfo = userInfo;
        // Converts coins to money at 10000 coins per unit. For example, 12345 coins gives 1.2345.
        float money = userInfo.getCoin() * 1.0f / 10000;
        tvTransferMoney.setText(StringCipher.encode("") + String.format(StringCipher.encode(""), money) + StringCipher.encode(""));
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }
        // Hidden by default and shown only when a non-empty failure message exists. The marquee is
        // paused when there is none.
        llWithdrawComplaint.setVisibility(View.GONE);
        String withdrawFailureContent = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(withdrawFailureContent)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    /**
     * True until the first updateUserInfo call has set oldCoin.
     */
    private boolean isFirstLoadData = true;

    @Override
    public void updateWithdrawConfig(WithdrawConfig bean) {
        // The config is stored before the null check, so a null answer clears mWithdrawConfig but
        // leaves the existing card and tiles as they are.
        runInUIThread(() -> {
            mWithdrawConfig = bean;
            if (bean == null || llWithdrawContent == null) return;
            initJbbWithdrawAb(bean);
            initWithdrawLayout(bean);
        });
    }

    @Override
    public void withdrawExceedLimit(float money, int todayCount, int todayMaxCount) {
        String title;
        String desc;
        // Two titles: one that includes the amount when withdrawals were already made today, and
        // one for the first withdrawal. The dialog gets the remaining count, for example
        // todayMaxCount 5 with todayCount 3 gives 2.
        if (todayCount > 0) {
            title = StringCipher.encode("") + money + StringCipher.encode("");
            desc = StringCipher.encode("");
        } else {
            title = StringCipher.encode("");
            desc = StringCipher.encode("");
        }
        int surplusCount = todayMaxCount - todayCount;
        WithdrawLimitDialog dialog = new WithdrawLimitDialog(getContext(), title, desc, surplusCount, todayMaxCount, StringCipher.encode(""), null);
        dialog.show();
    }

    @Override
    public void withdrawFail(String title, String desc) {
        new PopupDialog.Builder(getContext()).setTitle(title).setContent(desc).build().show();
    }

    @Override
    public void balanceNotEnough(String title, String desc) {
        // The positive button dismisses the dialog, switches tab with WithdrawTabEvent(0) and
        // records the click.
        new CommonDialog.Builder(getContext()).setTitle(title).setContent(desc).setPositiveButton(StringCipher.encode(""), dialog -> {
            dialog.dismiss();
            EventBus.getDefault().post(new WithdrawTabEvent(0));
            AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));
        }).build().show();
    }


    /**
     * Counts down once per second, starting immediately. For 3 seconds, the ticks show the times
     * for 3000, 2000 and 1000 ms. The fourth tick sees a difference of 0, requests fresh data and
     * cancels the timer. It may also navigate, depending on the result of A/B test 75. One
     * formatter and one Date are reused on every tick.
     */
    private void startWithdrawCountDown(long withdrawCountDownSecs) {
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        mCountDownSecs = BASE_TIME + withdrawCountDownSecs * 1000L;
        final SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.encode(""));
        final Date date = new Date(mCountDownSecs);
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Timer ticks run on the Timer's thread. View work and state changes are passed to
                // runInUIThread.
                runInUIThread(() -> {
                    if (mWithdrawTimer == null) {
                        return;
                    }
                    date.setTime(mCountDownSecs);
                    String time = sdf.format(date);
                    if ((mCountDownSecs - BASE_TIME) <= 0) {
                        // The refreshed config ends up in initJbbWithdrawAb, which can start a new
                        // countdown if the server still returns seconds.
                        requestData();
                        if (mWithdrawTimer != null) {
                            mWithdrawTimer.cancel();
                            mWithdrawTimer = null;
                        }
                        if (CommonABTestManager.getTestGroup(75).equalsIgnoreCase(StringCipher.encode(""))) {
                            ARouter.getInstance()
                                    .build(StringCipher.encode(""))
                                    .navigation();
                        }
                    } else {
                        if (tvGuideWithdrawBtnCountDown != null) tvGuideWithdrawBtnCountDown.setText(time);
                        mCountDownSecs -= 1000;
                    }
                });
            }
        };
        mWithdrawTimer = new Timer();
        mWithdrawTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * The animation is set and started inside post(), so it runs on the UI thread after the view
     * has been laid out.
     */
    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            guideFinger.post(() -> {
                // 动画文件名是隐藏的字符串，应用里没有这个文件：加载失败时只记下错误，不让 Lottie 抛出
                guideFinger.setFailureListener(Throwable::printStackTrace);
                guideFinger.setAnimation(StringCipher.encode(""));
                guideFinger.playAnimation();
            });
        }
    }

    /**
     * Called at the start of each card rebuild. The finger stays hidden unless a withdrawal-ready
     * config shows it again.
     */
    private void stopAnim() {
        if (guideFinger != null) {
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }
}
