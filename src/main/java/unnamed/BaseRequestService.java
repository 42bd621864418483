/*
 * Sends event payloads as JSON requests to a URL that each subclass supplies, and routes event
 * dispatch and flushing through one EventReporter built with a reference to this object. dispatch
 * passes the event id and parameters to the reporter's onEvent, and flush forwards to the
 * reporter's flush. send builds a request with the subclass URL, a timeout of 1 and listeners that
 * only log the outcome, then issues it at once. Subclasses must implement getRequestUrl.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 通用的对外事件请求接口实现，用于封装通用的上报事件功能
 */
abstract class BaseRequestService extends BaseNetController implements StatisticsSender, StatisticsEventHandler {

    /**
     * 请求的实现委托对象
     */
    private final EventReporter delegate = new EventReporter(this);

    /**
     * Final, so every subclass reports the same function name to the base controller.
     */
    @Override
    protected final String getFunName() {
        return StringCipher.decode("");
    }

    /**
     * 获取请求接口URL
     */
    protected abstract String getRequestUrl();

    protected BaseRequestService(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        delegate.flush();
    }


    @Override
    public void send(JSONObject params) {
        // Each call issues its own request; the response body is never examined, so callers get no
        // result and a failure only produces a log line.
        newRequest()
                .setUrl(getRequestUrl())
                .setBody(params)
                .setTimeout(1)
                .setRawListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringCipher.decode(""), StringCipher.decode(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(StringCipher.decode(""), StringCipher.decode("") + error.getMessage());
                    }
                })
                .build().request();
    }

    /**
     * 创建一个新的HTTP请求
     */
    protected final JsonRequest.JsonRequestBuilder newRequest() {
        // The builder is bound to mContext, the context inherited from the base controller.
        return new JsonRequest.JsonRequestBuilder(mContext);
    }

    @Override
    public final void dispatch(String eventId, JSONObject params) {
        // Final so subclasses cannot bypass the shared reporter; events go only through its
        // onEvent.
        delegate.onEvent(eventId, params);
    }
}
