/*
 * Plain data pairing a platform name with that platform's application id.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * 一个广告平台的应用ID
 */
public class AdSourceIDConfig {

    public String platform;
    public String appId;
}
