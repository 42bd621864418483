/*
 * Turns a path string into a short base-36 name derived from the MD5 digest of its bytes.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements FileCallback {

    private static final String ALGORITHM = "MD5";
    private static final int RADIX = 36;

    private byte[] md5Digest(byte[] bytes) {
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance(ALGORITHM);
            md5.update(bytes);
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
        }
        return digest;
    }

    @Override
    public String convert(String path) {
        // getBytes uses the platform default charset, so the same path maps to the same name only
        // under the same charset.
        final byte[] digest = md5Digest(path.getBytes());
        // The digest is read as a signed two's-complement number, so abs keeps the result
        // non-negative and toString never emits a leading minus sign.
        final BigInteger bi = new BigInteger(digest).abs();
        return bi.toString(RADIX);
    }
}
