// Stand-in for the Xiaomi push SDK's service config holder under its obfuscated name (the SDK is not served; no push
// server sends config): it keeps its listeners.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class u1521 {

    private static final u1521 instance = new u1521();

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static u1521 ᡀ() {
        return instance;
    }

    /** adds a listener */
    public void ᙈ(Object listener) {
        listeners.add(listener);
    }
}
