/*
 * Sends one request per check and keeps no state. getInstance ignores its context and always
 * returns the same object.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

/**
 * 过审状态：向服务端查询当前推送类型的审核状态，结果原样（JSON 文本）交给回调。
 * 接口地址是推断的：调用方没有写出它，这里用 ApiUrls 里唯一的审核状态接口，推送类型作为 type 参数带上
 */
public class AuditChecker {

    private static final AuditChecker INSTANCE = new AuditChecker();

    public static AuditChecker getInstance(Context context) {
        return INSTANCE;
    }

    public void checkAudit(int pushType, IResponse<String> response) {
        // The push type is sent as a type query parameter; for example, pushType 2 gives the
        // status path + "?type=2".
        RequestBuilder.build(NetworkConfig.getUrl(ApiUrls.ReviewTabApi.reviewFakeTabStatusPath + "?type=" + pushType))
                .execute(response);
    }
}
