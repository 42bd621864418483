/*
 * getManager returns the single, eagerly created ThirdPartyStatisticsManager instance.
 */
package com.obraren.sceneadsdk.statistics.third_party;

/**
 * 第三方统计：{@link ThirdPartyStatisticsManager} 的实例
 */
public class ThirdPartyStatistics {

    public static ThirdPartyStatisticsManager getManager() {
        return ThirdPartyStatisticsManager.getInstance();
    }
}
