package com.obraren.tool.network;

/**
 * 接口地址（混淆后的名字），同 {@link NetworkConfig}
 */
public class u1840 extends NetworkConfig {

    /** 服务器地址加接口路径 */
    public static String न(String path) {
        return getUrl(path);
    }
}
