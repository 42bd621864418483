/*
 * Loads and shows a splash ad through the Meishu SDK inside the scene ad framework. loadAfterInit
 * returns early unless isLoadable, then creates a SplashAdLoader with a listener and calls
 * loadAdOnly; onAdReady keeps the ad, sets its price from the loader's eCPM and reports the load,
 * and doShow later puts the ad into the banner container. Errors arrive in two steps:
 * onAdPlatformError stores a code and message, and onAdError reports whatever was last stored
 * before moving to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashAdWorker extends BaseMeishuAdLoader {

    private SplashAdLoader splashAdLoader;
    private ISplashAd splashAd;

    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, positionId);
    }

    @Override
    public void destroy() {
        // The base class is torn down before the loader; the loader stays null if loading never
        // started.
        super.destroy();

        if (splashAdLoader != null) {
            splashAdLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            // Showing before onAdReady has stored an ad records a failure with code -1 and shows
            // nothing.
            loadFailStat(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        if (!isLoadable()) {
            return;
        }

        SplashAdListener splashAdListener = new SplashAdListener() {

            @Override
            public void onAdLoaded(ISplashAd iSplashAd) {
            }

            @Override
            public void onAdReady(ISplashAd iSplashAd) {
                splashAd = iSplashAd;
                // Only clicks are forwarded from the ad itself; shows and closes come through the
                // splash listener.
                splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string counts as 0.0, which leaves the price unset. For example
                // "250" parses to 250.0 and sets a price of 2.5 after dividing by 100.
                Double ecpm = Double.valueOf(TextUtils.isEmpty(splashAdLoader.eCPM()) ? "0.0" : splashAdLoader.eCPM());
                if (ecpm > 0f) {
                    setCurADSourceEcpmPrice(ecpm / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告展示
             */
            @Override
            public void onAdPresent(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdTick(long time) {
            }

            /**
             * 广告被用户手动关闭
             */
            @Override
            public void onAdSkip(ISplashAd iSplashAd) {
            }

            @Override
            public void onAdTimeOver(ISplashAd iSplashAd) {
            }

            @Override
            public void onAdError() {
                loadNext();
                // Uses errorCode and errorMessage as last stored by onAdPlatformError, so if no
                // platform error came first the message carries earlier or default values.
                loadFailStat(errorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the details; reporting waits for onAdError so the failure is
                // recorded once with a code.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onAdRenderFail(String message, int code) {
                // Records the render failure but does not call loadNext, unlike onAdError.
                loadFailStat(code, message);
            }
        };

        // The loader is kept in a field because onAdReady reads its eCPM and destroy releases it;
        // 3000 is handed to the SDK as given.
        splashAdLoader = new SplashAdLoader(context, positionId, splashAdListener, 3000);
        splashAdLoader.loadAdOnly();
    }
}
