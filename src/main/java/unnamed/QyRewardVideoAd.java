/*
 * Loads and shows a reward video through the Qy SDK. loadAfterInit requests an ad for positionId
 * with this object as the load listener. onRewardVideoAdLoad keeps the ad and reports onAdLoaded,
 * while onError routes the code to onLoadFailed. doShow attaches an interaction listener that
 * defers each playback event through MainThreadPoster to adListener, then shows the ad. The
 * rewardVideoAd field links these steps: it is set on load, read by doShow and cleared by destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Description:爱奇艺激励视频
 */
public final class QyRewardVideoAd extends ErrorReportingAdLoader implements IQYNative.RewardVideoAdListener {

    private IQyRewardVideoAd rewardVideoAd;


    public QyRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
    }

    @Override
    public void loadAfterInit() {
        // Orientation 1 and unmuted playback are fixed for every slot. The code id comes from
        // positionId, which the constructor hands to the superclass.
        QyAdSlot slot = QyAdSlot.newQyAwardAdSlot()
                .codeId(positionId)
                .rewardVideoAdOrientation(1)
                .isMute(false)
                .build();

        // When no ad client exists, the method returns without any loaded or failed callback.
        if (QySdk.getAdClient() != null) {
            QySdk.getAdClient().createAdNative(context).loadRewardVideoAd(slot, this);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void destroy() {
        // Releases the SDK ad before the superclass teardown. Nulling the field makes any later
        // doShow return early.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, StringCipher.encode("") + code);
        onLoadFailed(code, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
        // A null ad is reported as load error -1, so the listener never receives onAdLoaded
        // without an ad behind it.
        if (iQyRewardVideoAd == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
        rewardVideoAd = iQyRewardVideoAd;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }


    @Override
    public void doShow(Activity activity) {
        // Shows nothing and notifies no one when no ad has loaded or it was destroyed.
        if (rewardVideoAd == null) {
            return;
        }
        // The listener is attached before the activity check, so it is set even when the show
        // fails below.
        rewardVideoAd.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {

            // Belongs to this one show's listener. It is set only by onVideoComplete and read in
            // onAdClose.
            private boolean videoCompleted;


            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
            }


            @Override
            public void onVideoComplete() {
                videoCompleted = true;
                LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }

            @Override
            public void onVideoError(int code) {
                LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // IAdListener2 is checked first so it receives the ErrorInfo with the
                        // code. The plain IAdListener branch also skips a null listener.
                        if (adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener)
                                    .onAdShowFailed(new ErrorInfo(code, buildErrorMessage(code, null)));
                        } else if (adListener instanceof IAdListener) {
                            adListener.onAdShowFailed();
                        }
                    }
                });
            }

            @Override
            public void onAdClose() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.encode(""));
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            // Reward callbacks fire at close only after full playback, and always
                            // before onAdClosed. A skipped video yields only onAdClosed.
                            if (videoCompleted){
                                adListener.onStimulateSuccess();
                                adListener.onRewardFinish();
                            }
                            adListener.onAdClosed();
                        }
                    }
                });
            }
        });


        // A missing activity is reported as show failure -1, with ErrorInfo for IAdListener2 and a
        // plain call otherwise.
        if (activity == null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener)
                        .onAdShowFailed(new ErrorInfo(-1, StringCipher.encode("")));
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
