/*
 * Signs a JSON object with the MD5 hex digest of its string form, and converts text to and from
 * Base64 with NO_WRAP, using UTF-8 in both directions.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求的签名（参数的 MD5）和请求体、返回内容的编码（Base64）
 */
public class EncodeUtils {

    public static String sign(JSONObject params) {
        try {
            StringBuilder hex = new StringBuilder();
            // The digest covers params.toString(), so any change in key order in that text changes
            // the signature; each of the 16 bytes becomes two lowercase hex digits, giving 32
            // characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(params.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
