// Stand-in for the Meizu push SDK's argument checks under their obfuscated name (the SDK is not served).
package com.meizu.cloud.pushsdk.c.f;

public class u1840 {

    /** null is refused */
    public static <T> T ᚏ(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** false is refused with the message */
    public static void ᡀ(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
