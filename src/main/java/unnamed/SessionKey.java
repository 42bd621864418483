/*
 * Both fields are set once in the constructor; the byte array is kept as given, not copied.
 */
package unnamed;

import javax.crypto.SecretKey;

/**
 * 一个会话密钥：AES 密钥和用服务器公钥加密后的它
 */
final class SessionKey {

    final SecretKey key;
    final byte[] encryptedKey;

    SessionKey(SecretKey key, byte[] encryptedKey) {
        this.key = key;
        this.encryptedKey = encryptedKey;
    }
}
