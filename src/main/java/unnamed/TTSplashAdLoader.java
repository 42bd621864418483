/*
 * Loads a splash ad for one ad position, reports load, click, show, skip and finish events to the
 * IAdListener, and adds the splash view to the banner container when shown. When the position
 * config enables useIcon, the loader also sizes the request to the container and sets up a
 * click-eye flow. ClickEyeListener receives the SDK's click-eye callbacks and, through
 * SplashClickEyeManager, animates a view into the activity's content area. loadAd must run first,
 * because doShow, getAdvertisersInformation and getReflectionTarget all rely on the splashAd
 * stored by the load callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TTSplashAdLoader extends BaseTtAdLoader {

    /**
     * Read once from the position config in the constructor. It chooses the slot-sizing path in
     * loadAd and decides whether click-eye setup runs after load.
     */
    private boolean useIcon;
    /**
     * Null until onSplashAdLoad fires. doShow does nothing while it is null, and
     * getAdvertisersInformation expects it to be set.
     */
    private TTSplashAd splashAd;
    /**
     * Kept so onAdClicked can remove the animation view that this listener created.
     */
    private ClickEyeListener clickEyeListener;
    private SplashClickEyeManager clickEyeManager;

    public TTSplashAdLoader(Context context, AdSource adSource,
                            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                            AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Does nothing unless useIcon is on. In debug builds it also shows a toast when the device
     * reports no click-eye support, making the lack of support visible on screen.
     */
    private void logClickEyeSupport(){
        if(useIcon) {
            boolean supportSplashClickEye = TTSplashUtil.isSupportSplashClickEye();
            String logStr = StringCipher.encode("") + supportSplashClickEye;
            LogUtils.logw(null, logStr);
            if(SceneAdSdk.isDebug() && !supportSplashClickEye) {
                Toast.makeText(context, logStr, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Click-eye needs an Activity for its window's decor view and content view. With a
     * non-Activity context, the method only logs an error and attaches no click-eye listener.
     */
    private void showClickEye(TTSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The listener is given the banner container as the view to animate, not the splash
            // view, together with the flag that decides whether the animation runs.
            clickEyeListener = new ClickEyeListener(activity, splashAd, params.getBannerContainer(), params.isShouldShowTTSplashAnim());
            splashAd.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = SplashClickEyeManager.getInstance();
            // Hands the ad, its splash view and the window's decor view to the manager, which the
            // click-eye callbacks later reach again through getInstance.
            clickEyeManager.setSplashAd(splashAd, splashView, activity.getWindow().getDecorView());
        }else{
            LogUtils.loge(AD_LOG_TAG, StringCipher.encode(""));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A view can have only one parent, so the splash view is added only if it is not already
        // attached, for example on a second doShow call. The activity argument is not used.
        if(splashAd != null) {
            boolean allowShow = true;
            if(splashAd.getSplashView().getParent() != null) {
                allowShow = false;
            }
            if (allowShow && params != null && params.getBannerContainer() != null){
                params.getBannerContainer().addView(splashAd.getSplashView());
            }
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Reads an internal field of the splash ad and invokes a method on it
        Field declaredField = splashAd.getClass().getDeclaredField(StringCipher.encode(""));
        // getDeclaredField and getDeclaredMethod only see members declared on the exact runtime
        // class, not inherited ones. A missing member, or a result that is not a JSONObject,
        // throws out of this method to the caller.
        declaredField.setAccessible(true);
        Object obj = declaredField.get(splashAd);
        Method infoMethod = obj.getClass().getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) infoMethod.invoke(obj);
    }

    @Override
    protected Object getReflectionTarget() {
        // Returns null until a splash ad has loaded.
        return splashAd;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot;
        // With useIcon the slot is built here, starting at 1080 by 1920. That size is replaced by
        // the container's measured size once it has been laid out, or by the app screen size while
        // the container still reports 0. Without a container, 1080 by 1920 stays. For example, a
        // container measuring 720 by 0 falls back to the screen size.
        if(useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup splashContainer = params.getBannerContainer();
            if(splashContainer != null) {
                int width = splashContainer.getWidth();
                int height = splashContainer.getHeight();
                if(width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // The bid token is attached only when one is present; otherwise the slot is built
            // without a bid.
            if (!TextUtils.isEmpty(bidToken)) {
                builder.withBid(bidToken);
            }
            adSlot = builder.build();
        } else {
            // Without useIcon, the slot comes from the base class's buildAdSlot, the same one
            // getAdPlatformKey uses.
            adSlot = buildAdSlot();
        }

        // 5000 is the load timeout in milliseconds. When it elapses, onTimeout runs instead of
        // onSplashAdLoad.
        createTtAdNative().loadSplashAd(
                adSlot,
                new TTAdNative.SplashAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        loadNext();
                        // The failure stat joins the SDK's code and message around an encoded
                        // separator, and it is recorded after loadNext has already been called.
                        loadFailStat(code + StringCipher.encode("") + message);
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd adSplash) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        // The ad must be stored first, because showClickEye, doShow and the
                        // reflection methods all read this field.
                        splashAd = adSplash;
                         // The ad's media extra info is handed to handleExtras before click-eye
                         // setup and before onAdLoaded is reported.
                         handleExtras(splashAd.getMediaExtraInfo());
                         if(useIcon) {
                             LogUtils.logw(AD_LOG_TAG, StringCipher.encode(""));
                             showClickEye(splashAd, splashAd.getSplashView());
                         } else {
                             LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                         }
                        //成功
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                        // Download events for this ad are routed to an AdDownloadListener that
                        // holds this loader.
                        splashAd.setDownloadListener(new AdDownloadListener(TTSplashAdLoader.this));
                        adSplash.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, int type) {
                                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                // A click removes the animation view from its parent and drops the
                                // reference to it.
                                if(clickEyeListener != null) {
                                    if(clickEyeListener.animationView != null) {
                                        TTSplashUtil.removeFromParent(clickEyeListener.animationView);
                                        clickEyeListener.animationView = null;
                                    }
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdSkip() {
                                // Skip and time-over both log click-eye support. Skip reports a
                                // close, while time-over reports a video finish instead of a
                                // close.
                                logClickEyeSupport();
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                logClickEyeSupport();

                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        //超时
                        loadNext();
                        // A timeout has no SDK code or message, so the stat holds only fixed
                        // encoded text.
                        loadFailStat(StringCipher.encode(""));
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    }
                }, 5000);
    }

    @Override
    protected String getAdPlatformKey() {
        // The bidding token is requested for the base-class slot from buildAdSlot, not for the
        // useIcon slot built in loadAd.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    /**
     * Receives the SDK's click-eye callbacks for one splash ad. The activity is held through a
     * SoftReference, so this listener does not keep it from being collected, and showClickEye
     * checks it for null before use.
     */
    public static class ClickEyeListener implements ISplashClickEyeListener {
        private SoftReference<Activity> activityRef;
        private View animationView;
        private TTSplashAd splashAd;
        private View splashView;
        /**
         * When false, the start callback shows nothing and the finish callback skips view removal,
         * but the manager is still cleared.
         */
        private boolean showAnim;

        public ClickEyeListener(Activity activity, TTSplashAd splashAd, View splashView, boolean showAnim) {
            activityRef = new SoftReference<Activity>(activity);
            this.splashAd = splashAd;
            this.splashView = splashView;
            this.showAnim = showAnim;
        }

        private void showClickEye() {
            Activity activity = activityRef.get();
            // If the activity, ad or view is missing, animationView stays unchanged and no
            // animation runs.
            if (activity != null && splashAd != null && splashView != null) {
                SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
                ViewGroup contentGroup = activity.findViewById(android.R.id.content);
                // The content view serves as both groups passed to animateIntoGroup. The returned
                // view is stored so a click or the finish callback can remove it.
                animationView = clickEyeManager.animateIntoGroup(splashView, contentGroup, contentGroup, new SplashClickEyeManager.SplashAnimCallback() {
                    @Override
                    public void onStart(int animationTime) {}

                    @Override
                    public void onEnd() {
                        if(splashAd != null) {
                            // Reports the end of the animation back to the splash ad.
                            splashAd.splashClickEyeAnimationFinish();
                        }
                    }
                });
            }
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            // Records the SDK's support flag in the manager for the finish callback to read, and
            // always returns false to the SDK.
            clickEyeManager.setClickEyeShowing(isSupport);
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            boolean isClickEyeShowing = clickEyeManager.isClickEyeShowing();
            // The animation view is removed only when animation is enabled and the manager
            // recorded support. The manager is cleared in every case.
            if(showAnim) {
                if(isClickEyeShowing) {
                    LogUtils.logi(null, StringCipher.encode(""));

                    TTSplashUtil.removeFromParent(animationView);
                }
            }
            clickEyeManager.clear();
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            if(showAnim) {
                // The animation view is created only when animation is enabled for this listener.
                showClickEye();
            }
        }
    }
}
