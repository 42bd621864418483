/*
 * Holds a token and its list of ad lot strings, mapped by fastjson.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdsTokenInfo {
    @JSONField(name = "adsLots")
    public List<String> adsLots;
    @JSONField(name = "token")
    public String token;
}
