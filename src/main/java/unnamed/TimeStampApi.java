/*
 * Requests a server timestamp from one of two services, builds the full URL through
 * NetworkConfig.getFullUrl and hands the Long result to the caller's IResponse.
 */
package unnamed;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

public class TimeStampApi {
    public static void fetchServerTimeStamp(IResponse<Long> response){
        RequestBuilder.build(NetworkConfig.getFullUrl("tool-appbase-service/api/common/getTimeStamp"))
                .execute(response);
    }

    /**
     * Same call as above; only the service path differs.
     */
    public static void fetchStepTimeStamp(IResponse<Long> response){
        RequestBuilder.build(NetworkConfig.getFullUrl("tool-step-service/api/common/getTimeStamp"))
                .execute(response);
    }
}
