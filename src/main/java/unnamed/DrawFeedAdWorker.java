/*
 * Loads a draw-feed video ad through the TT ad SDK and adapts it to the scene ad framework. loadAd
 * requests ads for the slot from buildAdSlot, keeps the first result, wraps it as
 * DrawFeedNativeAdData and tells the listener it loaded; an error or empty result calls loadNext
 * and records the failure. doShow and getAdvertisersInformation read drawFeedAd without a null
 * check, so they rely on a successful load having set it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.DrawFeedNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdWorker extends BaseTtAdLoader {

    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, positionId);
    }


    @Override
    public void destroy() {
        // The ad is released before the base class cleans up; it stays null when no load
        // succeeded.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        render = super.wrapperRender(render);

        // A render that is already a VideoDrawStyle is returned unchanged, so the wrapping below
        // happens at most once.
        if (render instanceof VideoDrawStyle) {
            return render;
        }

        ViewGroup container = params == null ? null : params.getBannerContainer();
        // Without params or a banner container there is nowhere to place the video style, so the
        // base render is kept.
        if (container == null) {
            return render;
        }

        VideoDrawStyle renderer = new VideoDrawStyle(this.application, container);
        // A null colour set and a text colour of 0 both mean no override, so the style's own
        // defaults stay in place.
        if (this.params.getDrawVideoBtnColors() != null) {
            renderer.setBtnBackgroundColors(this.params.getDrawVideoBtnColors());
        }
        if (this.params.getDrawVideoBtnTextColor() != 0) {
            renderer.setBtnTextColor(this.params.getDrawVideoBtnTextColor());
        }
        return renderer;
    }

    @Override
    protected void loadAd() {
        createTtAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Moves on to the next ad source first, then records the error code and message
                // joined into one string.
                loadNext();
                loadFailStat(errorCode + StringCipher.encode("") + errorMsg);
                LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is treated like an error: next source, then a failure
                // record.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringCipher.encode(""));
                } else {
                    // Only the first returned ad is kept; any others in the list are ignored.
                    drawFeedAd = list.get(0);
                    handleExtras(drawFeedAd.getMediaExtraInfo());
                    drawFeedAd.setCanInterruptVideoPlay(true);

                    nativeAdData = new DrawFeedNativeAdData(drawFeedAd, adListener, DrawFeedAdWorker.this);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared two superclasses above the ad's runtime class, then calls a
        // no-argument method on the object held there and casts its result to JSONObject. Any
        // missing field or method, null value or wrong type throws, which the declared Throwable
        // passes to the caller.
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.encode(""));
        field.setAccessible(true);
        Object object = field.get(drawFeedAd);
        Method methodObj = object.getClass().getDeclaredMethod(StringCipher.encode(""));
        return (JSONObject) methodObj.invoke(object);
    }

    @Override
    protected String getAdPlatformKey() {
        // Asks the SDK for a bidding token built from the same slot as loadAd.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }
}
