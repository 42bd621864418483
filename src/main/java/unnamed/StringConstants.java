/*
 * Nine shared strings, each computed once by StringCipher.encode when the interface is
 * initialized; interface fields are implicitly public, static and final.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public interface StringConstants {
    String FIRST = StringCipher.encode("");
    String SECOND = StringCipher.encode("");
    String THIRD = StringCipher.encode("");
    String FOURTH = StringCipher.encode("");
    String FIFTH = StringCipher.encode("");
    String SIXTH = StringCipher.encode("");
    String SEVENTH = StringCipher.encode("");
    String EIGHTH = StringCipher.encode("");
    String NINTH = StringCipher.encode("");
}
