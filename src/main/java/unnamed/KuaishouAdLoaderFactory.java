/*
 * Chooses the Ks ad worker class for a slot. The source type must equal the value
 * StringCipher.encode returns, and then the slot's ad type number picks the class. Anything else
 * gives null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class KuaishouAdLoaderFactory {

    /**
     * dspRitId becomes each worker's positionId argument.
     */
    public static AdLoader createAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
                                          AdWorkerParams adWorkerParams, String dspRitId){

        String sourceType = "";
        if (source != null) {
            sourceType = source.getSourceType();
        }

        int adType = -1;
        // A null config leaves adType at -1, which no case matches, so the result is null.
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        AdLoader adWorker = null;

        if (sourceType.equals(com.xmbranch.app.StringCipher.encode(""))) {
            // Types 1, 2 and 3 get the reward video, interstitial and full-screen video workers.
            // Types 4 to 7 and 9 get KsNativeAdWorker, KsDrawAdSource, KsInformationAdWorker,
            // KsSplashAd and KsNativeAdSource. Type 8 and any other number fall to default.
            switch (adType) {
                case 1:
                    adWorker = new KsRewardVideoWorker(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 2:
                    adWorker = new KsInterstitialAdLoader(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 3:
                    adWorker = new KsFullScreenVideoAdWorker(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 4:
                    adWorker = new KsNativeAdWorker(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 5:
                    adWorker = new KsDrawAdSource(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 6:
                    adWorker = new KsInformationAdWorker(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 7:
                    adWorker = new KsSplashAd(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                case 9:
                    adWorker = new KsNativeAdSource(context, source, positionConfigItem, listener, adWorkerParams, dspRitId);
                    break;
                default:
                    break;
            }
        }

        return adWorker;
    }

}
