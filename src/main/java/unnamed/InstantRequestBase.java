/*
 * Base request for the Instant router that takes its URL, URL parameters, headers, body
 * parameters, cookies and callback from an InstantRequestBuilder when constructed.
 */
package unnamed;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public abstract class InstantRequestBase extends Instant.Req {
    Map<String, String> urlParams;
    Map<String, String> headers;
    Map<String, String> bodyParams;
    Map<String, String> cookies;
    Callback callback;
    String url;


    /**
     * Only the map references are assigned, so later changes to the builder's maps are visible
     * through this request.
     */
    InstantRequestBase(InstantRequestBuilder builder) {
        this.urlParams = builder.urlParams;
        this.headers = builder.headers;
        this.bodyParams = builder.bodyParams;
        this.cookies = builder.cookies;
        this.callback = builder.callback;
        this.url = builder.url;
    }
}
