// Stand-in for the Xiaomi push SDK's network manager (the SDK is not served): it keeps what it was last told of each name.
package com.xiaomi.network;

import java.util.concurrent.ConcurrentHashMap;

public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    private final ConcurrentHashMap<String, Boolean> updates = new ConcurrentHashMap<>();

    public static NetworkManager getInstance() {
        return instance;
    }

    public void update(String name, boolean value) {
        updates.put(name, value);
    }

    /** what update() was last given for this name, or null */
    public Boolean get(String name) {
        return updates.get(name);
    }
}
