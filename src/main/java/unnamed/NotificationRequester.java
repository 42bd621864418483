/*
 * Asks the server for notification settings with a POST and hands the JSON answer, or the error,
 * to the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;

import org.json.JSONObject;

/**
 * 取常驻通知栏的配置
 */
public class NotificationRequester extends BaseNetController {

    public NotificationRequester(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "keeplive";
    }

    public void requestNotification(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The url joins the host, the function name from getFunName and the final path part
        // "notification".
        NetRequest.requestBuilder(mContext)
                .url(NetUrls.buildUrl(NetUrls.getHost(), getFunName(), "notification"))
                .method(Request.Method.POST)
                .success(listener)
                .fail(errorListener)
                .build().request();
    }
}
