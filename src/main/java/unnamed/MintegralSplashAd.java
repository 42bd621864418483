/*
 * Splash ad loader built on the Mintegral SDK. loadAd creates an MBSplashHandler for the current
 * activity, attaches load and show listeners that relay events to the shared IAdListener, and
 * preloads either normally or with a bid token. doShow later displays the preloaded splash in the
 * banner container from the worker params, making the same bid-token choice. A load failure moves
 * on with loadNext and records a failure stat, while a show failure goes through handleShowError.
 * loadAd must have run with an activity before doShow, because doShow uses splashHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MintegralSplashAd extends BaseMintegralAdLoader {

    /**
     * Created only in loadAd when an activity is present and null until then, which is why every
     * lifecycle method checks it first.
     */
    private MBSplashHandler splashHandler;

    public MintegralSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, adId);
    }

    @Override
    protected void loadAd() {

        // Without an activity the handler cannot be built, so the loader moves to the next source
        // at once and records the failure; in debug mode a toast also shows the scene ad id with
        // the message.
        if (activity == null) {
            String errorMsg = StringCipher.encode("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);

            loadNext();

            loadFailStat(errorMsg);
            if (SceneAdSdk.isDebug()) {
                Toast.makeText(context, StringCipher.encode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // The handler keeps the activity captured at load time; the activity given to doShow
        // reaches the SDK only through updateDialogWeakActivity.
        splashHandler = new MBSplashHandler(activity, placementId, unitId, false, 5);
        splashHandler.setLoadTimeOut(8);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int requestType) {

                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String message, int requestType) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                // loadNext runs before the stat is recorded; the stat text is the request type
                // joined to the SDK's message by a string from StringCipher.
                MintegralSplashAd.this.loadNext();

                MintegralSplashAd.this.loadFailStat(requestType + StringCipher.encode("") + message);

            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean support) {

            }
        });
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {

                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }

                onAdShown();
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String message) {

                // A show failure is reported with code -1 and the SDK's message through the shared
                // error path, without calling loadNext.
                handleShowError(-1, message);

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long millisUntilFinished) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + millisUntilFinished);
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int type) {
                // Any dismiss type is logged and then reported to the listener as a close.
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + type);

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });

        // A null or empty bidToken selects a plain preload; otherwise the token drives the
        // preload, and doShow branches the same way so that load and show match.
        if (TextUtils.isEmpty(bidToken)) {
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(bidToken);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown when params or its banner container is missing; the SDK receives only a
        // weak reference to the showing activity.
        if (params != null && params.getBannerContainer() != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

            if (TextUtils.isEmpty(bidToken)) {
                splashHandler.show(params.getBannerContainer());
            } else {
                splashHandler.show(params.getBannerContainer(), bidToken);
            }
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading are allowed only when an activity exists, the same condition
        // loadAd needs to build the handler.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (splashHandler != null) {
            // The handler is released after the base cleanup; both destroy and onDestroy do this.
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (splashHandler != null) {
            // Pause and resume are passed to the handler after the base class has handled them.
            splashHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (splashHandler != null) {
            splashHandler.onResume();
        }

    }
}
