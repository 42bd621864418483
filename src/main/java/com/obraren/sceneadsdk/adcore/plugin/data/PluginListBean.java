/*
 * Read-only bean of three strings; each getter returns null until its field is assigned.
 */
package com.obraren.sceneadsdk.adcore.plugin.data;

/**
 * 一个插件：它的 id、下载地址与文件的 MD5
 */
public class PluginListBean {

    private String id;

    private String url;

    private String md5;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
