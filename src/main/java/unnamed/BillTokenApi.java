package unnamed;

import com.obraren.sociallib.bean.TokenResponse;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.u1840;
import com.obraren.tool.network.u2c3b;

public class BillTokenApi {

    /**
     * 请求账单 token
     */
    public static void requestBillToken(IResponse<TokenResponse> iResponse) {
        u2c3b.ᮎ(u1840.न(
                        "currency-service-api/api/bill/token"))
                .ᚏ(iResponse);
    }
}
