/*
 * Sends one POST report to a host chosen by the scene ad service's net mode. The report carries an
 * ad key, device id, device model and the web user agent. BaseRequest supplies getUrl and
 * requestBuilder, and it calls back into getHost and getFunName to build the address. The request
 * retries once, skips the cache, and only logs the outcome.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求上报
 *
 */
final class ReportRequest extends BaseRequest {

  private static final String TAG = InsideGuideService.TAG + StringCipher.encode(
            ""
    );

  ReportRequest(Context context) {
    super(context);
  }

  @Override
  protected String getHost() {
    // Net modes 0, 2 and 3 each pick their own host, and any other value falls through to the last
    // branch. The service is looked up on every call, and getNetMode can be read up to three
    // times.
    IModuleSceneAdService sceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);

    String host;

    if (sceneAdService.getNetMode() == 0) {
      host = StringCipher.encode(""
                                 );
    } else if (sceneAdService.getNetMode() == 2) {
      host = StringCipher.encode(""
                                 );
    } else if (sceneAdService.getNetMode() == 3) {
      host = StringCipher.encode(""
                                 );
    } else {
      host = StringCipher.encode(""
                                 );
    }

    return host;
  }


  @Override
  protected String getFunName() {
    return StringCipher.encode("");
  }

  void sendReport(String deviceId, String deviceModel, String adKey) {
    String url = getUrl(StringCipher.encode(""));
    JSONObject body = new JSONObject();
    // A JSONException while filling the body is only printed; the request is still sent with
    // whatever keys were added before the failure.
    try {
      body.put(
                StringCipher.encode(""
                                    ),
                adKey
        );
      body.put(
                StringCipher.encode(""
                                    ),
                deviceId
        );
      body.put(
                StringCipher.encode(""
                                    ),
                deviceModel
        );
      body.put(
                StringCipher.encode(""
                                    ),
                Machine.getUserAgentWeb()
        );
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Success and error are only logged under TAG, and the caller gets no result back.
    // setRetries(1) allows one retry, and noCache keeps the response out of the cache.
    requestBuilder().url(url).body(body)
                 .onSuccess(new Response.Listener<JSONObject>() {
                   @Override
                   public void onResponse(JSONObject response) {
                     LogUtils.logd(TAG,
                                    StringCipher.encode(""
                                    ));
                   }
                 })
                 .onError(new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                     LogUtils.loge(TAG, error.getMessage());
                   }
                 })
                 .setRetries(1)
                 .noCache()
                 .request();
  }

}
