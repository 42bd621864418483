/*
 * Builds a JSON body from five ad fields and posts it through the BaseRequest builder, sending the
 * outcome to the given success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一条广告日志发往服务器的 statistics/log（代码没有给出这个地址：模块同 AdDataController，接口名 log 是猜的）
 */
class JsonPostRequest extends BaseRequest {

    JsonPostRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "statistics";
    }

    void requestData(int kind, String adPos, String adSource, String versionFlag, String company,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // org.json drops a key whose value is null, so a null adPos or company is left out of the
        // body rather than sent as null.
        JSONObject body = new JSONObject();
        try {
            body.put("kind", kind);
            body.put("adPos", adPos);
            body.put("adSource", adSource);
            body.put("versionFlag", versionFlag);
            body.put("company", company);
        } catch (JSONException e) {
            // If building the body fails, the error listener gets a VolleyError that wraps the
            // exception, and no request is sent.
            errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
            return;
        }
        requestBuilder().url(getUrl("log")).body(body).success(listener).fail(errorListener).request();
    }
}
