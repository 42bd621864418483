/*
 * Every URL helper here ends in getUrl, which joins the host URL from BucketManager's config and
 * the path without adding a slash: host "h/" and path "api/x" give "h/api/x".
 */
package com.obraren.tool.network;

import com.obraren.tool.bucket.BucketManager;

/**
 * 接口地址：应用配置里的服务器地址（以 / 结尾）加接口路径
 */
public class NetworkConfig {

    public static String getUrl(String path) {
        return BucketManager.getConfig().getHostUrl() + path;
    }

    /**
     * 服务器地址（以 / 结尾）：应用配置已按网络模式选好
     */
    public static String getBaseHost(int hostType) {
        // hostType is not read; the host from the config is returned.
        return BucketManager.getConfig().getHostUrl();
    }

    /**
     * 登录用户的令牌：登录模块的路由是隐藏的字符串，应用里没有登录，令牌为空
     */
    public static String getToken() {
        return null;
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static String getFullUrl(String path) {
        return getUrl(path);
    }

    /**
     * 完整地址原样返回，路径加上服务器地址
     */
    public static String resolveUrl(String url) {
        // Any string that starts with "http", including "https", is returned unchanged; a null url
        // throws.
        return url.startsWith("http") ? url : getUrl(url);
    }
}
