/*
 * Loads and shows a rewarded video ad through the TT ad SDK for the base loader. loadAd requests
 * the ad. On success it stores the ad and builds an interaction listener that forwards show,
 * click, close, completion, error, reward and skip events to adListener and the floating video
 * tip, then reports the load. doShow attaches that listener and plays the ad, so it does nothing
 * until a load has succeeded. A load failure passes on to loadNext and records a failure
 * statistic.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoAdWorker extends BaseTtAdLoader {

    /**
     * Set only in the load callback; stays null until a load succeeds.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built together with rewardVideoAd and attached again in doShow before each show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity the show request is skipped with no callback.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected void loadAd() {

        TTAdNative adNative = createTtAdNative();

        final AdSlot adSlot = buildAdSlot();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.decrypt("")
                        + sceneAdId + StringCipher.decrypt("") + positionId
                        + StringCipher.decrypt("") + code
                        + StringCipher.decrypt("") + message);
                // The next source is asked to load before the failure is recorded; the stat text
                // is the code and message joined by a decrypted separator.
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.decrypt("")
                        + sceneAdId + StringCipher.decrypt("") + positionId);
                RewardVideoAdWorker.this.rewardVideoAd = rewardVideoAd;
                // The loaded ad's media extras go to the base loader's handleExtras before any
                // listener is attached.
                handleExtras(RewardVideoAdWorker.this.rewardVideoAd.getMediaExtraInfo());

                // Download progress of the ad goes to an AdDownloadListener bound to this worker.
                RewardVideoAdWorker.this.rewardVideoAd.setDownloadListener(
                        new AdDownloadListener(RewardVideoAdWorker.this));
                RewardVideoAdWorker.this.rewardInteractionListener = new TTRewardVideoAd
                        .RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + sceneAdId
                                + StringCipher.decrypt("") + positionId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The tip text comes from params, or is "" when no params were given.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.decrypt(""));
                        if (adListener != null) {

                            // onRewardFinish fires on every close, before onAdClosed, whether or
                            // not a reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on completion, on close and on a playback error.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.decrypt("")
                                + sceneAdId + StringCipher.decrypt("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // On a playback error the failure stat is recorded before adListener hears
                        // that the show failed.
                        showFailStat(StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        // Only a verified reward triggers onStimulateSuccess; with rewardVerify
                        // false nothing is forwarded.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // The listener is attached here as well as in doShow, and onAdLoaded fires only
                // after both the ad and its listener are set.
                RewardVideoAdWorker.this.rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Neither cache callback does anything; readiness is reported from
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    protected boolean isVideo() {
        // Tells the base loader that this source is a video format.
        return true;
    }

    @Override
    protected String getAdPlatformKey() {
        // Builds a fresh AdSlot on each call and returns the SDK ad manager's bidding token for
        // it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the ad's material data through reflection on the SDK's internal object
        Field field = rewardVideoAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        // setAccessible lets the read work even when the field is not public. If no ad has loaded,
        // rewardVideoAd is null and the getClass call above throws.
        field.setAccessible(true);
        Object object = field.get(rewardVideoAd);
        // getDeclaredMethod finds only methods declared on the object's own class, not inherited
        // ones; the cast assumes the no-argument method returns a JSONObject, and reflective
        // errors propagate through the throws clause.
        Method method = object.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) method.invoke(object);
    }

}
