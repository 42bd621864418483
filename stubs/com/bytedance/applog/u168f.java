// Stand-in for ByteDance's AppLog analytics SDK (obfuscated names kept): ㅩ gives the app id AppLog was started
// with; the app never starts AppLog, so there is none.
package com.bytedance.applog;

public class u168f {

    public static String ㅩ() {
        return null;
    }
}
