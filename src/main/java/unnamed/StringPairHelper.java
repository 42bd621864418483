/*
 * Contract of three operations on two strings: two return strings, one returns a boolean.
 */
package unnamed;

public interface StringPairHelper {
    String combine(String first, String second);

    boolean isMatch(String first, String second);

    String transform(String first, String second);
}
