/*
 * Routed activity that shows a reward amount, loads a banner ad and a rewarded video ad, and waits
 * for a tap on the animation. Before the video loads, the first tap only toasts and the second
 * navigates away. Once loaded, a tap navigates with reward and coin count, hides the reward panel
 * and shows the video two seconds later. Closing the video dismisses the tip, navigates on, marks
 * the guide finished and closes. The presenter supplies coins through updateUserInfo, and
 * onDestroy releases both ad workers.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.databinding.ActivityGuideUserRewardDialogBBinding;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.GuideRewardStore;
import unnamed.GuideTipManager;
import unnamed.MainThreadPoster;

@Route(path = "/main/Dialog/GuideRewardStartDialogB")
public class GuideRewardStartDialogB extends AbstractActivity<ActivityGuideUserRewardDialogBBinding> implements GuideRewardView {

    @Autowired
    String reward;

    @Autowired
    boolean isKuaishouMedia;

    private GuideRewardPresenter mPresenter;
    private AdWorker mAdWorker;
    private AdWorker mVideoAdWorker;
    private Activity mActivity;
    /**
     * Stays 0 until the presenter delivers a non-null UserInfo, so a tap before that passes 0 as
     * the coin extra.
     */
    private int mCoin;
    /**
     * Set on the first tap made before the video ad loads; the next such tap leaves the dialog.
     */
    private boolean isClickFirst;
    /**
     * Set only in the video ad's onAdLoaded and never reset, so once it is true every tap takes
     * the navigate-then-show path.
     */
    private boolean isVideoAdHasOnLoad;


    private void showVideoAd() {
        if (mVideoAdWorker != null) {
            // onDestroy nulls this worker, so a delayed call that lands after destruction shows
            // nothing.
            mVideoAdWorker.show(mActivity);
        }
    }

    private void hideRewardAndShowAd() {
        if (binding.llGuideUserReward != null) {
            binding.llGuideUserReward.setVisibility(View.INVISIBLE);
        }
        // The panel becomes INVISIBLE rather than GONE, keeping its space in the layout, and the
        // video appears 2000 ms later.
        MainThreadPoster.postDelayed(() -> {
            showVideoAd();
        }, 2000);
    }

    private void showGuideRewardTipAndShowVideoAd() {
        MainThreadPoster.post(() -> {
            // 视频广告未加载时，第一次点击仅提示，再次点击直接跳转
            if (!isVideoAdHasOnLoad) {
                if (!isClickFirst) {
                    isClickFirst = true;
                    Toast.makeText(getApplicationContext(), StringCipher.encode(""), Toast.LENGTH_SHORT).show();
                } else {
                    ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), reward).navigation();
                    finish();
                }
                return;
            }
            // The callback fires on arrival at the target route, and runOnUiThread then runs the
            // panel hide and the delayed video on the UI thread.
            ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), reward).withInt(StringCipher.encode(""), mCoin).navigation(GuideRewardStartDialogB.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    runOnUiThread(() -> hideRewardAndShowAd());
                }
            });
        });
    }


    private void loadAd() {
        // The banner goes into ad_content_layout and is shown as soon as it loads; no other
        // listener event is handled.
        FrameLayout contentLayout = findViewById(R.id.ad_content_layout);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(contentLayout);
        mAdWorker = new AdWorker(this,
                new SceneAdRequest(StringCipher.encode("")),
                params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdWorker != null) {
                    mAdWorker.show(mActivity);
                }
            }
        });
        mAdWorker.load();
    }

    private void loadVideoAd() {
        mVideoAdWorker = new AdWorker(this,
                new SceneAdRequest(StringCipher.encode("")),
                null, new SimpleAdListener() {

            @Override
            public void onAdClosed() {
                // The tip raised in onAdShowed is removed before leaving, and only this close path
                // marks the guide finished.
                GuideTipManager.getInstance().dismissTip();
                runOnUiThread(() -> {
                    ARouter.getInstance().build(StringCipher.encode("")).withString(StringCipher.encode(""), reward).navigation();
                    GuideRewardStore.setFinishGuide(true);
                    finish();
                });
            }

            @Override
            public void onAdLoaded() {
                if (mVideoAdWorker != null) {
                    isVideoAdHasOnLoad = true;
                    // Reports the loaded ad's eCPM as a string; the flag is set only while the
                    // worker still exists.
                    SceneAdSdk.triggerBehavior(7,
                            String.valueOf(mVideoAdWorker.getAdInfo().getEcpm()));
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                // API 24 and up use the flagged fromHtml overload, since older versions only have
                // the single-argument one; both branches format the same text with Locale.CHINA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Spanned spanned = Html.fromHtml(String.format(Locale.CHINA, StringCipher.encode(""),
                            StringCipher.encode("")
                            , StringCipher.encode("")), Html.FROM_HTML_MODE_COMPACT);
                    GuideTipManager.getInstance().showTip(spanned, R.drawable.icon_video_top_tip_img);

                } else {
                    Spanned spanned = Html.fromHtml(String.format(Locale.CHINA, StringCipher.encode(""),
                            StringCipher.encode("")
                            , StringCipher.encode("")));
                    GuideTipManager.getInstance().showTip(spanned, R.drawable.icon_video_top_tip_img);
                }
            }

        });
        mVideoAdWorker.load();
    }

    @Override
    public void finishWatchAd() {
        finish();
    }

    @Override
    public void updateUserInfo(final UserInfo userInfo) {
        if (null == userInfo) {
            return;
        }
        mCoin = userInfo.getCoin();
    }


    @Override
    protected void initView() {
        mActivity = this;
        binding.lottieAnim.setOnClickListener(v -> {
            AnalyticsTracker.trackNpDialog(StringCipher.encode(""));
            showGuideRewardTipAndShowVideoAd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.closeBt.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.rmbNum.setText(StringCipher.encode(""));
        // Posting defers the animation setup until the view's queue runs it, after this method
        // returns.
        binding.lottieAnim.post(() -> {
            // 动画文件名是隐藏的字符串，应用里没有这个文件：加载失败时只记下错误，不让 Lottie 抛出
            binding.lottieAnim.setFailureListener(Throwable::printStackTrace);
            binding.lottieAnim.setAnimation(StringCipher.encode(""));
            binding.lottieAnim.playAnimation();
        });
        // Resets the finished-guide flag each time the dialog opens; the video's close path later
        // sets GuideRewardStore's flag to true.
        GuideRewardUtils.setIsFinishGuide(false);
        // Overwrites the text set above with the reward extra.
        binding.rmbNum.setText(reward);
        loadVideoAd();
        loadAd();
        mPresenter = new GuideRewardPresenter(this, this);
        mPresenter.start();
        AnalyticsTracker.trackNpDialog(StringCipher.encode(""));
        // Without the close button, and with Back disabled, the dialog closes through the tap flow
        // or the presenter's finishWatchAd.
        binding.closeBt.setVisibility(isKuaishouMedia ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only records an event and never closes the dialog.
        AnalyticsTracker.trackNpDialog(StringCipher.encode(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
    }

    @Override
    protected ActivityGuideUserRewardDialogBBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityGuideUserRewardDialogBBinding.inflate(inflater);
    }
}
