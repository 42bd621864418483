/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK and relays its callbacks to
 * the shared IAdListener. loadAd requests an ad for the slot from buildAdSlot. On failure it logs,
 * moves on with loadNext and records the failure. On success it stores the ad, attaches download
 * and interaction listeners and reports onAdLoaded. doShow displays the stored ad, while
 * getAdvertisersInformation and getAdPlatformKey expose extra data about the loaded ad and the
 * slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.VideoAdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告加载器
 */
public class FullScreenVideoAdWorker extends BaseTtAdLoader {

    /**
     * Stays null until onFullScreenVideoAdLoad runs; doShow checks for that, but
     * getAdvertisersInformation does not.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Kept in a field so doShow can attach the same listener again before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {

        if (ad == null || activity == null) {
            return;
        }
        // Does nothing until an ad has loaded and an activity is given.
        ad.setFullScreenVideoAdInteractionListener(interactionListener);
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object through reflection, then calls a no-argument
        // method declared on that object's class and casts the result to JSONObject. Any lookup,
        // access or cast failure propagates as Throwable.
        Field declaredField = ad.getClass().getDeclaredField(StringCipher.encode(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(ad);
        Method declaredMethod = object.getClass().getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) declaredMethod.invoke(object);
    }

    @Override
    protected void loadAd() {
        createTtAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Inside this anonymous class, unqualified toString() is the listener's own
                // toString, not the worker's.
                LogUtils.loge(AD_LOG_TAG, toString() + StringCipher.encode("") + sceneAdId
                        + StringCipher.encode("") + positionId
                        + StringCipher.encode("") + code
                        + StringCipher.encode("") + message);
                // loadNext runs before the failure is recorded, so the fallback load starts first.
                loadNext();
                loadFailStat(code + StringCipher.encode("") + message);
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringCipher.encode("") + sceneAdId
                        + StringCipher.encode("") + positionId);
                // The callback parameter shadows the field, so the field is assigned through the
                // qualified reference.
                FullScreenVideoAdWorker.this.ad = ad;
                handleExtras(FullScreenVideoAdWorker.this.ad.getMediaExtraInfo());
                FullScreenVideoAdWorker.this.ad.setDownloadListener(new VideoAdDownloadListener(FullScreenVideoAdWorker.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + sceneAdId + StringCipher.encode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the params' video tips text; when params is null an empty tip is
                        // passed instead.
                        VideoAdFloatController.getIns(FullScreenVideoAdWorker.this.application).showTip(FullScreenVideoAdWorker.this.params != null ? FullScreenVideoAdWorker.this.params.getVideoTips() : "");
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
                            // Closing reports reward completion before the close itself, so
                            // listeners see both in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(FullScreenVideoAdWorker.this.application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Both completion and close hide the tip, so it is hidden by whichever
                        // happens first.
                        VideoAdFloatController.getIns(FullScreenVideoAdWorker.this.application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                // Here ad is the callback parameter, the same object just stored in the field.
                ad.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringCipher.encode(""));
            }

            // The overload that receives the ad does nothing; only the no-argument variant logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected String getAdPlatformKey() {
        // Builds a fresh slot and asks the SDK's ad manager for a bidding token for it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }
}
