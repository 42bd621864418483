package com.obraren.sceneadsdk.base.net;

/**
 * 接口地址的拼接，同 {@link NetUrls}
 */
public class NetUrlUtils extends NetUrls {
}
