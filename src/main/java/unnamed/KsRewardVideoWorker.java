/*
 * Loads and shows a Kuaishou rewarded video through KsAdSDK as one ad source built on
 * BaseKuaishouAdLoader. loadAfterInit requests ads for the built scene and keeps the first one. A
 * failed or empty load moves on through loadNext and reports the failure. doShow attaches a
 * listener that maps SDK playback events onto IAdListener calls, then plays the ad in portrait.
 * The eCPM is divided by 100 when stored and multiplied back into the bid at show time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoWorker extends BaseKuaishouAdLoader {

    /**
     * Set only by a successful load. Before that, doShow does nothing and
     * getAdvertisersInformation throws.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, configItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildKsScene(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int error, String message) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.encode("") + error + StringCipher.encode("") + message);
                // Hands over to the next source first, then reports the error code and message
                // joined by a ciphered separator.
                loadNext();
                //加载失败上报
                loadFailStat(error + StringCipher.encode("") + message);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.encode(""));
                // Only the first ad is used. A null or empty list, or a null first element, counts
                // as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    // An eCPM of zero or less leaves the price unset. For example, 1500 is stored
                    // as 15.0.
                    if (rewardVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100d);
                    }
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    //加载失败上报
                    loadFailStat(StringCipher.encode(""));
                }
            }
        });
    }

    @Override
    protected void doShow(final Activity activity) {
        // Does nothing, and fires no failure callback, when no ad is loaded, the SDK reports the
        // ad unusable, or the activity is null.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + code + StringCipher.encode("") + extra);
                    // The code and extra are reported first, and the listener then hears of a show
                    // failure.
                    showFailStat(code + StringCipher.encode("") + extra);
                    if(adListener != null){
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }
            });
            //设置bidecpm
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection, using a ciphered field name.
        // It throws if the field is absent or no ad has been loaded.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringCipher.encode(""));
        declaredField.setAccessible(true);
        return declaredField.get(rewardVideoAd);
    }

}
