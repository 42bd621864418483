/*
 * Loads and shows a full-screen video ad through the TT ad SDK. loadAd requests an ad for the base
 * class's slot. On success it stores the ad and attaches download and interaction listeners that
 * forward events to adListener and show or hide the video tip. On error it moves on with loadNext
 * and records a failure. doShow only works after a successful load, and getAdvertisersInformation
 * reads the loaded ad's internals by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.TtAdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 头条全屏视频
 */
public class FullScreenVideoAdSource extends BaseTtAdLoader {

    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, listener, params, positionId);
    }

    @Override
    protected void loadAd() {
        createTtAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, this.toString() + StringCipher.encode("") + sceneAdId + StringCipher.encode("") + positionId + StringCipher.encode("") + code + StringCipher.encode("") + message);
                // A failed load hands over to the next source first, then records the code and
                // message as a failure stat.
                loadNext();

                loadFailStat(code + StringCipher.encode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, this.toString() + StringCipher.encode("") + sceneAdId + StringCipher.encode("") + positionId);
                // The ad is stored before its listeners are attached, and onAdLoaded fires only
                // after all listeners are in place, so a caller who shows at once still receives
                // every event.
                fullScreenVideoAd = ttFullScreenVideoAd;
                handleExtras(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new TtAdDownloadListener(FullScreenVideoAdSource.this));

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + sceneAdId + StringCipher.encode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // When params is null, the tip falls back to an empty string.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            // Closing always reports onRewardFinish before onAdClosed, whether the
                            // video was watched or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on both completion and close, so it goes away even if
                        // the user skips to close.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cached callback only logs, and the overload below it does
                // nothing.
                LogUtils.logi(AD_LOG_TAG, this.toString() + StringCipher.encode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded, after destroy, or if no activity is given.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports INTERACTION as the source type, and isVideo returns false, even though this
        // source plays a video ad.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field named by an encoded string, then calls an encoded no-argument
        // method on its value and casts the result to JSONObject. This throws if no ad is loaded
        // or if the SDK object lacks that field or method, and the Throwable goes to the caller.
        Field infoField = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.encode(""));
        infoField.setAccessible(true);

        Object advertisersInformationObject = infoField.get(fullScreenVideoAd);
        Method toJsonMethod = advertisersInformationObject.getClass().getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) toJsonMethod.invoke(advertisersInformationObject);

    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected String getAdPlatformKey() {
        // Asks the SDK for a bidding token built from the same slot used for loading.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the reference makes later doShow calls no-ops and lets the ad object be
        // released.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }
}
