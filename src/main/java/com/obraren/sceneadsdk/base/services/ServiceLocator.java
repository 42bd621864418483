/*
 * Process-wide registry that maps an interface Class to its implementation. It is backed by a
 * ConcurrentHashMap, so registration and lookup can happen on any thread.
 */
package com.obraren.sceneadsdk.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按接口查找已注册的服务实现
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        // A second registration for the same type replaces the first. A null type or service
        // throws, because ConcurrentHashMap rejects nulls.
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        // Keys must match exactly: a service registered under an interface is not found by its
        // implementing class. An unregistered type gives null.
        return type.cast(SERVICES.get(type));
    }
}
