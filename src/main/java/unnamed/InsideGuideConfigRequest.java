/*
 * Sends one request built from the inside-guide function name and the config path. It parses the
 * data field of a successful response into AdStatus with fastjson and passes the result to the
 * listener.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 取应用内引导的配置：开关、版本与间隔、推荐的应用
 */
final class InsideGuideConfigRequest extends BaseRequest {

    InsideGuideConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "inside-guide";
    }

    void request(Response.Listener<AdStatus> listener) {
        // SupportNonPublicField lets fastjson fill AdStatus fields that are not public. On error
        // the listener is never called; the error is only logged.
        requestBuilder().url(getUrl("config"))
                .onSuccess(response -> listener.onResponse(
                        JSON.parseObject(response.optString("data"), AdStatus.class, Feature.SupportNonPublicField)))
                .onError(error -> LogUtils.loge(InsideGuideService.TAG, error))
                .request();
    }
}
