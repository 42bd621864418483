/*
 * Builds and sends one statistics event. newRequest names the event, config optionally picks the
 * resource slot, and request sends {"sourceId": ...} through StatisticsManager.
 */
package com.obraren.content.network.stat;

import com.obraren.content.model.ContentConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容模块的统计事件，交给应用的统计上报。资源位的属性名 sourceId 是猜的：代码里没有给出
 */
public final class ContentStatistics {

    private final String event;
    private ContentConfig config;

    private ContentStatistics(String event) {
        this.event = event;
    }

    public static ContentStatistics newRequest(String event) {
        return new ContentStatistics(event);
    }

    /**
     * 事件所属的内容资源位
     */
    public ContentStatistics config(ContentConfig config) {
        this.config = config;
        return this;
    }

    public void request() {
        JSONObject properties = new JSONObject();
        try {
            // With no config the value is null, and JSONObject.put with a null value removes the
            // key, so the event is sent with empty properties.
            properties.put("sourceId", config != null ? config.sourceId : null);
        } catch (JSONException e) {
            return;
        }
        StatisticsManager.getInstance(SceneAdSdk.getApplication()).trackEvent(event, properties);
    }
}
