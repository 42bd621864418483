/*
 * Replaces the process-wide default uncaught exception handler with a CrashHandler, remembering
 * the previous default and passing every crash on to it after reporting the throwable through
 * com.mob.tools.u1840. blockInstall makes every later install call do nothing, and the logging
 * flag enables one extra reporting call.
 */
package unnamed;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static boolean loggingEnabled = false;
    private static boolean installBlocked;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        
    }

    public static void disableLogging() {
        loggingEnabled = false;
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static void install() {
        if (!installBlocked) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            CrashHandler handler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    public static void blockInstall() {
        installBlocked = true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (loggingEnabled) {
            com.mob.tools.u1840.ᚏ().ይ(throwable);
        }
        // This reporting call runs whether or not logging is enabled.
        com.mob.tools.u1840.ᚏ().ᚏ(throwable);
        // When no default handler existed before install, the crash stops here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
