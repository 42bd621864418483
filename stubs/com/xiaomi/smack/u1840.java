// Stand-in for the Xiaomi push SDK's error classifier under its obfuscated name (the SDK is not served):
// the code of a connection error, 0 where it is none of them.
package com.xiaomi.smack;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class u1840 {

    public static int ᚏ(Throwable th) {
        String message = String.valueOf(th.getMessage());
        if (th instanceof SocketTimeoutException) {
            return 105;
        }
        if (message.contains("Connection reset")) {
            return 109;
        }
        if (message.contains("Broken pipe")) {
            return 110;
        }
        return th instanceof IOException ? 199 : 0;
    }
}
