/*
 * Sends four POST requests through the base class's request builder, each to a URL made from the
 * host, this class's function name and a fixed path. One posts a map as a JSON array and one posts
 * four profile values as a JSON object. The other two pass null as the JSON body. Results go
 * straight to the Volley listeners the caller supplies.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinRequest extends BaseNetRequest {
    private static final String wxUserInfoPath = StringCipher.encode("");
    private static final String userInfoPath = StringCipher.encode("");
    private static final String loginResultPath = StringCipher.encode("");
    private static final String userFieldsPath = StringCipher.encode("");


    protected CoinRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCipher.encode("");
    }

    @Override
    protected String getNewUrl(String urlPath) {
        // Every request in this class routes through here, so changing how the URL is assembled
        // changes all four endpoints at once.
        return NetUrlUtils.buildUrl(NetUrlUtils.getHost(), getFunName(), urlPath);
    }

    /**
     * Each map entry becomes one JSON object holding its key and value under two fields. The
     * objects are posted as one array in the map's iteration order, so an empty map posts an empty
     * array.
     */
    public void postEntries(Map<String, String> entries, Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            JSONObject item = new JSONObject();
            try {
                item.put(StringCipher.encode(""), entry.getKey());
                item.put(StringCipher.encode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.put(item);
        }
        requestBuilder().url(getNewUrl(userFieldsPath))
                .jsonArray(list).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void fetchUserInfo( Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        requestBuilder().url(getNewUrl(userInfoPath))
                .json(null).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void postWxUserInfo(String iconUrl, String nickName, String openId, String unionId,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null argument leaves that field out
            // of the body.
            body.put(StringCipher.encode(""), iconUrl);
            body.put(StringCipher.encode(""), nickName);
            body.put(StringCipher.encode(""), openId);
            body.put(StringCipher.encode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().url(getNewUrl(wxUserInfoPath))
                .json(body).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void fetchLoginResult( Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getNewUrl(loginResultPath))
                .json(null).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }
}
