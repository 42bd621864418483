/*
 * Eight configuration key constants. Each is computed once, when the interface is initialised, by
 * passing a ciphered literal through StringCipher.encode.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public interface ConfigKeys {
    String configKey1 = StringCipher.encode("");
    String configKey2 = StringCipher.encode("");
    String configKey3 = StringCipher.encode("");
    String configKey4 = StringCipher.encode("");
    String configKey5 = StringCipher.encode("");
    String configKey6 = StringCipher.encode("");
    String configKey7 = StringCipher.encode("");
    String configKey8 = StringCipher.encode("");
}
