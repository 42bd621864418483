/*
 * Static entry point that forwards to ServiceLocator, returning null for unregistered types.
 */
package com.obraren.sceneadsdk.base.services;

/**
 * 服务查找，同 {@link ServiceLocator#getService(Class)}
 */
public class ServiceLookup {

    public static <T> T getService(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
