/*
 * Sends a POST to the bill token endpoint of the currency service and passes the TokenResponse
 * outcome to the supplied IResponse.
 */
package unnamed;

import com.obraren.sociallib.bean.TokenResponse;
import com.obraren.tool.network.ApiUrl;
import com.obraren.tool.network.PostRequest;
import com.obraren.tool.network.response.IResponse;

public class BillTokenApi {

    /**
     * 请求账单 token
     */
    public static void requestBillToken(IResponse<TokenResponse> iResponse) {
        PostRequest.create(ApiUrl.of(
                        "currency-service-api/api/bill/token"))
                .send(iResponse);
    }
}
