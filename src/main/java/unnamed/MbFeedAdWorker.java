/*
 * Loads and shows a Mintegral native advanced feed ad on top of the base Mintegral loader. loadAd
 * sizes and configures an MBNativeAdvancedHandler and starts the request; its listener forwards
 * load, impression, click and close events to the IAdListener and sends load failures to loadNext.
 * doShow later puts the handler's ad view into the banner container from params, and destroy
 * detaches and releases it. The handler field is shared by these three methods, so loadAd has to
 * run before doShow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * desc : mb native advanced feed adWorker
 */
public class MbFeedAdWorker extends BaseMintegralAdLoader {


    /**
     * Created in loadAd and cleared in destroy; doShow reports a show failure while it is null.
     */
    private MBNativeAdvancedHandler nativeHandler;

    public MbFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // Without a context no handler can be built, so the failure is logged, counted and handed
        // to loadNext before returning.
        if (context == null) {
            String errorStr = StringCipher.encode("");
            LogUtils.loge(AD_LOG_TAG, errorStr);
            loadFailStat(errorStr);
            loadNext();
            return;
        }


        // Width stays 0 when there is no container or the container has not been laid out yet, and
        // then falls back to the screen width.
        int bannerWidth = 0;

        // 计算广告容器宽度，取不到时使用屏幕宽度
        if (params.getBannerContainer() != null) {
            bannerWidth = params.getBannerContainer().getWidth();
        }
        if (bannerWidth == 0) {
            bannerWidth = ScreenUtils.getScreenWidth();
        }

        // Fixed 1.28 aspect ratio with truncation: a 1080-pixel width gives 1080 / 1.28 = 843.75,
        // so a height of 843.
        int bannerHeight = (int) (bannerWidth / 1.28f);

        nativeHandler = new MBNativeAdvancedHandler(context, placementId, unitId);
        nativeHandler.setNativeViewSize(bannerWidth, bannerHeight);

        // 关闭按钮状态
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);

        // 广告监听回调
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
                // A load failure takes the same path as a missing context: the message is recorded
                // and loadNext is called.
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode("") + message);
                loadFailStat(message);
                loadNext();
            }

            // Only success, impression, click and close reach adListener; leave-app and
            // full-screen events are only logged.
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }
        });

        // 开始请求广告
        nativeHandler.load();

    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the ad view is then detached from its parent before the handler
        // is released.
        super.destroy();
        if (nativeHandler != null) {
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                // The removal is wrapped so that an exception there still lets release run and the
                // field be cleared.
                try {
                    parent.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeHandler.release();
            nativeHandler = null;
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * 设置数据到view中
     */
    @Override
    protected void doShow(Activity activity) {

        if (nativeHandler == null) {
            notifyShowFailed(StringCipher.encode(""));
            return;
        }

        // Stays false unless the handler is ready, a banner container exists and the ad view has
        // no parent yet; if any of these fails, a show failure follows.
        boolean renderSuccess = false;
        // 展示广告
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup adViewGroup = nativeHandler.getAdViewGroup();
            // ViewGroup.addView throws when the child already has a parent, so a view that is
            // already shown is not added a second time.
            if (params.getBannerContainer() != null && adViewGroup.getParent() == null) {
                // Gives the SDK a weak reference to the showing activity, so it can use the
                // activity without keeping it alive.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                renderSuccess = true;
                params.getBannerContainer().addView(adViewGroup);
                nativeHandler.onResume();
            }
        }
        // Unlike the null-handler branch above, this failure is reported only when a listener is
        // set.
        if (!renderSuccess && adListener != null) {
            notifyShowFailed(StringCipher.encode(""));
        }
    }

    /**
     * Prefixes and logs the message, records it as a load failure, then reports a show failure
     * with code -1 to IAdListener2 listeners or through the plain callback to others.
     */
    private void notifyShowFailed(String errorStr) {
        errorStr = StringCipher.encode("") + errorStr;
        LogUtils.logi(null, StringCipher.encode("") + errorStr);
        loadFailStat(errorStr);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, errorStr));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}
