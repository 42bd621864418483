/*
 * Reports a content click to ThirdPartyStatisticsManager with the config's sourceId as the event's
 * one property.
 */
package unnamed;

import com.obraren.content.model.ContentConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容的点击同步给第三方统计。事件名 content_click 与属性 sourceId 是猜的：代码里没有给出
 */
public final class ContentClickReporter {

    private ContentClickReporter() {
    }

    public static void report(ContentConfig config) {
        JSONObject properties = new JSONObject();
        try {
            // A null config still sends the event; org.json's put with a null value removes the
            // key, so the properties come out empty.
            properties.put("sourceId", config != null ? config.sourceId : null);
        } catch (JSONException e) {
            // If building the properties fails, nothing is uploaded.
            return;
        }
        ThirdPartyStatisticsManager.getInstance().execUpload(SceneAdSdk.getApplication(), "content_click", properties);
    }
}
