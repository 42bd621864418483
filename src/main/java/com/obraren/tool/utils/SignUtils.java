/*
 * Signs a request parameter by hashing the value with the key appended, through one shared
 * instance.
 */
package com.obraren.tool.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求参数签名
 */
public class SignUtils {

    private static final SignUtils instance = new SignUtils();

    public static SignUtils getInstance() {
        return instance;
    }

    /**
     * 参数值加密钥的 MD5（32 位小写十六进制）
     */
    public String buildParam(String value, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((value + key).getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, and %032x pads with
            // leading zeros so the result is always 32 characters, e.g. a digest starting 0x0a
            // keeps its leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this branch is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
