package com.obraren.sceneadsdk.base.net;

/**
 * 服务器地址（混淆后的名字）
 */
public class u2c01 {

    public static String ⰻ() {
        return NetUrls.getHost();
    }
}
