/*
 * Builds the JSON record for one statistics event. create fills the id, type, info, ext and user
 * sections, while the event time and a debug block are captured when the object is constructed.
 * forAd derives the sections from a RoiAdInfo: its ad fields become event_info, and its extras
 * merged with the SharedCache map become event_ext. toJson then joins all sections with app info;
 * a failure in any builder is swallowed and leaves that part partly filled.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class StatsEvent {
    private JSONObject eventExt;
    private JSONObject eventInfo;
    private String eventId;
    private String eventType;
    /**
     * Milliseconds as a decimal string, fixed at construction, so event_time marks when the event
     * was created and not when toJson ran.
     */
    private String timestamp = "" + System.currentTimeMillis();
    private JSONObject debugInfo = buildDebugInfo();
    private JSONObject userInfo;

    private StatsEvent() {
    }

    /**
     * Cache entries are copied second, so on a shared key the SharedCache value replaces the ad
     * extra. Each map has its own try, so a failing put stops only the rest of that map's copy.
     */
    private static JSONObject mergeParams(RoiAdInfo roiAdInfo) {
        Map<String, Object> map = roiAdInfo.getExtras();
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

    /**
     * Fields with an explicit null check are always present, falling back to "". The others pass
     * through put, which removes the key on a null value, so they are left out.
     */
    private static JSONObject buildAdInfo(RoiAdInfo roiAdInfo) {
        JSONObject adInfo = new JSONObject();

        try {
            adInfo.put("statisticssdk_ad_id", roiAdInfo.getAdPlacement());
            adInfo.put("ad_placement_id", roiAdInfo.getRemark());
            adInfo.put("ad_operate", roiAdInfo.getOperate() == null ? "" : roiAdInfo.getOperate());
            adInfo.put("ad_type", roiAdInfo.getSceneId());
            adInfo.put("ad_resource_type", roiAdInfo.getSourceId());
            adInfo.put("ad_adn", roiAdInfo.getAdn() == null ? "" : roiAdInfo.getAdn());
            // Maps to three states: null becomes "", true becomes 1 and false becomes 0.
            adInfo.put("if_price", roiAdInfo.getBidEnabled() == null ? "" : roiAdInfo.getBidEnabled() ? 1 : 0);
            adInfo.put("ad_price", roiAdInfo.getBidPrice());
            adInfo.put("ad_union_type", roiAdInfo.getUnionType() == null ? "" : roiAdInfo.getUnionType());
            adInfo.put("ad_third_sdk_version", roiAdInfo.getAdName());
            adInfo.put("statisticssdk_first_channel", roiAdInfo.getChannel() != null ? roiAdInfo.getChannel() : "");
            adInfo.put("statisticssdk_second_channel", roiAdInfo.getSecondChannel());
        } catch (Exception ignored) {
        }

        // Logged even after a failed put, showing whatever was filled before the exception.
        AdStatsLog.logCall("UROIStatsSdk", "onAdEvent", adInfo);
        return adInfo;
    }

    public static StatsEvent forAd(RoiAdInfo roiAdInfo) {
        // Passes null user info, so put drops user_info from toJson's output for ad events.
        return create(roiAdInfo.getAdId(), "ad", buildAdInfo(roiAdInfo), mergeParams(roiAdInfo), null);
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
     * App info is fetched here, at serialization time, unlike event_time and debug_info; null
     * sections are removed by put.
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
