/*
 * Holds one public static string that any code can read or reassign.
 */
package unnamed;

public class DefaultStrings {
    public static String defaultValue = "";
}
