package com.obraren.tool.network;

import com.obraren.tool.bucket.BucketManager;

/**
 * 接口地址：应用配置里的服务器地址（以 / 结尾）加接口路径
 */
public class NetworkConfig {

    public static String getUrl(String path) {
        return BucketManager.getConfig().getHostUrl() + path;
    }

    public static String getFullUrl(String path) {
        return getUrl(path);
    }

    /**
     * 完整地址原样返回，路径加上服务器地址
     */
    public static String resolveUrl(String url) {
        return url.startsWith("http") ? url : getUrl(url);
    }
}
