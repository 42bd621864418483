// Stand-in for the Xiaomi push SDK's text helper under its obfuscated name (the SDK is not served): a key as the hex of its MD5.
package com.xiaomi.channel.commonutils.android;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class u2c3b {

    public static String ᗋ(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
