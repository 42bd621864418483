package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * 统计实体的基类，序列化后上报
 */
public abstract class BaseStatisticsBean {
}
