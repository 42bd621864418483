/*
 * InfoData.getInfoType returns one of these values to tell ads, articles, image sets and videos
 * apart.
 */
package com.obraren.content.info;

/**
 * 一条资讯的类型
 */
public enum InfoType {
    Ad,
    INFO,
    IMAGE,
    VIDEO,
    UNKNOWN
}
