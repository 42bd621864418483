/*
 * Delegates to NetUrls.getHost, which reads the host from SceneAdSdk's initialization params.
 */
package com.obraren.sceneadsdk.base.net;

/**
 * 服务器地址
 */
public class ServerHost {

    public static String getHost() {
        return NetUrls.getHost();
    }
}
