/*
 * Splits a string on the '#' character into its parts.
 */
package unnamed;

import android.text.TextUtils;

public class DelimitedStrings {

    public static String[] splitByHash(String s) {
        if (s == null || TextUtils.isEmpty(s)) {
            // Null or empty input gives a one-element array holding null, not an empty array.
            return new String[1];
        } else {
            return s.split("#");
        }
    }
}
