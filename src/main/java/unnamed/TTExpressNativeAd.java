/*
 * Loads a single express-template native ad for a position ID, renders it and places it in the
 * banner container from the worker params. loadAd sizes the request from the container's inner
 * width. On load it keeps the first ad, wires click, show and download listeners and starts
 * rendering; a load error, an empty result or a render failure each fall through to loadNext. A
 * successful render stores the view and its pixel size and signals onAdLoaded, after which doShow
 * attaches the view inside a new centred FrameLayout. destroy releases the ad, and
 * getAdvertisersInformation reads a JSON object out of the ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerWithProgress;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class TTExpressNativeAd extends BaseTtAdLoader {

    /**
     * Holds the first ad of the last successful load; it is null before that and after destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set by onRenderSuccess; doShow adds nothing until it is set.
     */
    private View adView;
    /**
     * The width and height are the rendered size in pixels; both stay 0 if no render succeeded,
     * and then doShow adds the view without a fixed size.
     */
    private int adWidth;
    private int adHeight;

    public TTExpressNativeAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }


    @Override
    protected void loadAd() {
        // A local width in dp that shadows the pixel field; it stays 320 when there is no
        // container or the container has not been laid out yet.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            // Inner width in pixels; for example, 1080 px with 24 px padding on each side gives
            // 1032, which px2dip then converts.
            int width = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            if (width > 0) {
                adWidth = PxUtils.px2dip(width);
            }
        }
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, 0)
                .setImageAcceptedSize(640, 320);
        //设置 bidToken
        if (!TextUtils.isEmpty(bidToken)) {
            adSlotBuilder.withBid(bidToken);
        }
        AdSlot adSlot = adSlotBuilder.build();
        TTAdNative adNative = createTtAdNative();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the code and message joined together before the next ad source is tried.
                loadFailStat(code + StringCipher.encode("") + message);
                LogUtils.loge(AD_LOG_TAG, StringCipher.encode("") + code + StringCipher.encode("") + message);
                //请求广告失败，加载下一个广告源
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    // 请求广告成功，但是没有返回具体广告
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                // Only the first entry is kept, and any others are ignored.
                expressAd = list.get(0);

                // Passes the ad's media extras to the base class before the listeners are
                // attached.
                handleExtras(expressAd.getMediaExtraInfo());

                //设置监听
                expressAd.setDownloadListener(new DownloadListenerWithProgress(TTExpressNativeAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // adListener may be null, so every forwarding callback checks it first.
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
                        loadFailStat(code + StringCipher.encode("") + msg);
                        //渲染失败，加载下一个广告源
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //渲染成功
                        adView = view;
                        // The render size is converted with dip2px and kept for doShow's exact
                        // layout params.
                        TTExpressNativeAd.this.adWidth = PxUtils.dip2px(width);
                        TTExpressNativeAd.this.adHeight = PxUtils.dip2px(height);

                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                        if (adListener != null) {
                            // Loaded is signalled after rendering, not after the network load, so
                            // adView is already set when listeners are told.
                            adListener.onAdLoaded();
                        }
                    }
                });


                //开启渲染
                expressAd.render();
            }
        });
    }

    @Override
    protected String getAdPlatformKey() {
        // Asks the SDK's ad manager for a bidding token for the slot that buildAdSlot returns.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the ad is then destroyed and cleared, so a later destroy call
        // skips it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without an activity, neither the dislike callback nor the view is set up.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringCipher.encode(""));
            return;
        }

        // Registered before the view checks below, so it is in place even when no view is added in
        // this call.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason removes the ad view from its parent and then reports
                // the ad closed.
                if (expressAd != null) {
                    //清除广告
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                //点击叉，但未选择不喜欢的原因时触发，不做处理
            }
        });

        //将广告添加进容器中显示
        if (adView == null) {
            return;
        }

        if (adView.getParent() != null) {
            //如果有父view，不重复添加
            return;
        }

        // With no banner container there is nowhere to show the ad, so it returns without adding
        // anything.
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        ViewGroup parent = params.getBannerContainer();

        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A new FrameLayout fills the container's width, so the ad can be centred at its rendered
        // size inside it.
        FrameLayout adContainer = new FrameLayout(activity);
        layoutParams.gravity = Gravity.CENTER;
        parent.addView(adContainer, layoutParams);
        // If the render size is unknown, the view keeps its own layout params; otherwise it gets
        // the exact pixel size.
        if (adWidth <= 0 || adHeight <= 0) {
            adContainer.addView(adView);
        } else {
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            adParams.gravity = Gravity.CENTER;
            adContainer.addView(adView, adParams);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad by reflection and invokes a no-argument method on that
        // field's value to get the JSON; any lookup, access or cast failure propagates as the
        // declared Throwable.
        Field field = expressAd.getClass().getDeclaredField(StringCipher.encode(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        return (JSONObject) object.getClass().getDeclaredMethod(StringCipher.encode("")).invoke(object);
    }
}
