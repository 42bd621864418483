/*
 * Connects a Mintegral reward-video ad to the ad-worker framework. loadAd builds one listener that
 * turns SDK callbacks into IAdListener events. It then creates either the plain handler or the
 * bidding handler, depending on whether bidToken is empty, and starts the load. doShow shows
 * whichever handler loadAd created, so it does nothing until loadAd has run. destroy detaches the
 * listener from both handlers so SDK events stop arriving.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class MintegralRewardVideoAdapter extends BaseMintegralAdLoader {
    
    /**
     * Set by loadAd only when bidToken is empty; otherwise it stays null.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Set by loadAd only when bidToken is not empty; loaded with that token.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MintegralRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the listener keeps later SDK callbacks from reaching the listener of an adapter
        // that has been destroyed.
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Gives the SDK the current activity for its dialogs, held weakly so the SDK does not keep
        // the activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The user id and extra data go to the SDK for the reward callback; the extra data is
            // URL-encoded with the default encoding first.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + adType);
        // This single listener is shared by whichever handler gets created below.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                // Only the first load stage has succeeded here, so the timeout is reset; the
                // listener hears onAdLoaded later, from onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + message);
                // loadNext is called first, and then the failure message is recorded.
                loadNext();
                loadFailStat(message);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String message) {
                // Show failures are reported with code -1 and the SDK message.
                handleShowError(-1, message);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The listener is told first; onAdShown then runs for the base class.
                onAdShown();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // A complete view counts as earned: onStimulateSuccess, then onRewardFinish.
                    // Otherwise the close counts as a skip. onAdClosed follows in both cases. With
                    // no listener, only a log line is written.
                    if (rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                }
            }
        };
        // A null or empty bidToken selects the plain handler and load; a token selects the bidding
        // handler and loadFromBid with that token.
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, placementId, unitId);
            // Both paths apply the same mute and reward-plus settings before the listener is
            // attached.
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            // The listener is set before load so that load callbacks reach it.
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, placementId, unitId);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(bidToken);
        }
    }
}
