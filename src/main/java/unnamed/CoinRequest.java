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
    private static final String endpointOne = StringCipher.encode("");
    private static final String endpointTwo = StringCipher.encode("");
    private static final String endpointThree = StringCipher.encode("");
    private static final String endpointFour = StringCipher.encode("");


    protected CoinRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCipher.encode("");
    }

    @Override
    protected String getNewUrl(String urlPath) {
        return NetUrlUtils.buildUrl(NetUrlUtils.getHost(), getFunName(), urlPath);
    }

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
        requestBuilder().url(getNewUrl(endpointFour))
                .jsonArray(list).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void getDefaultData( Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        requestBuilder().url(getNewUrl(endpointTwo))
                .json(null).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void postFourFields(String TA, String TB, String TC, String TD,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringCipher.encode(""), TA);
            body.put(StringCipher.encode(""), TB);
            body.put(StringCipher.encode(""), TC);
            body.put(StringCipher.encode(""), TD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().url(getNewUrl(endpointOne))
                .json(body).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }

    public void fetchSimple( Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getNewUrl(endpointThree))
                .json(null).
                success(listener).
                fail(errorListener).
                method(Request.Method.POST).build().request();
    }
}
