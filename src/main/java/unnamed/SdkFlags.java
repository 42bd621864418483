/*
 * Process-wide static flags that any code can change; both start false.
 */
package unnamed;

public class SdkFlags {
    public static boolean debugMode;
    public static boolean initialized = false;
}
