/*
 * Sends one request to the path below, made absolute by NetworkConfig.getUrl, and leaves handling
 * of the typed answer to the caller's IResponse.
 */
package unnamed;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * 个人中心插屏弹窗的 AB 配置
 */
public class PopUpApi {

    static final String myViewPopUpsPath = "tool-step-service/api/abtest/myViewPopUps";

    public static void fetchPopUps(IResponse<ABTestMyViewPopUpsInfo> response) {
        RequestBuilder.build(NetworkConfig.getUrl(myViewPopUpsPath)).execute(response);
    }
}
