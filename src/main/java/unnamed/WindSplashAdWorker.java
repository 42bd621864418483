/*
 * Loads a Sigmob splash ad for one position and forwards its callbacks to the ad layer's listener.
 * loadAfterInit needs an activity; without one it logs, records the failure and passes to the next
 * source. With one it builds a request, creates the splash ad with a listener and only loads it.
 * doShow later shows it in the banner container from the worker params, once the ad is ready. A
 * load failure also passes to the next source and records the failure, and a close fires both
 * reward-finished and closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.StringCipher;

public class WindSplashAdWorker extends BaseSigmobAdLoader {

    private WindSplashAD splashAd;

    public WindSplashAdWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
     IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, sourceConfig, positionConfigItem, adListener, params, positionId);

    }

    @Override
    protected void doShow(final Activity activity) {
        // Does nothing if the ad was never created or is not ready yet, and reports nothing in
        // that case.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    protected void loadAfterInit() {
        if (activity == null) {
            String errorMsg = StringCipher.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                // The toast appears only when the SDK params are in debug mode.
                Toast.makeText(context, StringCipher.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        WindSplashAdRequest request = new WindSplashAdRequest(positionId, null, null);
        // False leaves the SDK's automatic hiding of the splash turned on.
        request.setDisableAutoHideAd(false);

        // bestWaiting is divided by 1000 and truncated to an int: 3500 gives 3, and any value
        // below 1000 gives 0.
        request.setFetchDelay((int) (bestWaiting / 1000));

        splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                // The listener may be null, so every callback checks it before forwarding.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError winAdError, String placeId) {
                String errorMsg = StringCipher.decode("");
                // Without an error object, the default message stays.
                if (winAdError != null) {
                    errorMsg = winAdError.getErrorCode() + StringCipher.decode("") + winAdError.toString();
                }

                LogUtils.logi(AD_LOG_TAG, StringCipher.decode("") + errorMsg);
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decode(""));
                if (adListener != null) {
                    // Both callbacks fire, reward-finished first, then closed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });

        // This only fetches the ad; showing waits for doShow.
        splashAd.loadAdOnly();
    }
}
