/*
 * Eagerly created singleton whose methods pass a throwable or a message to the object returned by
 * u1840.ᚏ(); logInfo and logDebug make the identical call.
 */
package unnamed;

public class AppLogger {
    private static AppLogger instance = new AppLogger();

    private AppLogger() {

    }

    public static AppLogger getInstance() {
        return instance;
    }

    public void logThrowable(Throwable ex) {
        com.mob.tools.u1840.ᚏ().ᮎ(ex, "", "");
    }

    public void logInfo(String info) {
        // Concatenating with an empty literal turns a null message into the text "null" instead of
        // passing null on.
        com.mob.tools.u1840.ᚏ().ⰻ("" + info);
    }

    public void logDebug(String msg) {
        com.mob.tools.u1840.ᚏ().ⰻ("" + msg);
    }
}
