/*
 * Holds two independent process-wide boolean flags in static fields with getters and setters; both
 * start false until set.
 */
package unnamed;

public class FlagStore {
    private static boolean cachedFlag;
    private static boolean activeFlag;

    public static boolean getActiveFlag() {
        return activeFlag;
    }

    public static void setActiveFlag(boolean flag) {
        FlagStore.activeFlag = flag;
    }

    public static void setCachedFlag(boolean flag) {
        FlagStore.cachedFlag = flag;
    }

    public static boolean getCachedFlag() {
        return cachedFlag;
    }
}
