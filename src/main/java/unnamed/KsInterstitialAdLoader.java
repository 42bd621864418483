/*
 * Loads one Kuaishou interstitial ad through the SDK load manager and shows it on request. The
 * callback from loadAfterInit either falls back through loadNext and loadFailStat, or keeps the
 * first returned ad in interstitialAd. On success it also forwards that ad's interaction events to
 * adListener, records its ECPM and reports onAdLoaded. doShow and getAdvertisersInformation later
 * read the same field, so both need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 描述：快手插屏广告加载器
 *
 */
public class KsInterstitialAdLoader extends BaseKuaishouAdLoader {

    /**
     * Null until a load succeeds, then replaced by each later successful load.
     */
    private KsInterstitialAd interstitialAd;

    public KsInterstitialAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {

        super(context, adSource, adPositionItem, adListener, adWorkerParams, positionId);

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildKsScene(),new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error path: logs the SDK code and message, calls loadNext, then passes the same
                // code and message to loadFailStat.
                LogUtils.loge(AD_LOG_TAG, StringCipher.encode("") + code + StringCipher.encode("") + message);
                loadNext();
                loadFailStat(code + StringCipher.encode("") + message);
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + list);
                // A null or empty list is treated like onError: fall back and report a failure.
                if (null == list || list.size() == 0) {
                    loadNext();
                    loadFailStat(StringCipher.encode(""));
                } else {
                    // Only the first ad is kept; any further ads in the list are ignored.
                    interstitialAd = list.get(0);

                    // Attached before onAdLoaded is reported. Click, close, show and skip reach
                    // adListener; page dismiss and the video start, end and error callbacks are
                    // only logged.
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                            if (null != adListener) {
                                adListener.onAdClosed();

                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }

                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                        }

                        @Override
                        public void onSkippedAd() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + code + StringCipher.encode("") + extra);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        }
                    });
                    // A non-positive ECPM leaves the stored price unchanged; otherwise it is
                    // divided by 100, e.g. 1500 becomes 15.0.
                    if (interstitialAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(interstitialAd.getECPM() / 100.0);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns with no callback when nothing has loaded or the activity is null.
        if (null == interstitialAd || null == activity) {
            return;
        }

        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            // Undoes the division from loading and truncates to int, e.g. 15.0 becomes 1500; no
            // bid is set when the price is missing or not positive.
            interstitialAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.showInterstitialAd(activity, config);

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads a declared field of the ad's runtime class by reflection; a missing field, or a
        // null interstitialAd, throws and the Throwable goes to the caller.
        Field field = interstitialAd.getClass().getDeclaredField(StringCipher.encode(""));
        field.setAccessible(true);

        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);

        // Yields the first ad info entry, or null when the template is null or its list is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);

        }

        return null;

    }
}
