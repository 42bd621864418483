// Stand-in for MobSDK's server-config sync under its obfuscated name (MobSDK and its server are not to be had): there
// is nothing to sync.
package com.mob.commons;

public class u928 {

    public static void ᗋ() {
    }
}
