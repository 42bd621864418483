/*
 * Builds the JSON parameters for one statistics event and sends it. create() starts an empty
 * JSONObject. The put methods add tag, source, position and timestamp under cipher-produced keys
 * and return the same builder for chaining. send() passes the collected object to
 * StatisticsManager under a fixed event name. A JSONException from a put is logged under logTag,
 * and the chain goes on without that field.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatsParamsBuilder {

    /**
     * Twelve public parameter-name constants, each assigned once in the static block below.
     */
    public static final String paramKeyA;
    public static final String paramKeyB;
    public static final String paramKeyC;
    public static final String paramKeyD;
    public static final String paramKeyE;
    public static final String paramKeyF;
    public static final String paramKeyG;
    public static final String paramKeyH;
    public static final String paramKeyI;
    public static final String paramKeyJ;
    public static final String paramKeyK;

    public static final String paramKeyL;

    static {
        paramKeyA = StringCipher.encode("");
        paramKeyB = StringCipher.encode("");
        paramKeyC = StringCipher.encode("");
        paramKeyD = StringCipher.encode("");
        paramKeyE = StringCipher.encode("");
        paramKeyF = StringCipher.encode("");
        paramKeyG = StringCipher.encode("");
        paramKeyH = StringCipher.encode("");
        paramKeyI = StringCipher.encode("");
        paramKeyJ = StringCipher.encode("");
        paramKeyK = StringCipher.encode("");
        paramKeyL = StringCipher.encode("");
    }

    private static final String tagKey;
    private static final String positionKey;
    private static final String sourceKey;
    private static final String keyTimestamp;
    private static final String eventName;
    private static final String logTag ;
    static {
        eventName = StringCipher.encode("") ;
        tagKey = StringCipher.encode("");
        positionKey = StringCipher.encode("");
        sourceKey = StringCipher.encode("");
        keyTimestamp = StringCipher.encode("");
        // The log tag is InsideGuideService.TAG followed by a cipher-produced suffix.
        logTag = InsideGuideService.TAG + StringCipher.encode("");
    }

    /**
     * Each builder owns one object. Putting the same key again replaces the earlier value, per
     * JSONObject.put.
     */
    private final JSONObject params;

    /**
     * Private constructor, so builders come only from create().
     */
    private StatsParamsBuilder() {
        params = new JSONObject();
    }

    public static StatsParamsBuilder create() {
        return new StatsParamsBuilder();
    }

    public StatsParamsBuilder putTag(String tag) {
        try {
            params.put(tagKey, tag);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public void send() {
        // Params are not cleared after sending, so a second send passes the same object with any
        // fields added since. The context comes from GuideUtils.getContext().
        StatisticsManager.getInstance(GuideUtils.getContext()).trackEvent(eventName, params) ;
    }

    public StatsParamsBuilder putSource(String source) {
        try {
            params.put(sourceKey, source);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatsParamsBuilder putPosition(String position) {
        try {
            params.put(positionKey, position);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatsParamsBuilder putTimestamp(long timestamp) {
        try {
            // The timestamp is stored as a JSON number, not a string.
            params.put(keyTimestamp, timestamp);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }
}
