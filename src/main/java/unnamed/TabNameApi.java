/*
 * Requests the home tab names from the configured endpoint and passes the answer straight to the
 * caller's response.
 */
package unnamed;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

public class TabNameApi {

    /**
     * 获取首页 tab 名称，data 原样以 JSON 文本返回
     */
    public static void requestTabName(IResponse<String> response) {
        RequestBuilder.build(NetworkConfig.getUrl(ApiEndpoints.tabNameUrl)).execute(response);
    }
}
