/*
 * Base loader for ads served through TTAdSdk. When isBidRequestEnabled is true, loadAfterInit
 * first asks AdConfigClient for a bid config. A response with a bid token and a numeric price is
 * reported through notifyBidSuccess; any other result calls loadNext and records the failure.
 * Without bidding it calls doLoad at once. The stored bidToken and the renderControlEnabled flag
 * later shape the AdSlot that buildAdSlot builds for subclasses, and sendTrackingUrls requests
 * each URL in trackingUrlsJson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseTtAdLoader extends AdLoader {

    /**
     * Set from every bid config response before it is checked, so it may be null or empty;
     * buildAdSlot attaches it with withBid only when non-empty.
     */
    protected String bidToken;
    /**
     * When true, buildAdSlot calls supportRenderControl. Nothing here sets it, so subclasses
     * decide.
     */
    protected boolean renderControlEnabled;

    protected BaseTtAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }

    /**
     * Key passed to AdConfigClient.requestConfig to select the bid config for this platform.
     */
    protected abstract String getAdPlatformKey();

    /**
     * Runs for each tracking URL request that succeeds; it logs against sceneAdId only and does
     * not write out the response text.
     */
    private void logSuccess(String response) {
        LogUtils.logd(StringCipher.encode("") + sceneAdId, StringCipher.encode(""));
    }

    /**
     * Runs for each tracking URL request that fails; the VolleyError itself is not written to the
     * log.
     */
    private void logError(VolleyError error) {
        LogUtils.logd(StringCipher.encode("") + sceneAdId, StringCipher.encode(""));
    }

    @Override
    protected void loadAfterInit() {
        if (isBidRequestEnabled()) {
            // Both outcomes are handed to MainThreadPoster.post rather than handled inline, so the
            // timeout check and the state changes run in the posted task.
            AdConfigClient.getInstance().requestConfig(getAdPlatformKey(), sceneAdId, positionId, new RequestCallback<AdConfigResponse>() {
                @Override
                public void onFail(String errorStr) {
                    // A request failure is reported with code 504 and the error text from the
                    // callback.
                    notifyFailure(String.valueOf(504), errorStr);
                }

                @Override
                public void onSuccess(AdConfigResponse response) {
                    MainThreadPoster.post(() -> handleResponse(response));
                }

                private void notifyFailure(String errorCode, String errorMsg) {
                    MainThreadPoster.post(() -> handleFailure(errorCode, errorMsg));
                }

                // A bid counts only if bidToken is non-empty and price parses as a double: price
                // "1.5" gives 1.5, and the tracking URLs are sent on as a JSON array string. A
                // null or non-numeric price throws, the exception is swallowed, and the method
                // falls through to failure.
                private void handleResponse(AdConfigResponse response) {
                    // A response that arrives after the load has timed out reports neither a bid
                    // nor a failure.
                    if (isTimeOut) {
                        return;
                    }
                    // Stored before validation, so a token from a response whose price fails to
                    // parse stays in the field.
                    bidToken = response.bidToken;
                    try {
                        if (!TextUtils.isEmpty(bidToken)) {
                            Double price = Double.parseDouble(response.price);
                            List<String> trackingUrls = response.trackingUrls;
                            notifyBidSuccess(bidToken, price, JSON.toJSONString(trackingUrls), null);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    // Reached when the token is empty or parsing failed. An empty error message is
                    // replaced with fixed text.
                    String errorCode = response.errorCode;
                    String errorMsg = response.errorMessage;
                    // notifyFailure posts again, so failure handling runs in a further posted
                    // task.
                    notifyFailure(errorCode, TextUtils.isEmpty(errorMsg) ? StringCipher.encode("") : errorMsg);
                }

                // loadNext runs before loadFailStat and onDataReady, so the next source is started
                // before the failure is recorded. Like handleResponse, this does nothing after a
                // timeout.
                private void handleFailure(String errorCode, String errorMsg) {
                    if (isTimeOut) {
                        return;
                    }

                    loadNext();

                    loadFailStat(errorCode + StringCipher.encode("") + errorMsg);
                    onDataReady();
                }
            });
        } else {
            // Without bidding, loading starts immediately and bidToken keeps whatever value it
            // already had.
            doLoad();
        }
    }

    /**
     * Expects getAdvertisersInformation to return a JSONObject holding a nested JSON string under
     * one key. It parses that string, copies two outer fields into it, then writes five fields
     * into mStatisticsAdBean. On any Throwable it logs an error and records the class name of
     * getReflectionTarget() when that is non-null. If that recovery throws, the fields are still
     * written and the second throwable is rethrown.
     */
    @Override
    protected void setAdvertisersEvent() {
        JSONObject advertiserInfo = null;
        try {
            Object object = getAdvertisersInformation();
            if (object != null) {
                // Throws ClassCastException if the object is not a JSONObject; the catch below
                // handles it.
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject.has(StringCipher.encode(""))) {
                    String advertiserInfoJson = jsonObject.optString(StringCipher.encode(""), StringCipher.encode(""));
                    // A nested value that is not valid JSON throws here, leaving advertiserInfo
                    // null, so no statistics fields are written.
                    advertiserInfo = new JSONObject(advertiserInfoJson);
                    advertiserInfo.put(StringCipher.encode(""), jsonObject.optString(StringCipher.encode(""), null));
                    advertiserInfo.put(StringCipher.encode(""), jsonObject.optString(StringCipher.encode(""), null));
                }
            }
        } catch (Throwable e) {
            try {
                LogUtils.loge(null, StringCipher.encode(""));
                if (getReflectionTarget() != null) {
                    mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
                }
            } catch (Throwable e2) {
                if (advertiserInfo != null) {
                    mStatisticsAdBean.setAdAppName(advertiserInfo.optString(StringCipher.encode(""), null));
                    mStatisticsAdBean.setAdAppDeveloperName(advertiserInfo.optString(StringCipher.encode(""), null));
                    mStatisticsAdBean.setAdAppPackageName(advertiserInfo.optString(StringCipher.encode(""), null));
                    mStatisticsAdBean.setAdDesc(advertiserInfo.optString(StringCipher.encode(""), null));
                    mStatisticsAdBean.setAdTitle(advertiserInfo.optString(StringCipher.encode(""), null));
                }
                throw e2;
            }

            if (advertiserInfo != null) {
                mStatisticsAdBean.setAdAppName(advertiserInfo.optString(StringCipher.encode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertiserInfo.optString(StringCipher.encode(""), null));
                mStatisticsAdBean.setAdAppPackageName(advertiserInfo.optString(StringCipher.encode(""), null));
                mStatisticsAdBean.setAdDesc(advertiserInfo.optString(StringCipher.encode(""), null));
                mStatisticsAdBean.setAdTitle(advertiserInfo.optString(StringCipher.encode(""), null));
            }
            return;
        }

        if (advertiserInfo != null) {
            mStatisticsAdBean.setAdAppName(advertiserInfo.optString(StringCipher.encode(""), null));
            mStatisticsAdBean.setAdAppDeveloperName(advertiserInfo.optString(StringCipher.encode(""), null));
            mStatisticsAdBean.setAdAppPackageName(advertiserInfo.optString(StringCipher.encode(""), null));
            mStatisticsAdBean.setAdDesc(advertiserInfo.optString(StringCipher.encode(""), null));
            mStatisticsAdBean.setAdTitle(advertiserInfo.optString(StringCipher.encode(""), null));
        }
    }

    /**
     * Subclasses may return an object whose class name setAdvertisersEvent records when advertiser
     * data cannot be read. The default null records nothing.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    @Override
    protected void sendTrackingUrls() {
        // URLs are sent only for bid loads that stored a JSON list. Each URL gets its own
        // NetRequest, and its outcome is only logged.
        if (trackingUrlsJson != null && isBidRequestEnabled()) {
            List<String> reportingErrorUrls = JSON.parseArray(trackingUrlsJson, String.class);
            if (reportingErrorUrls != null) {
                for (String url : reportingErrorUrls) {
                    NetRequest stringRequest = NetRequest.builder(SceneAdSdk.getApplication())
                            .url(url)
                            .success(this::logSuccess)
                            .fail(this::logError)
                            .build();
                    stringRequest.request();
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void handleExtras(Map<String, Object> extras) {
    }

    /**
     * Requests one ad with deep-link support and vertical orientation, the app screen size as the
     * accepted image size, and the reward-callback user id and extra data. For splash sources with
     * a container, the size is replaced by the container's: a 1080x1920 container gives 1080x1920,
     * while a container not yet laid out reports 0 and falls back to the screen size.
     */
    protected AdSlot buildAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup splashView = params.getBannerContainer();
            if (splashView != null) {
                int width = splashView.getWidth();
                int height = splashView.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }

        return builder.build();
    }

    /**
     * Each call asks the TTAdSdk manager for a new TTAdNative bound to this loader's context.
     */
    protected TTAdNative createTtAdNative() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.createAdNative(context);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Empty here. handleFailure calls it after a failed bid, so subclasses can override it to
     * react.
     */
    @Override
    protected void onDataReady() {
    }
}
