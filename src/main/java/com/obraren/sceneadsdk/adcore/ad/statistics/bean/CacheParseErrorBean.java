/*
 * Plain statistics record for a cached value that failed to parse.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * 缓存解析失败
 */
public class CacheParseErrorBean extends BaseStatisticsBean {

    public String key;
    public String content;
    public String description;
}
