/*
 * Holds two shared strings, each built by StringCipher when the interface initializes.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public interface TextConstants {
    String firstText = StringCipher.encode("");
    String secondText = StringCipher.encode("");
}
