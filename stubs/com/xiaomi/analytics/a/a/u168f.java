// Stand-in for the Xiaomi analytics SDK's log helper under its obfuscated name (the SDK is not served): the debug flag
// and the log tag.
package com.xiaomi.analytics.a.a;

public class u168f {

    /** debug logging on */
    public static boolean ᚏ;

    /** the log tag for a part */
    public static String ᚏ(String part) {
        return "Analytics-" + part;
    }
}
