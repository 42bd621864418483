/*
 * Builds ad event payloads and hands them to a third-party statistics manager, and separately
 * posts log records through a JsonPostRequest. Public report methods fix an event kind from 0 to 5
 * and feed reportWithExtras, which fills a JSONObject with ad fields, request fields, caller
 * arguments and a nested extras object holding the city plus any given extras. uploadEvent maps
 * the kind to an event id, flattens the nested extras to the top level and uploads. One instance
 * is created lazily and keeps the application context, so contexts passed on later calls are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上报
 *
 */
public class SceneAdStatistics {

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile SceneAdStatistics instance;
    private Context appContext;
    private JsonPostRequest requestSender;

    private SceneAdStatistics(Context context) {
        // The application context is kept, so a passed Activity is not retained by this long-lived
        // singleton.
        appContext = context.getApplicationContext();
        requestSender = new JsonPostRequest(context.getApplicationContext());
    }


    private void report(String adPos, String adSource, String adId, int ecpm,
                        int adType, SceneAdRequest request, Map<String, Object> customArgs) {
        // Same as reportWithExtras with no extras; a new map is then created there.
        reportWithExtras(adPos, adSource, adId, ecpm, adType, request, customArgs,
                null);
    }

    private void reportWithExtras(String adPos, String adSource, String adId, int ecpm,
                       int adType, SceneAdRequest request, Map<String, Object> customArgs,
                       Map<String, Object> extras) {
        JSONObject params =  new JSONObject();

        try {
            params.put(StringCipher.decode(""), adPos);
            params.put(StringCipher.decode(""), adSource);
            params.put(StringCipher.decode(""), adType);
            params.put(StringCipher.decode(""), adId);
            // A zero or negative ecpm is sent as an empty string; 150 becomes "150".
            params.put(StringCipher.decode(""), ecpm > 0 ? String.valueOf(ecpm) : "");
            // The value depends on whether adSource equals one fixed source name; TextUtils.equals
            // also accepts a null adSource.
            params.put(StringCipher.decode(""),
                    StringCipher.decode(TextUtils.equals(adSource, StringCipher.decode("")) ? "" : ""));
            if (request != null) {
                params.put(StringCipher.decode(""), request.ⰻ());
                params.put(StringCipher.decode(""), request.ᡀ());
            }
            // Custom arguments are written after the fixed fields, so a key with the same name
            // overwrites the fixed value.
            if (customArgs != null) {
                for (Map.Entry<String, Object> entry : customArgs.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // When the caller gives extras, that map itself is modified by adding the city entry.
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(StringCipher.decode(""),
                    com.obraren.sceneadsdk.base.services.ServiceLookup.getService(ISdkConfigService.class).getCity());
            params.put(StringCipher.decode(""), new JSONObject(extras));
            ISdkConfigService sdkConfigService = com.obraren.sceneadsdk.base.services.ServiceLookup.getService(ISdkConfigService.class);
            int showTimes = sdkConfigService.getAdShowTimes(appContext);
            // Show and click counts are added only when positive, so zero leaves the key out.
            if (showTimes > 0) {
                params.put(StringCipher.decode(""), showTimes);
            }

            int clickTimes = sdkConfigService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                params.put(StringCipher.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(params, adType);
    }

    private void uploadEvent(@NonNull JSONObject params, int type) {
        String eventId ;
        // Kinds 0 to 5 each get their own event id; any other kind yields an empty id and nothing
        // is uploaded.
        switch (type) {
            case 0:
                eventId = StringCipher.decode("");
                break;
            case 1:
                eventId = StringCipher.decode("");
                break;
            case 2:
                eventId = StringCipher.decode("");
                break;
            case 3:
                eventId = StringCipher.decode("");
                break;
            case 4:
                eventId = StringCipher.decode("");
                break;
            case 5:
                eventId = StringCipher.decode("");
                break;
            default:
                eventId = "";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // 将嵌套对象中的参数平铺到顶层
        JSONObject extras = params.optJSONObject(StringCipher.decode(""));
        // Flattening copies each extras key to the top level after removing the nested object; a
        // key present in both ends with the extras value.
        if (extras != null) {
            params.remove(StringCipher.decode(""));
            try {
                Iterator<String> it = extras.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    params.put(key, extras.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics.getManager().execUpload(appContext, eventId, params);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the context is
     * used only on that first creation.
     */
    public static SceneAdStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneAdStatistics.class) {
                if (instance == null) {
                    instance = new SceneAdStatistics(context);
                }
            }
        }
        return instance;
    }

    public void reportAdWithExtras(SceneAdRequest request, String adSource, String adId, int ecpm, Map<String, Object> customArgs, Map<String, Object> extras) {
        // Kind 0 with extras; request must be non-null since its position id is read here.
        reportWithExtras(request.getPositionId(), adSource, adId, ecpm, 0, request, customArgs, extras);
    }

    public void reportAd(SceneAdRequest request, String adSource, String adId, int ecpm, Map<String, Object> customArgs) {
        report(request.getPositionId(), adSource, adId, ecpm, 0, request, customArgs);
    }

    /**
     * Kinds 2 to 5 pass no request, so the request-derived fields are left out of the payload.
     */
    public void reportKind3(String adPos, String adSource, String adId, int ecpm, Map<String, Object> customArgs) {
        report(adPos, adSource, adId, ecpm, 3, null, customArgs);
    }

    public void reportKind5(String adPos, String adId, int ecpm, Map<String, Object> customArgs) {
        // Kind 5 always uses one fixed ad source instead of a caller value.
        report(adPos, StringCipher.decode(""), adId, ecpm, 5, null, customArgs);
    }

    public void reportKind2(String adPos, String adSource, String adId, int ecpm, Map<String, Object> customArgs) {
        report(adPos, adSource, adId, ecpm, 2, null, customArgs);
    }

    public void reportAdClick(SceneAdRequest request, String adSource, String adId, int ecpm, Map<String, Object> customArgs) {
        report(request.getPositionId(), adSource, adId, ecpm, 1, request, customArgs);
    }

    public void reportKind4(String adPos, String adSource, String adId, int ecpm, Map<String, Object> customArgs) {
        report(adPos, adSource, adId, ecpm, 4, null, customArgs);
    }

    public void uploadLog(int kind, String adPos, String adSource, String versionFlag, String company) {
        // Bypasses the event path and posts directly; both listeners only log the outcome.
        requestSender.requestData(kind, adPos, adSource, versionFlag, company, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(null, StringCipher.decode(""));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(null, StringCipher.decode("") + error.getMessage());
            }
        });
    }

    public void reportAdClickWithExtras(SceneAdRequest request, String adSource, String adId, int ecpm, Map<String, Object> customArgs, Map<String, Object> extras) {
        // Kind 1, the click event, with extras merged into the payload.
        reportWithExtras(request.getPositionId(), adSource, adId, ecpm, 1, request, customArgs, extras);
    }
}
