// Stand-in for a MobSDK product under its obfuscated name (MobSDK is not served): its key.
package com.mob.commons;

public class u1b8e {

    private final String key;

    public u1b8e(String key) {
        this.key = key;
    }

    public String ⰻ() {
        return key;
    }
}
