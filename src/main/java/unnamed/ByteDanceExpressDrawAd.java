/*
 * Loads one vertical draw-style express feed ad through the TTAdNative obtained from
 * createTtAdNative, renders it, and forwards click, show and render-success events to adListener.
 * loadExpressAd sizes the request from the banner container when it already has a measured size
 * and otherwise from the app screen, and attaches bidToken when present. The ad handed to the load
 * callback is kept in expressAd; doShow adds its view to the container and destroy releases it.
 * Load errors and render failures log, report a failure stat and call loadNext, while
 * getAdvertisersInformation reads a JSON object out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ByteDanceExpressDrawAd extends BaseTtAdLoader {

    /**
     * Set only in onNativeExpressAdLoad and cleared in destroy; doShow and
     * getAdvertisersInformation need a load to have delivered an ad first.
     */
    TTNativeExpressAd expressAd;

    @Override
    public void destroy() {
        // Base teardown runs first, then the ad is destroyed and the reference dropped, so a later
        // doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    public ByteDanceExpressDrawAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // 添加到广告容器父布局
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(params != null && params.getBannerContainer() != null){
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected String getAdPlatformKey() {
        // The slot comes from buildAdSlot rather than the one built in loadExpressAd, and the true
        // and 9 arguments are passed to getBiddingToken as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(
                buildAdSlot(), true, 9);
    }

    @Override
    protected void loadExpressAd() {
        // Screen size is the fallback, and the container size is used only when both sides are
        // positive, since a container not yet laid out reports 0: a 1080 by 0 container leaves the
        // screen size in place for both width and height.
        int adWidth = ScreenUtils.getAppScreenWidth();
        int adHeight = ScreenUtils.getAppScreenHeight();
        int viewW = 0;
        int viewH = 0;
        if (params != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            if (viewGroup != null) {
                viewW = viewGroup.getWidth();
                viewH = viewGroup.getHeight();
            }
        }
        if(viewW > 0 && viewH > 0){
            adWidth = viewW;
            adHeight = viewH;
        }
        // 创建广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(adWidth),PxUtils.px2dip(adHeight))
                .setImageAcceptedSize(adWidth, adHeight)
                .setOrientation(TTAdConstant.VERTICAL);
        // The bid token is attached only when it is non-empty; otherwise the request carries just
        // the code id.
        if(!TextUtils.isEmpty(bidToken)){
            builder.withBid(bidToken);
        }
        // The express view size was converted to dp through px2dip, while the image size stays in
        // pixels.
        AdSlot adSlot = builder.build();
        // 调用信息流广告加载接口
        createTtAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Code and message are joined with encoded separators for both the log line and
                // the failure stat.
                LogUtils.loge(AD_LOG_TAG, StringCipher.encode("") + code + StringCipher.encode("") + message);
                loadFailStat(code +  StringCipher.encode("") + message);
                // 广告请求失败
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list moves on to the next source without recording a failure
                // stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                expressAd = ads.get(0);
                // Extra media info is handed to handleExtras before rendering starts.
                handleExtras(expressAd.getMediaExtraInfo());
                // 设置视频播放期间允许中断
                expressAd.setCanInterruptVideoPlay(true);
                // The download listener is given this loader as its owner.
                expressAd.setDownloadListener(new com.obraren.sceneadsdk.adcore.ad.listener.VideoAdDownloadListener(ByteDanceExpressDrawAd.this));
                // 绑定广告交互监听
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringCipher.encode("") + msg);
                        // 广告渲染失败
                        loadNext();
                        loadFailStat(code +  StringCipher.encode("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only once rendering succeeds, not when the ad
                        // arrives, so listeners see it only for a ready view.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Starts rendering; the outcome comes back through onRenderSuccess or onRenderFail
                // on the listener set above.
                expressAd.render();
            }
        });
    }
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Goes two superclasses up from the ad's runtime class, reads a private field named by an
        // encoded string, then invokes a no-argument method on that field's value and casts the
        // result to JSONObject; a null expressAd, a missing field or method, or a null value
        // throws, and the throws clause passes that to the caller.
        Class<?> baseClass = expressAd.getClass().getSuperclass().getSuperclass();
        Field field = baseClass.getDeclaredField(StringCipher.encode(""));
        field.setAccessible(true);
        Object value = field.get(expressAd);
        Class<?> valueClass = value.getClass();
        Method infoMethod = valueClass.getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) infoMethod.invoke(value);
    }
}
