/*
 * Produces 128-bit AES session keys together with the key encrypted by an embedded RSA public key
 * using OAEP with SHA-256. One SessionKey is reused until it is 1200 seconds old or has been
 * handed out 1000 times. The counters and cached key belong to each instance, but cacheLock is
 * static and shared by all instances. create is the only way to build one, and any failure while
 * generating or encrypting is rethrown unchecked.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class SessionKeyProvider {

    private static final Object cacheLock = new Object();
    private PublicKey publicKey;
    private KeyGenerator aesKeyGenerator;

    /**
     * Counters start at 0, so the first getSessionKey sees the cache as expired: the elapsed time
     * equals the current epoch seconds, far above 1200.
     */
    private SessionKeyProvider() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecureRandom random = new SecureRandom();
        X509EncodedKeySpec publicKeySpec = buildPublicKeySpec();
        publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);
        aesKeyGenerator = KeyGenerator.getInstance("AES");
        aesKeyGenerator.init(128, random);
        useCount = 0;
        cachedAtSeconds = 0L;
    }

    static SessionKeyProvider create() throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new SessionKeyProvider();
    }

    private int useCount;
    private long cachedAtSeconds;
    private SessionKey cachedKey;

    private static X509EncodedKeySpec buildPublicKeySpec() {
        String hexData = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        // Each pair of hex characters becomes one byte, high nibble first, so "a5" yields 0xa5.
        byte[] rawData = new byte[hexData.length() / 2];
        for (int i = 0; i < hexData.length(); i+=2) {
            char hi = hexData.charAt(i);
            char lo = hexData.charAt(i+1);
            rawData[i/2] = (byte) ((Character.digit(hi, 16) << 4) 
                    + Character.digit(lo, 16));
        }
        return new X509EncodedKeySpec(rawData);
    }

    public final SessionKey getSessionKey() {
        try {
            long currentSeconds = System.currentTimeMillis() / 1000L;
            
            synchronized(cacheLock) {
                // A hit needs an age under 1200 seconds and fewer than 1000 uses: a key cached at
                // 1000 and asked for at 2100 with 999 uses is returned and reaches 1000, so the
                // next call misses.
                boolean cached = currentSeconds - cachedAtSeconds < 1200L 
                        && useCount < 1000;
                
                if (cached) {
                    useCount++;
                    return cachedKey;
                }
            }

            // Generation and RSA encryption run outside the lock, so threads that miss together
            // each do this work.
            SecretKey aesKey = aesKeyGenerator.generateKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedKey = cipher.doFinal(aesKey.getEncoded());
            SessionKey sessionKey = new SessionKey(aesKey, encryptedKey);
            
            synchronized(cacheLock) {
                // The repeated check lets only the first of them replace the cache; a later one
                // finds it fresh, returns that cached key instead of its own and counts one use.
                if (currentSeconds - cachedAtSeconds >= 1200L 
                        || useCount >= 1000) {
                    cachedKey = sessionKey;
                    cachedAtSeconds = currentSeconds;
                    useCount = 0;
                }
                
                useCount++;
                return cachedKey;
            }
        } catch (Throwable t) {
            // Checked exceptions such as those from Cipher.getInstance leave this method
            // undeclared; the throw only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    public static int getVersion() {
        return 1;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at run time, so it cannot fail and t is thrown as it is.
        throw (T) t;
    }
}
