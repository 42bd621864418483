package com.obraren.sceneadsdk.base.services;

/**
 * 服务查找（混淆后的名字），同 {@link ServiceLocator#getService(Class)}
 */
public class u168f {

    public static <T> T ᚏ(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
