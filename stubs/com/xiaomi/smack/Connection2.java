// Stand-in for the Xiaomi push SDK's connection base (the SDK is not served; no push server): the default for a config's enabled flag.
package com.xiaomi.smack;

public class Connection2 {

    public static boolean enabledByDefault = true;
}
