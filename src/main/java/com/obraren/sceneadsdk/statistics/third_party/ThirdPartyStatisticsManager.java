/*
 * One eagerly created instance whose execUpload sends nothing anywhere; it only writes the event
 * name and the properties' string form to the debug log.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 把事件同步给第三方统计；应用未接入第三方统计时只记日志
 */
public class ThirdPartyStatisticsManager {

    private static final ThirdPartyStatisticsManager INSTANCE = new ThirdPartyStatisticsManager();

    public static ThirdPartyStatisticsManager getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        LogUtils.logd(null, event + " " + properties);
    }
}
