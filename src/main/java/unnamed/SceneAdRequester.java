/*
 * Sends one request per fetchData call through the SDK's NetRequest builder and gives the caller
 * one JSON object taken from the reply. The URL is built from encoded path pieces, the product id,
 * the channel and an optional position id, then passed through the base controller's getUrl.
 * Replies without the expected object, replies that do not parse, and request failures all go to
 * the error listener.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdRequester extends BaseNetController {

    /**
     * Holder idiom: the instance is built on the first getInstance call, when the JVM initializes
     * this nested class.
     */
    private static class Holder {

        private static final SceneAdRequester INSTANCE = new SceneAdRequester();
    }

    protected SceneAdRequester() {
        super(SceneAdSdk.getApplication());
    }

    public static SceneAdRequester getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return StringCipher.encode("");
    }

    public void fetchData(String positionId, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        // A non-empty activity channel takes priority over the current channel.
        String channel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel())
                ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();

        String url = StringCipher.encode("")
                + SceneAdSdk.getParams().getPrdid()
                + StringCipher.encode("") + channel;
        // With an empty or null position id, the URL ends at the channel.
        if (!TextUtils.isEmpty(positionId)) {
            url += StringCipher.encode("") + positionId;
        }
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(getUrl(url))
                .success(response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject jsonObj = jsonObject.optJSONObject(StringCipher.encode(""));
                        if (jsonObj != null) {
                            listener.onResponse(jsonObj);
                            return;
                        }
                    } catch (JSONException e) {
                        // unparsable response falls through to the error callback
                    }
                    // Reached when the child object is missing or the JSON parse threw, so the
                    // caller still gets a callback.
                    errorListener.onErrorResponse(new VolleyError(StringCipher.encode("")));
                })
                .fail(error -> errorListener.onErrorResponse(error))
                .build()
                .request();
    }
}
