package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class StatsEvent {
    private JSONObject eventExt;
    private JSONObject eventInfo;
    private String eventId;
    private String eventType;
    /**
     * Field initializers run in create(), so event_time is when the event was built, not when it
     * was serialized.
     */
    private String timestamp = "" + System.currentTimeMillis();
    private JSONObject debugInfo = buildDebugInfo();
    private JSONObject userInfo;

    private StatsEvent() {
    }

    /**
     * Extras go in first and shared-cache entries second, so the cache wins on duplicate keys.
     * Each loop has its own catch, so a failure in one still lets the other run.
     */
    private static JSONObject mergeParams(RoiAdInfo adInfo2) {
        Map<String, Object> map = adInfo2.getExtras();
        Map<String, Object> cache = SharedCache.getCache();

        JSONObject result = new JSONObject();

        try {
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable tr) {
        }
        try {
            if (cache != null && cache.size() > 0) {
                for (Map.Entry<String, Object> entry : cache.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable tr) {
        }

        return result;
    }

    private static JSONObject buildAdInfo(RoiAdInfo adInfo2) {
        JSONObject adInfo = new JSONObject();

        try {
            adInfo.put("statisticssdk_ad_id", adInfo2.getAdPlacement());
            adInfo.put("ad_placement_id", adInfo2.getRemark());
            adInfo.put("ad_operate", adInfo2.getOperate() == null ? "" : adInfo2.getOperate());
            adInfo.put("ad_type", adInfo2.getSceneId());
            adInfo.put("ad_resource_type", adInfo2.getSourceId());
            adInfo.put("ad_adn", adInfo2.getAdn() == null ? "" : adInfo2.getAdn());
            // Empty string when unknown, otherwise 1 or 0.
            adInfo.put("if_price", adInfo2.getBidEnabled() == null ? "" : adInfo2.getBidEnabled() ? 1 : 0);
            adInfo.put("ad_price", adInfo2.getBidPrice());
            adInfo.put("ad_union_type", adInfo2.getUnionType() == null ? "" : adInfo2.getUnionType());
            adInfo.put("ad_third_sdk_version", adInfo2.getAdName());
            adInfo.put("statisticssdk_first_channel", adInfo2.getChannel() != null ? adInfo2.getChannel() : "");
            adInfo.put("statisticssdk_second_channel", adInfo2.getSecondChannel());
        } catch (Exception ignored) {
        }

        // Logged on every build, even if a put above failed part-way.
        AdStatsLog.logCall("UROIStatsSdk", "onAdEvent", adInfo);
        return adInfo;
    }

    public static StatsEvent forAd(RoiAdInfo adInfo2) {
        // Ad events use the ad id as event id and carry no user info.
        return create(adInfo2.getAdId(), "ad", buildAdInfo(adInfo2), mergeParams(adInfo2), null);
    }

    private JSONObject buildDebugInfo() {
        JSONObject debug = new JSONObject();
        try {
            debug.put("is_debug", AppContextHolder.isEnabled() ? 1 : 0);
            debug.put("self_aid", DefaultStrings.defaultValue);
            debug.put("host_aid", com.bytedance.applog.u168f.ㅩ());
        } catch (Throwable ignored) {
        }

        return debug;
    }
    public static StatsEvent create(String eventId, String eventType, JSONObject eventInfo, JSONObject eventExt, JSONObject userInfo) {
        StatsEvent event = new StatsEvent();
        event.eventId = eventId;
        event.eventType = eventType;
        event.eventInfo = eventInfo;
        event.eventExt = eventExt;
        event.userInfo = userInfo;
        return event;
    }

    /**
     * Putting a null value drops that key, so absent fields are omitted. If a put throws, later
     * keys are missing from the returned object.
     */
    public JSONObject toJson() {
        JSONObject event = new JSONObject();
        try {
            event.put("event_id_cp", eventId)
                    .put("event_type", eventType)
                    .put("event_info", eventInfo)
                    .put("event_ext", eventExt)
                    .put("user_info", userInfo)
                    .put("event_time", timestamp)
                    .put("debug_info", debugInfo)
                    .put("app_info", AppInfoProvider.getAppInfo());
        } catch (Throwable ignored) {
        }
        return event;

    }

}
