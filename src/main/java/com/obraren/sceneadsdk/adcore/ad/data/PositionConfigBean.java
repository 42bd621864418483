/*
 * Per-position config made of a type and a list of source items. The cache flag is private, unlike
 * the public fields, and stays false until setCache is called.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * 广告位配置：广告位类型与按顺序尝试的广告源
 */
public class PositionConfigBean {

    public int adPositionType;
    public List<PositionConfigItem> configs;
    private boolean cache;

    /**
     * 是否取自缓存
     */
    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * 一个广告源的配置
     */
    public static class PositionConfigItem {
        /** 广告类型 */
        public int adType;
        /** 广告源（平台） */
        public String adPlatform;
        /** 广告源的代码位 */
        public String adId;
        /** 配置的eCPM */
        public double ecpm;
        /** 是否先向服务器竞价 */
        public boolean bidRequest;
        /** 开屏广告结束时是否缩成小窗 */
        public boolean useIcon;

        /**
         * Only two of the public fields have getters; callers read the rest directly.
         */
        public int getAdType() {
            return adType;
        }

        public boolean isUseIcon() {
            return useIcon;
        }
    }
}
