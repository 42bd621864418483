/*
 * Holds one offered app's identity, download url, version and status text. It can turn itself into
 * an org.json object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页推荐的一个应用及它的下载安装状态
 */
public class OfferAppInfo {

    private String id;
    private String name;
    private String packageName;
    private String url;
    private String version;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * fastjson first writes this object to JSON text through its getters, and that text is then
     * parsed into a JSONObject; the JSONException comes from that second parse.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject(JSON.toJSONString(this));
    }
}
