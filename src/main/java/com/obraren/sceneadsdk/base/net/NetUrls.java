/*
 * Resolves the SDK's server host and joins it with path segments into request URLs.
 */
package com.obraren.sceneadsdk.base.net;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class NetUrls {

    /**
     * SDK初始化参数给出的服务器地址
     */
    public static String getHost() {
        return SceneAdSdk.getParams().getHostUrl();
    }

    /**
     * 服务器地址后依次拼上各段路径，跳过空段
     */
    public static String buildUrl(String host, String... paths) {
        // host must be non-null and non-empty, because the slash check reads its last character.
        StringBuilder url = new StringBuilder(host);
        for (String path : paths) {
            if (path == null || path.isEmpty()) {
                continue;
            }
            if (url.charAt(url.length() - 1) != '/') {
                url.append('/');
            }
            url.append(path.startsWith("/") ? path.substring(1) : path);
        }
        return url.toString();
    }
}
