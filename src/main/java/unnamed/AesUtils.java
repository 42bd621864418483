/*
 * Encrypts bytes with AES in CBC mode without padding, zero-filling the input up to a whole block.
 * The password's UTF-8 bytes serve as both key and IV, so they must come to 16 bytes, the AES
 * block and IV size.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    public static byte[] aesEncrypt(String password, byte[] data) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            int plaintextLength = data.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next block, for example 20 bytes with a 16-byte block becomes
                // 32. The extra bytes stay zero because the new array starts zeroed.
                plaintextLength += (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(data, 0, plaintext, 0, data.length);
            final SecretKeySpec sks = new SecretKeySpec(password.getBytes("UTF-8"), "AES");

            cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(password.getBytes("UTF-8")));
            return cipher.doFinal(plaintext);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
