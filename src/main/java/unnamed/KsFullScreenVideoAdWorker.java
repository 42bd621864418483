/*
 * Loads and shows one full-screen video ad through the KsAdSDK load manager, on top of
 * BaseKuaishouAdLoader. loadAfterInit keeps the first ad returned and records its eCPM; if nothing
 * usable comes back, it moves on to the next source and records a failure. doShow then sets the
 * bid, attaches an interaction listener that maps SDK events onto the IAdListener, and plays the
 * ad in portrait. fullScreenVideoAd stays null until a load succeeds, so doShow depends on that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.StringCipher;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdWorker extends BaseKuaishouAdLoader {

    /**
     * Set only by a successful load and never cleared here; doShow and getAdvertisersInformation
     * both read it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens, and no callback fires, when no ad is loaded, the SDK reports it
        // unusable, or the activity is null.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    // curADSourceEcpmPrice is the SDK eCPM divided by 100, so an SDK eCPM of 1500
                    // is stored as 15.0 at load time and sent back here as 1500; the int cast
                    // drops any fraction.
                    fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // Closing the page always reports the reward as finished and then the
                        // close, in that order, whether or not the video played to the end.
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // A play error is only logged; the ad listener is not told.
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode("") + code + StringCipher.decode("") + extra);

                    }

                    @Override
                    public void onVideoPlayStart() {
                        // The shown event goes out when the video starts playing, not when doShow
                        // runs.
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection; it throws if no ad is loaded
        // or if the SDK class has no field of that name.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decode(""));
        field.setAccessible(true);
        return field.get(fullScreenVideoAd);
    }

    @Override
    protected void loadAfterInit() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFullScreenVideoAd(buildKsScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decode("") + code + StringCipher.decode("") + message);
                // The next source is asked first, and the failure is recorded after that with the
                // code and message.
                loadNext();
                loadFailStat(code + StringCipher.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decode(""));
                // Only the first ad in the list is kept; a null or empty list, or a null first
                // entry, counts as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // A zero or negative eCPM leaves the current price unchanged.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringCipher.decode(""));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
