/*
 * of passes the path to getUrl, which puts the configured host URL in front of it.
 */
package com.obraren.tool.network;

/**
 * 接口地址，同 {@link NetworkConfig}
 */
public class ApiUrl extends NetworkConfig {

    /** 服务器地址加接口路径 */
    public static String of(String path) {
        return getUrl(path);
    }
}
