/*
 * Turns ad lifecycle moments into analytics events: loading, filling, showing, requesting,
 * clicking, closing, impressions, cache hits and strategy-config results. Each public static
 * reporter copies fields from a StatisticsAdBean into a JSONObject, mostly through putBeanFields,
 * which first calls putAdPositionFields, and then hands the object to uploadEvent on a lazily
 * created singleton. uploadEvent merges the data with device and app properties built once in the
 * constructor, plus a channel, city and timestamp read on every call, and passes the result to
 * AdDataController. Source-request reports are gated by a flag on the bean and, for one strategy
 * type, by the ERROR_MESSAGES table; in debug builds a gated-out report is only logged.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.AdDataController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.BaseStatisticsBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.DeviceIdHelper;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatisticsManager;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the common-parameter map as instance state; every entry point is static and reaches
 * the instance through getInstance.
 */
public class AdStatisticsReporter {

    /**
     * Device and app properties computed once in the constructor and wrapped unmodifiable;
     * buildUploadParams copies them into each payload, so values that change later in the process
     * are not refreshed here.
     */
    private final Map<String, Object> commonParams;

    /**
     * Log tag for the debug dumps written by reportSourceRequest and buildUploadParams.
     */
    public static String TAG = StringCipher.encode("");
    /**
     * Initialization-on-demand holder: the JVM initializes InstanceHolder once, on the first call
     * here, so the constructor and buildCommonParams run exactly once, without explicit locking.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

    /**
     * Runs on the first report of any kind, so SceneAdSdk.getApplication() must already return the
     * application by then; getResources in buildCommonParams is called on it outside any try.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /*** 映射错误代码与错误信息，用于判断是否需要上报 */
    private final static Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    /*** 上报广告属性信息 */
    public static void reportAdBase(StatisticsAdBean bean) {
        // A null bean produces no event at all.
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        // Fills position fields first, then source, strategy, creative and pricing fields, leaving
        // out optional ones that are empty.
        putBeanFields(bean, data);
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /**
     * Writes the ad-position part of a payload along with global values: config failure message,
     * group-package support and the bean's load mode. A JSONException stops the remaining puts in
     * this method, but keys already written stay in data. The exception is printed and swallowed,
     * so callers still upload whatever was written.
     */
    private static void putAdPositionFields(StatisticsAdBean bean, JSONObject data) {
        try {
            data.put(StringCipher.encode(""), bean.getPositionId());
            data.put(StringCipher.encode(""), bean.getAdPosId());
            data.put(StringCipher.encode(""), bean.getAdPosDbId());
            // The virtual position id wins when present. When it is null or empty,
            // TextUtils.isEmpty sends the code to the fallback branch, which writes the bean's own
            // position id and name instead.
            String adPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(adPosId)) {
                data.put(StringCipher.encode(""), bean.getAdPosId());
                data.put(StringCipher.encode(""), bean.getAdPosName());
            } else {
                data.put(StringCipher.encode(""), adPosId);
                data.put(StringCipher.encode(""), bean.getvAdPosName());
            }
            // Written in both cases, after the branch, so the real position name is always present
            // alongside whichever pair was chosen above.
            data.put(StringCipher.encode(""), bean.getAdPosName());
            data.put(StringCipher.encode(""), bean.getAdPositionType());
            data.put(StringCipher.encode(""), bean.getAdPositionTypeName());
            data.put(StringCipher.encode(""), bean.getShowLimit());
            data.put(StringCipher.encode(""), bean.getEcpmLimit());

            // These three values come from global SDK state or the load mode rather than the
            // position fields, and are repeated in several other reporters.
            data.put(StringCipher.encode(""), AdConfigManager.getInstance().getFailMsg());
            data.put(StringCipher.encode(""), SceneAdSdk.getParams().isSupportGroupPackages());
            data.put(StringCipher.encode(""), bean.getLoadMode());

            // Either the user service or its login result can be missing; in both cases the IP and
            // city keys are simply not written. If they exist but return null, org.json's put
            // removes the key instead of storing null.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String ip = wxUserInfo.getCurrentIp();
                    String city = wxUserInfo.getCurrentCity();
                    data.put(StringCipher.encode(""), ip);
                    data.put(StringCipher.encode(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by most reporters as the shared base of a payload. It has its own try, separate from
     * putAdPositionFields, so a failure in the position fields does not stop these puts.
     */
    private static void putBeanFields(StatisticsAdBean bean, JSONObject data) {
        putAdPositionFields(bean, data);
        try {
            data.put(StringCipher.encode(""), bean.getSourceId());
            data.put(StringCipher.encode(""), bean.getPlacementId());
            data.put(StringCipher.encode(""), bean.getMediation());
            data.put(StringCipher.encode(""), bean.getMediationId());
            data.put(StringCipher.encode(""), bean.getStgId());
            data.put(StringCipher.encode(""), bean.getStgName());
            data.put(StringCipher.encode(""), bean.getCrowdId());
            data.put(StringCipher.encode(""), bean.getAdModule());
            data.put(StringCipher.encode(""), bean.getAdModuleName());
            data.put(StringCipher.encode(""), bean.getStgType());
            // -1 is the not-set marker here: a value of 0 is written, -1 leaves the key out.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                data.put(StringCipher.encode(""), stratifyBestWaiting);
            }
            // Each optional text field below is written only when non-null and non-empty, so the
            // server sees a missing key rather than an empty string.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                data.put(StringCipher.encode(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                data.put(StringCipher.encode(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                data.put(StringCipher.encode(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                data.put(StringCipher.encode(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                data.put(StringCipher.encode(""), bean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                data.put(StringCipher.encode(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                data.put(StringCipher.encode(""), bean.getAdTitle());
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                data.put(StringCipher.encode(""), bean.getAdDesc());
            }
            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                data.put(StringCipher.encode(""), bean.getAdIcon());
            }

            if (!TextUtils.isEmpty(bean.getAdImage())) {
                data.put(StringCipher.encode(""), bean.getAdImage());
            }
            // The promotion ecpm is an object value, so it is checked against null rather than
            // empty.
            if (bean.getPromotionPrdEcpm() != null) {
                data.put(StringCipher.encode(""), bean.getPromotionPrdEcpm());
            }
            data.put(StringCipher.encode(""), bean.getAdEcpm());
            data.put(StringCipher.encode(""), bean.getAdEcpmReveal());
            data.put(StringCipher.encode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                data.put(StringCipher.encode(""), adStyleName);
            }
            data.put(StringCipher.encode(""), bean.getAdStyle());
            data.put(StringCipher.encode(""), bean.getAdMode());
            data.put(StringCipher.encode(""), bean.getPriority());
            data.put(StringCipher.encode(""), bean.getWeight());
            data.put(StringCipher.encode(""), bean.getSessionId());
            // Both the version code and the version name are gated on the name alone; a code with
            // an empty name is not reported.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                data.put(StringCipher.encode(""), bean.getAdSdkVersionCode());
                data.put(StringCipher.encode(""), bean.getAdSdkVersionName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 上报广告展示事件 */
    public static void reportAdShow(StatisticsAdBean bean) {
        // Same payload as reportAdBase; only the event name differs.
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBeanFields(bean, data);
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /*** 广告缓存命中埋点 */
    public static void reportCacheHit(StatisticsAdBean bean, long cacheTake) {
        // Builds its own field subset instead of calling putBeanFields. The bean is dereferenced
        // directly, so callers must pass a non-null one. The upload sits inside the try, so any
        // JSONException drops the whole event.
        JSONObject data = new JSONObject();
        try {
            // 广告基础属性
            putAdPositionFields(bean, data);
            data.put(StringCipher.encode(""), bean.getSourceId());
            data.put(StringCipher.encode(""), bean.getPlacementId());
            data.put(StringCipher.encode(""), bean.getStgId());
            data.put(StringCipher.encode(""), bean.getStgName());
            data.put(StringCipher.encode(""), bean.getCrowdId());
            data.put(StringCipher.encode(""), bean.getAdModule());
            data.put(StringCipher.encode(""), bean.getAdModuleName());
            data.put(StringCipher.encode(""), bean.getStgType());
            data.put(StringCipher.encode(""), bean.getAdEcpm());
            data.put(StringCipher.encode(""), bean.getAdEcpmReveal());
            data.put(StringCipher.encode(""), bean.getFillCount());
            data.put(StringCipher.encode(""), bean.getUnitRequestNum());
            data.put(StringCipher.encode(""), bean.getUnitRequestType());
            data.put(StringCipher.encode(""), bean.getPriority());
            data.put(StringCipher.encode(""), bean.getWeight());
            //上报分层最优等待时间
            data.put(StringCipher.encode(""), bean.getStratifyBestWaiting());

            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            // The cacheTake argument is always written. The bean's own getCacheTake below is a
            // separate value, added only when positive.
            data.put(StringCipher.encode(""), cacheTake);
            data.put(StringCipher.encode(""), bean.getSessionId());

            // 缓存池广告基础属性
            data.put(StringCipher.encode(""), bean.getCachePlacementId());
            data.put(StringCipher.encode(""), bean.getCacheSourceId());
            // Ecpm values of the cached ad and the current ad are omitted when they hold the -1
            // marker; ids, source and priority are always written.
            if (bean.getCachePlacementEcpm() != -1) {
                data.put(StringCipher.encode(""), bean.getCachePlacementEcpm());
            }
            data.put(StringCipher.encode(""), bean.getCachePlacementPriority());
            // 正在展示的广告基础属性
            data.put(StringCipher.encode(""), bean.getCurrentPlacementId());
            data.put(StringCipher.encode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                data.put(StringCipher.encode(""), bean.getCurrentPlacementEcpm());
            }
            data.put(StringCipher.encode(""), bean.getCurrentPlacementPriority());

            // A take of 0 or less is treated as absent and not reported.
            if (bean.getCacheTake() > 0) {
                data.put(StringCipher.encode(""), bean.getCacheTake());
            }
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /*** 广告加载完成后埋点 */
    public static void reportAdLoad(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBeanFields(bean, data);
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /*** 广告填充埋点 */
    public static void reportAdFill(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBeanFields(bean, data);
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /*** reward 广告关闭埋点 */
    public static void reportRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Base fields plus request count and type, start and finish times, and the
            // reward-close duration. A JSONException anywhere skips the upload.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getUnitRequestNum());
            data.put(StringCipher.encode(""), bean.getUnitRequestType());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRewardCloseTake());
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 通用事件埋点 */
    public static void reportEvent(String event, JSONObject data) {
        // Caller-built events pass through recordEvent, so they get the common parameters but are
        // never forwarded to ThirdPartyStatisticsManager.
        getInstance().recordEvent(event, data);
    }

    /**
     * 激励广告耗时埋点
     */
    public static void reportAdRewardRequest(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Same shape as reportRewardClose, but carries the reward duration instead of the
            // close duration.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getUnitRequestNum());
            data.put(StringCipher.encode(""), bean.getUnitRequestType());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRewardTake());
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 发起请求的埋点 */
    public static void reportSourceRequest(StatisticsAdBean bean, int resultCode, String errMsg) {
        // A source-request report has three outcomes: logged only (debug) or dropped when the
        // bean's upload flag is off, filtered by shouldUpload for one strategy type, and uploaded
        // in every other case.
        if (bean == null) {
            return;
        }
        // 请求未上报
        if (!bean.isSourceRequestUpload()) {
            // 调试模式下仅打印日志
            if (SceneAdSdk.isDebug()) {
                // In debug builds the same payload the upload path would send is wrapped under an
                // encoded key and pretty-printed to the log; nothing is uploaded.
                try {
                    JSONObject data = new JSONObject();
                    putBeanFields(bean, data);
                    data.put(StringCipher.encode(""), resultCode);
                    data.put(StringCipher.encode(""), errMsg);
                    data.put(StringCipher.encode(""), bean.getStartRequestTime());
                    data.put(StringCipher.encode(""), bean.getFinishRequestTime());
                    data.put(StringCipher.encode(""), bean.getAdRequestTake());
                    JSONObject wrapperData = new JSONObject();
                    wrapperData.put(StringCipher.encode(""), StringCipher.encode(""));
                    wrapperData.put(StringCipher.encode(""), data);
                    LogUtils.logd(TAG, JsonUtils.formatJson(wrapperData.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns whether or not debug logging ran, so a bean not flagged for source-request
            // upload never reaches uploadEvent.
            return;
        }

        // 上报限制
         String stgType = bean.getStgType();
         // getStgType is dereferenced here, so it must be non-null once the upload flag is set.
         // Only the matching strategy type is filtered; other types go straight to the upload
         // below.
         if (stgType.equals(StringCipher.encode(""))) {
            // 只有错误代码与错误信息在 ERROR_MESSAGES 的映射中时才上报
            boolean isCurrentError = shouldUpload(resultCode, errMsg);

            // For example, a resultCode absent from ERROR_MESSAGES gives false, so the report is
            // only logged in debug and then returns. A code that is present with a matching errMsg
            // continues to the upload.
            if (!isCurrentError) {
                if (SceneAdSdk.isDebug()) {
                    try {
                        JSONObject data = new JSONObject();
                        putBeanFields(bean, data);
                        data.put(StringCipher.encode(""), resultCode);
                        data.put(StringCipher.encode(""), errMsg);
                        data.put(StringCipher.encode(""), bean.getStartRequestTime());
                        data.put(StringCipher.encode(""), bean.getFinishRequestTime());
                        data.put(StringCipher.encode(""), bean.getAdRequestTake());
                        JSONObject wrapperData = new JSONObject();
                        wrapperData.put(StringCipher.encode(""), StringCipher.encode(""));
                        wrapperData.put(StringCipher.encode(""), data);
                        LogUtils.logd(TAG, JsonUtils.formatJson(wrapperData.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }

        // Reached for beans flagged for upload that either have another strategy type or passed
        // the error filter.
        JSONObject data = new JSONObject();
        try {
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), resultCode);
            data.put(StringCipher.encode(""), errMsg);
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRequestTake());
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 请求耗时埋点 */
    public static void reportRequestTake(StatisticsAdBean bean, int errorCode) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Base fields plus request timing and the caller's error code, which is not otherwise
            // stored on the bean.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRequestTake());
            data.put(StringCipher.encode(""), errorCode);
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dereferences bean without a null check. The upload is outside the try, so a JSONException
     * still sends whatever keys were written before it.
     */
    public static void reportAdPosId(StatisticsAdBean bean) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringCipher.encode(""), bean.getAdPosId());
            data.put(StringCipher.encode(""), bean.getSessionId());
            data.put(StringCipher.encode(""), AdConfigManager.getInstance().getFailMsg());
            data.put(StringCipher.encode(""), SceneAdSdk.getParams().isSupportGroupPackages());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /*** 广告点击对应的耗时事件埋点 */
    public static void reportAdClickTake(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Base fields plus request counts and timing, the ad-pool position id when non-null,
            // and the click duration.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getUnitRequestNum());
            data.put(StringCipher.encode(""), bean.getUnitRequestType());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                data.put(StringCipher.encode(""), bean.getAdpoolAdposId());
            }
            data.put(StringCipher.encode(""), bean.getAdClickTake());
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 广告关闭耗时埋点 */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Same structure as reportAdClickTake without the pool id, carrying the close
            // duration.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getUnitRequestNum());
            data.put(StringCipher.encode(""), bean.getUnitRequestType());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdCloseTake());
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /*** 曝光事件 */
    public static void reportImpression(StatisticsAdBean bean, int errorCode, String errorMessage) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Base fields plus the caller's error code and message, impression type and order,
            // timing, duration, and today's and total impression counts.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), errorCode);
            data.put(StringCipher.encode(""), errorMessage);
            data.put(StringCipher.encode(""), bean.getImpressionType());
            data.put(StringCipher.encode(""), bean.getImpressionOrder());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                data.put(StringCipher.encode(""), bean.getAdpoolAdposId());
            }
            data.put(StringCipher.encode(""), bean.getAdImpressionTake());

            // The ad-pool cache ecpm is left out when it holds the -1 marker.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                data.put(StringCipher.encode(""), bean.getAdPoolCachePlacementEcpm());
            }
            data.put(StringCipher.encode(""), bean.getTodayImpTimes());
            data.put(StringCipher.encode(""), bean.getTotalImpTimes());

            // errorCode 200 selects the first encoded event name; any other code selects the
            // second. The payload is identical in both cases.
            if (errorCode == 200) {
                getInstance().uploadEvent(StringCipher.encode(""), data);
            } else {
                getInstance().uploadEvent(StringCipher.encode(""), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 策略获取的时间和状态埋点 */
    public static void reportConfigResult(StatisticsAdBean bean) {
        // Has no null check and carries no position or creative fields, only request timing, the
        // config result code and the two global values. The upload is outside the try, so
        // partially built data is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRequestTake());
            data.put(StringCipher.encode(""), bean.getConfigResultCode());
            data.put(StringCipher.encode(""), AdConfigManager.getInstance().getFailMsg());
            data.put(StringCipher.encode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /*** 竞价胜出后的曝光埋点 */
    public static void reportWinImpression(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Same fields as reportImpression except the error pair and the impression counters,
            // with the win-specific pool ecpm as the optional value.
            putBeanFields(bean, data);
            data.put(StringCipher.encode(""), bean.getImpressionType());
            data.put(StringCipher.encode(""), bean.getImpressionOrder());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                data.put(StringCipher.encode(""), bean.getAdpoolAdposId());
            }
            data.put(StringCipher.encode(""), bean.getAdImpressionTake());
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                data.put(StringCipher.encode(""), bean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 将统计实体序列化后上报 */
    public static void reportBean(BaseStatisticsBean statisticsBean) {
        // Serializes the bean with fastjson, filtered by BeanPropertyFilter for its runtime class,
        // then reparses the text into an org.json object for uploadEvent. statisticsBean must be
        // non-null because getClass is called on it. If the reparse throws, the event is dropped.
        String json = JSON.toJSONString(statisticsBean, new BeanPropertyFilter(statisticsBean.getClass()));
        try {
            JSONObject data = new JSONObject(json);
            getInstance().uploadEvent(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 广告配置失败埋点 */
    public static void reportConfigFailure(StatisticsAdBean bean) {
        // Dereferences bean without a null check and writes no source or creative fields. Because
        // the upload follows the try, a failure partway still sends the keys written so far.
        JSONObject data = new JSONObject();
        try {
            // 上报广告基础属性
            putAdPositionFields(bean, data);

            data.put(StringCipher.encode(""), bean.getStgType());
            data.put(StringCipher.encode(""), bean.getStgId());
            data.put(StringCipher.encode(""), bean.getStgName());
            data.put(StringCipher.encode(""), bean.getCrowdId());
            data.put(StringCipher.encode(""), bean.getAdModule());
            data.put(StringCipher.encode(""), bean.getAdModuleName());
            data.put(StringCipher.encode(""), bean.getConfigResultCode());
            data.put(StringCipher.encode(""), bean.getConfigResultMessage());
            data.put(StringCipher.encode(""), bean.getStartRequestTime());
            data.put(StringCipher.encode(""), bean.getFinishRequestTime());
            data.put(StringCipher.encode(""), bean.getAdRequestTake());
            data.put(StringCipher.encode(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(StringCipher.encode(""), data);
    }

    /**
     * Same merge-and-upload path as uploadEvent, minus third-party forwarding. A JSONException
     * drops the event without any log.
     */
    public void recordEvent(String event, JSONObject data) {
        try {
            // 检查并合并通用参数
            JSONObject finalData = buildUploadParams(event, data);
            AdDataController.getInstance(SceneAdSdk.getApplication()).upload(event, finalData);
        } catch (JSONException e) {
        }

    }

    /**
     * Builds a new JSONObject from the common map, so the unmodifiable map itself is never
     * mutated. It adds the live channel, city and timestamp, merges the event data through
     * StatisticsDataAUtils, then writes the channel-derived flag, the channel again and a constant
     * true. Values put after the merge are written last, so they win over the merge for any key
     * both set.
     */
    private JSONObject buildUploadParams(String event, JSONObject data) throws JSONException {
        JSONObject finalData = new JSONObject(commonParams);
        // 渠道号实时获取
        String channel = ChannelUtils.getChannel(SceneAdSdk.getApplication());
        finalData.put(StringCipher.encode(""), channel);
        // The config service is used without a null check, so it must be registered before any
        // event is uploaded.
        ISdkConfigService configService = ServiceLocator.getService(ISdkConfigService.class);
        String city = configService.getCity();
        finalData.put(StringCipher.encode(""), city);
        // java.sql.Timestamp.toString renders the current time in the default time zone as
        // year-month-day hours:minutes:seconds followed by a fractional-second part.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        String ts = timestamp.toString();
        finalData.put(StringCipher.encode(""), ts);

        //处理SDK上报数据
        StatisticsDataAUtils.mergeProperties(data, finalData);

        // channel is dereferenced here, so ChannelUtils.getChannel must not return null.
        boolean mainChannel = channel.equals(StringCipher.encode(""));
        finalData.put(StringCipher.encode(""), mainChannel);
        finalData.put(StringCipher.encode(""), channel);
        finalData.put(StringCipher.encode(""), true);
        if (SceneAdSdk.isDebug()) {
            JSONObject wrapperData = new JSONObject();
            // Debug logging only: events whose names start with the encoded prefix log the
            // caller's raw data, all others log the merged payload. The returned object is the
            // same either way.
            if (event.startsWith(StringCipher.encode(""))) {
                wrapperData.put(event, data);
            } else {
                wrapperData.put(event, finalData);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(wrapperData.toString()));
        }
        return finalData;
    }

    /**
     * Entry point for every static reporter except reportEvent. JSONExceptions from building the
     * payload are swallowed, and that event is not uploaded.
     */
    public void uploadEvent(String event, JSONObject data) {
        try {
            // 检查并合并通用参数
            JSONObject finalData = buildUploadParams(event, data);
            AdDataController.getInstance(SceneAdSdk.getApplication()).upload(event, finalData);
            // Only these two event names also go to ThirdPartyStatisticsManager, which receives
            // the merged payload rather than the raw data.
            if (event.equals(StringCipher.encode(""))
                    || event.equals(StringCipher.encode(""))) {
                ThirdPartyStatisticsManager.getInstance().execUpload(SceneAdSdk.getApplication(), event, finalData);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Called once from the constructor. It collects OS version, formatted time, brand, model, app
     * version, screen size, Android ID, prdid and fixed values into a map that later calls cannot
     * modify. Several values are stored twice under separate keys.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> data = new HashMap<>();
        data.put(StringCipher.encode(""), StringCipher.encode(""));
        data.put(StringCipher.encode(""), StringCipher.encode(""));
        // 设备系统版本
        String systemVersion = Build.VERSION.RELEASE;
        // A null release string is replaced with an encoded fallback in both entries.
        data.put(StringCipher.encode(""), systemVersion == null ? StringCipher.encode("") : systemVersion);
        data.put(StringCipher.encode(""), systemVersion == null ? StringCipher.encode("") : systemVersion);
        // The formatted time is taken here, once, so every later event carries this same
        // construction-time value under these keys.
        data.put(StringCipher.encode(""), StatisticsDataAUtils.getFormatTime());
        data.put(StringCipher.encode(""), StatisticsDataAUtils.getFormatTime());

        // 设备硬件厂商
        String manufacturer = Build.BRAND;
        data.put(StringCipher.encode(""), manufacturer);
        // 设备硬件型号
        String model = Build.MODEL;
        // A null or empty model gets encoded placeholders; otherwise the model is trimmed of
        // surrounding whitespace.
        if (TextUtils.isEmpty(model)) {
            data.put(StringCipher.encode(""), StringCipher.encode(""));
            data.put(StringCipher.encode(""), StringCipher.encode(""));
        } else {
            data.put(StringCipher.encode(""), model.trim());
            data.put(StringCipher.encode(""), model.trim());
        }
        // App版本号
        try {
            // Any failure in the package lookup is ignored, and the three version keys are then
            // missing from every event rather than written empty.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            data.put(StringCipher.encode(""), packageInfo.versionName);
            data.put(StringCipher.encode(""), packageInfo.versionCode);
            data.put(StringCipher.encode(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        Resources resources = SceneAdSdk.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // DisplayMetrics is the fallback size; the try below replaces it with the display's real
        // size when it can.
        int realWidth = metrics.widthPixels;
        int realHeight = metrics.heightPixels;
        try {

            // The service name is encoded, and the result is cast to WindowManager. Any exception
            // in this block, including a failed cast or a null service, goes to the catch, which
            // writes the unadjusted metric width and height.
            WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringCipher.encode(""));
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Rotation is passed along with the real size to StatisticsDataAUtils, which derives
            // the reported width and height from both.
            int rotation = defaultDisplay.getRotation();
            // getRealSize exists only from API 17 (JELLY_BEAN_MR1); on older devices the
            // DisplayMetrics values are used together with the rotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                defaultDisplay.getRealSize(size);

                realWidth = size.x;
                realHeight = size.y;
            }
            data.put(StringCipher.encode(""), StatisticsDataAUtils.getScreenWidth(rotation, realWidth, realHeight));
            data.put(StringCipher.encode(""), StatisticsDataAUtils.getScreenHeight(rotation, realWidth, realHeight));
            data.put(StringCipher.encode(""), StatisticsDataAUtils.getScreenWidth(rotation, realWidth, realHeight));
            data.put(StringCipher.encode(""), StatisticsDataAUtils.getScreenHeight(rotation, realWidth, realHeight));
        } catch (Exception e) {
            data.put(StringCipher.encode(""), realWidth);
            data.put(StringCipher.encode(""), realHeight);
            data.put(StringCipher.encode(""), realWidth);
            data.put(StringCipher.encode(""), realHeight);
        }
        String deviceAndroidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());

        // The Android ID keys are written only when an ID is available; otherwise both are absent.
        if (!TextUtils.isEmpty(deviceAndroidId)) {
            data.put(StringCipher.encode(""), deviceAndroidId);
            data.put(StringCipher.encode(""), deviceAndroidId);
        }
        data.put(StringCipher.encode(""), SceneAdSdk.getPrdid());
        data.put(StringCipher.encode(""), 636);

        data.put(StringCipher.encode(""), StringCipher.encode(""));
        data.put(StringCipher.encode(""), StringCipher.encode(""));
        data.put(StringCipher.encode(""), StringCipher.encode(""));
        // Returned read-only, so any later put on commonParams would throw
        // UnsupportedOperationException; buildUploadParams works on a copy.
        return Collections.unmodifiableMap(data);

    }
    
    /**
     * Decides whether a failed source request is reported. A code missing from ERROR_MESSAGES
     * returns false. An empty configured message accepts any errMsg. A configured text containing
     * the encoded separator is split, and errMsg must equal one part exactly. Otherwise errMsg
     * must equal the whole text.
     */
    private static boolean shouldUpload(int resultCode, String errMsg) {
        if (ERROR_MESSAGES.containsKey(resultCode)) {
            String messages = ERROR_MESSAGES.get(resultCode);
            if (TextUtils.isEmpty(messages)) {
                //如果errMsg配置为空，那么直接返回true
                return true;
            } else if (messages.contains(StringCipher.encode(""))) {
                // String.split treats the separator as a regular expression. With a configured
                // text of A, separator, B, the parts are A and B: errMsg B returns true, while
                // errMsg C, or a null errMsg, falls through to false.
                String[] split = messages.split(StringCipher.encode(""));
                for (String msg : split) {
                    if (msg.equals(errMsg)) {
                        return true;
                    }
                }
            } else {
                // Exact, case-sensitive comparison; a null errMsg gives false.
                return messages.equals(errMsg);
            }
        }
        return false;
    }
    static {

        // Runs when the class is initialized, after the map field above is created, so the table
        // is filled before any shouldUpload call.
        ERROR_MESSAGES.put(310001, StringCipher.encode(""));

        ERROR_MESSAGES.put(40021, StringCipher.encode(""));

        ERROR_MESSAGES.put(40006, StringCipher.encode(""));
        ERROR_MESSAGES.put(40004, StringCipher.encode(""));
        ERROR_MESSAGES.put(40003, StringCipher.encode(""));
        ERROR_MESSAGES.put(20001, StringCipher.encode(""));
        ERROR_MESSAGES.put(6000, StringCipher.encode(""));
        ERROR_MESSAGES.put(5004, StringCipher.encode(""));
        ERROR_MESSAGES.put(200, "");
    }
    /*** 获取设备标识 */
    public static String getDeviceUuid() {
        // Returns whatever DeviceIdHelper supplies; nothing here caches or changes it.
        return DeviceIdHelper.getDeviceId();
    }
}
