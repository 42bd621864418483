/*
 * A chainable request builder: addParam and addHeader return the builder, and each execute method
 * starts a request and returns a Cancellable.
 */
package unnamed;

import com.obraren.tool.network.core.RequestOptions;
import com.obraren.tool.network.response.IResponse;

/**
 * 请求构造
 *
 */
public interface RequestBuilder {

    RequestBuilder addParam(String name, Object value);

    RequestBuilder addHeader(String name, String value);

    <T> Cancellable execute(IResponse<T> callback);

    <T> Cancellable executeRequest(RequestOptions request, IResponse<T> callback);

}
