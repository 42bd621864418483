package com.obraren.sceneadsdk.adcore.plugin.data;

/**
 * 一个插件：它的下载地址
 */
public class PluginListBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
