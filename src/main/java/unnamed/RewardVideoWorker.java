/*
 * Loads and shows a Meishu rewarded video as one ad source on BaseMeishuAdLoader. The ad becomes
 * usable in onAdReady, which attaches the click listener and sets the price from the loader's eCPM
 * string. The showing flag splits errors: before doShow they are load failures that fall through
 * to the next source, and after it they are show failures. onAdPlatformError only records a code
 * and message for onAdError to report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class RewardVideoWorker extends BaseMeishuAdLoader {

    private RewardVideoLoader rewardVideoLoader;
    private RewardVideoAd rewardVideoAd;
    /**
     * Set by doShow and never cleared, so after one show attempt every later onAdError counts as a
     * show failure.
     */
    private boolean showing = false;

    public RewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, configItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void loadAfterInit() {
        // Returns without notifying any listener when the base class forbids loading.
        if (!isLoadable()) {
            return;
        }
        RewardVideoAdListener adLoadListener = new RewardVideoAdListener() {

            @Override
            public void onAdLoaded(RewardVideoAd videoAd) { }

            @Override
            public void onVideoCached() { }

            @Override
            public void onAdReady(RewardVideoAd ad) {
                rewardVideoAd = ad;
                //设置交互监听
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // A null or empty eCPM string counts as 0.0, while a non-numeric one makes
                // Double.valueOf throw. For example, "1200" is stored as 12.0.
                Double price = Double.valueOf(TextUtils.isEmpty(rewardVideoLoader.eCPM()) ? "0.0" : rewardVideoLoader.eCPM());
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                if (showing) {
                    showFailStat(-1, "视屏展示失败");
                }
                else {
                    // Reports whatever errorCode and errorMessage hold, which are the values set
                    // by onAdPlatformError if it ran first.
                    loadNext();
                    loadFailStat(errorCode, String
                            .format("美数视屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stored here; the failure itself is reported in onAdError.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                showFailStat(code, message);
            }

            @Override
            public void onReward() {
                // Reward finish and stimulate success are always reported together, in this order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }
        };
        // The loader is kept so that onAdReady can read its eCPM and destroy can release it.
        rewardVideoLoader = new RewardVideoLoader(context, positionId, adLoadListener);
        rewardVideoLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoAd != null) {
            showing = true;
            rewardVideoAd.showAd();
        }
        else {
            // With no ready ad, the failure is reported with code -1 and showing stays false.
            showFailStat(-1, "视屏展示失败");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, and the loader is destroyed only if a load was started.
        super.destroy();
        if (rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
        }
    }
}
