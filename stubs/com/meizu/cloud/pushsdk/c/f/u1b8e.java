// Stand-in for the Meizu push SDK's id helper under its obfuscated name (the SDK is not served): a new event id.
package com.meizu.cloud.pushsdk.c.f;

import java.util.UUID;

public class u1b8e {

    public static String न() {
        return UUID.randomUUID().toString();
    }
}
