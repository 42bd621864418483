/*
 * Loads and shows one interstitial placement through WindInterstitialAd and forwards its events to
 * the worker's IAdListener. loadAfterInit must run first: it needs the held activity, builds the
 * request for positionId and a listener, and starts the load, or records a load failure and calls
 * loadNext when no activity is held. doShow then shows the ad only when the placement reports
 * ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.xmbranch.app.MsgCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class WindInterstitialAdWorker extends BaseSigmobAdLoader {
    
    /**
     * Request and listener are created in loadAfterInit and reused by doShow; they stay null until
     * then.
     */
    private WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private WindInterstitialAd interstitialAd;

    public WindInterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener drops this worker's anonymous callbacks, which hold a reference to
        // the worker.
        listener = null;
    }
    
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {

        // Any exception from the check or the show is printed and swallowed, so a failure here
        // raises no callback.
        try {

            // Shows on the activity held by the worker, not the one passed in
            if (null != interstitialAd && interstitialAd.isReady(request.getPlacementId())) {
                // Re-attaching ties the playback events to this worker's listener just before
                // showing.
                interstitialAd.setWindInterstitialAdListener(listener);
                interstitialAd.show(this.activity, request);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    protected void loadAfterInit() {
        
        // The load call needs an activity; without one the attempt fails at once.
        if (null == activity) {
            String msg = MsgCipher.getMsg("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            
            // The toast appears only when the SDK params report debug mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, MsgCipher.getMsg("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            
            return;
        }
        
        interstitialAd = WindInterstitialAd.sharedInstance();
        // The request is kept so doShow can check readiness for its placement id and pass it to
        // show.
        request = new WindInterstitialAdRequest(positionId, null, null);
        
        WindInterstitialAd windInterstitialAd = WindInterstitialAd.sharedInstance();
        listener = new WindInterstitialAdListener() {
            
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
            }
            
            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
            }
            
            // Play start is what adListener is told as the ad being shown.
            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
            
            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                String msg = MsgCipher.getMsg("");
                if (null != error) {
                    msg = error.getErrorCode() + MsgCipher.getMsg("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg("") + msg);
                // Play errors record a show failure only; adListener gets no callback for them.
                showFailStat(msg);
            }
            
            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
            
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            
            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                // A load error hands over to the next source first, then records a failure message
                // built from the error code and text.
                loadNext();
                
                String msg = MsgCipher.getMsg("");
                if (null != error) {
                    msg = error.getErrorCode() + MsgCipher.getMsg("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg("") + msg);
                loadFailStat(msg);
            }
            
            @Override
            public void onInterstitialAdClosed(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                if (null != adListener) {
                    // Each close with a listener reports reward completion before the close, so
                    // adListener sees onRewardFinish then onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
            
            @Override
            public void onInterstitialAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, MsgCipher.getMsg(""));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }
        };
        
        windInterstitialAd.setWindInterstitialAdListener(listener);
        // The listener is attached before loadAd so load results reach it.
        windInterstitialAd.loadAd(activity, request);
    }
}
