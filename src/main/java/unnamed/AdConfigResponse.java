/*
 * Holds a bid response in public mutable fields: token, price, tracking URLs, and an error code
 * and message.
 */
package unnamed;

import java.util.List;

/**
 * 服务器竞价的应答
 */
public class AdConfigResponse {

    public String bidToken;
    public String price;
    public List<String> trackingUrls;
    public String errorCode;
    public String errorMessage;
}
