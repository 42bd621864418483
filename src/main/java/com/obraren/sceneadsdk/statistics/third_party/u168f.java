package com.obraren.sceneadsdk.statistics.third_party;

/**
 * 第三方统计（混淆后的名字）：{@link ThirdPartyStatisticsManager} 的实例
 */
public class u168f {

    public static ThirdPartyStatisticsManager ⰻ() {
        return ThirdPartyStatisticsManager.getInstance();
    }
}
