/*
 * Collects string key/value pairs in a map through the fluent setters, and build serializes them
 * into a JSON object string.
 */
package unnamed;

import com.nearme.instant.router.Instant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 你可以使用该类生成需要的json参数串
 */
public final class JsonParamsBuilder extends Instant.FromBuilder {
    private Map<String, String> params = new HashMap<>();

    @Override
    public final Instant.FromBuilder setTraceId(String traceId) {
        params.put("", traceId);
        return this;
    }

    @Override
    public final Instant.FromBuilder setScene(String scene) {
        params.put("", scene);
        return this;
    }

    @Override
    public final Instant.FromBuilder set(String key, String value) {
        // A repeated key replaces the earlier value, so the last call for a key wins.
        params.put(key, value);
        return this;
    }

    @Override
    public final String build() {
        // HashMap iteration order is unspecified, so key order in the output can vary. With
        // org.json, a null value drops that key instead of writing null.
        JSONObject jsonParams = new JSONObject();
        try {
            for (String key: params.keySet()) {
                jsonParams.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParams.toString();
    }
}
