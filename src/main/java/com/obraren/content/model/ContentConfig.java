package com.obraren.content.model;

/**
 * 后台配置的一个内容资源位
 */
public class ContentConfig {

    /** 内容平台的资源ID（百度为 appId） */
    public String sourceId;
}
