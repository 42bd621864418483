/*
 * Loads one template banner ad from the SDK, renders it, and attaches its view to the banner
 * container in params when shown. loadExpressAd sizes the slot from the container and adds the bid
 * token when there is one. On load it keeps the first ad, sets the download and interaction
 * listeners, then calls render. Load errors, an empty result and render failure all hand over to
 * loadNext. onAdLoaded fires only after rendering succeeds, doShow attaches the view once, and
 * onDestroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 模板渲染 banner  【头条】
 */
public class ExpressBannerAd extends BaseTtAdLoader {
    /**
     * 模板广告期望高度，单位dp
     */
    protected int adHeight = 0;

    /**
     * Set only by a successful load callback and cleared in onDestroy; doShow, the dislike
     * callback and getAdvertisersInformation read it.
     */
    private TTNativeExpressAd expressAd;

    public ExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String innerPositionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkParams, innerPositionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing until a load has stored an ad; the parent check stops a second call from
        // adding the same view again, which addView rejects for a view that already has a parent.
        if (expressAd != null) {
            if (expressAd.getExpressAdView().getParent() == null) {
                // Without a container there is nowhere to attach, so the call returns before the
                // dislike callback is set.
                if (params == null || params.getBannerContainer() == null) {
                    return;
                }
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    // Choosing a dislike reason removes the ad view from its parent and reports
                    // the ad as closed; show and cancel do nothing.
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (expressAd != null) {
                            ViewUtils.removeParent(expressAd.getExpressAdView());
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });//dislike设置
                //处理广告分发及渲染
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            // Nulling the field makes later doShow calls skip the destroyed ad.
            expressAd = null;
        }
    }

    /**
     * 加载模板广告
     */
    @Override
    protected void loadExpressAd() {

        // Falls back to 320 dp when there is no container or it reports zero width because it has
        // not been laid out. Otherwise the inner width is converted to dp, e.g. a 1080 px
        // container with 20 px padding on each side gives 1040 px.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                adWidth = PxUtils.px2dip(width);
            }
        }
        AdSlot adSlot;
        // Requests a single ad, matching the callback's use of only the first element; adHeight
        // stays 0 unless a subclass sets it.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        // The bid token is attached only when it is non-empty.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        adSlot = builder.build();


        TTAdNative adNative = createTtAdNative();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure is recorded as the error code followed by the message before the
                // next source is tried.
                loadFailStat(code + StringCipher.encode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result goes straight to loadNext without a failure record.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                expressAd = ads.get(0);
                //获取竞价上报信息
                handleExtras(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Each show clears the inherited click and show-notification flags before
                        // reporting the show.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringCipher.encode(""));
                    }

                    // The ad counts as loaded only once rendering succeeds, not when the network
                    // load returns.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
                    }
                });
                // Rendering starts only after all listeners are set, so the render and show
                // callbacks reach them.
                expressAd.render(); // 调用render开始渲染广告


            }
        });

    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and invokes a no-argument method on
        // its value to get a JSONObject. A missing field or method surfaces as a Throwable to the
        // caller.
        Field field = expressAd.getClass().getDeclaredField(StringCipher.encode(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        Method method = object.getClass().getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) method.invoke(object);
    }

    @Override
    protected String getAdPlatformKey() {
        // Asks the SDK's ad manager for a bidding token for the slot built by buildAdSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

}
