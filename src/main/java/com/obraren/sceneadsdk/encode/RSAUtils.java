/*
 * Decrypts Base64 RSA ciphertext with a Base64 PKCS#8 private key: it splits the ciphertext into
 * blocks, decrypts each block with PKCS#1 padding and joins the plaintext as UTF-8.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * 用 Base64 的 PKCS#8 私钥分段解密 Base64 数据；失败时返回 null
     */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            // The cipher's getOutputSize(0) is taken as the ciphertext block length, with 128 as
            // the fallback when it reports zero; for example, 256 input bytes with 128-byte blocks
            // give two doFinal calls, at offsets 0 and 128.
            int block = cipher.getOutputSize(0) > 0 ? cipher.getOutputSize(0) : 128;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += block) {
                // doFinal resets the cipher after each block, so the same instance can decrypt the
                // next block.
                out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A bad key, bad Base64 or a padding error all return null, so callers must check for
            // it.
            return null;
        }
    }
}
