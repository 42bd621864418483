/*
 * A plain holder for the url, the parameter, header, body and cookie maps, and the callback; every
 * field stays null until code in the package assigns it.
 */
package unnamed;

import com.nearme.instant.router.callback.Callback;

import java.util.Map;

/**
 * 快应用请求的参数，由 InstantRequestBase 读取
 */
public class InstantRequestBuilder {
    Map<String, String> urlParams;
    Map<String, String> headers;
    Map<String, String> bodyParams;
    Map<String, String> cookies;
    Callback callback;
    String url;
}
