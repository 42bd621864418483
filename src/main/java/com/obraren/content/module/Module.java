/*
 * Registry keyed by interface class. register stores an implementation and replaces any earlier
 * one for that class; get returns it cast to the type, or null if none was registered.
 */
package com.obraren.content.module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内容模块的各部分：宿主在启动时按接口登记实现
 */
public final class Module {

    private static final Map<Class<?>, Object> MODULES = new ConcurrentHashMap<>();

    private Module() {
    }

    /**
     * module must be non-null, because ConcurrentHashMap rejects null values.
     */
    public static <T> void register(Class<T> type, T module) {
        MODULES.put(type, module);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(MODULES.get(type));
    }
}
