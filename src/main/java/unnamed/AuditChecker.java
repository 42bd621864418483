package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

/**
 * 过审状态：向服务端查询当前推送类型的审核状态，结果原样（JSON 文本）交给回调
 */
public class AuditChecker {

    private static volatile AuditChecker instance;

    private AuditChecker() {
    }

    public static AuditChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AuditChecker.class) {
                if (instance == null) {
                    instance = new AuditChecker();
                }
            }
        }
        return instance;
    }

    public void checkAudit(int pushType, IResponse<String> response) {
        RequestBuilder.build(NetworkConfig.getUrl(ApiUrls.ReviewTabApi.reviewFakeTabStatusPath + "?type=" + pushType))
                .execute(response);
    }
}
