/*
 * Returns the Throwable held by an ErrorSource; a null source throws NullPointerException.
 */
package unnamed;

/**
 * <p>异常工具</p>
 */
public final class ThrowableUtil {
    private ThrowableUtil() {
    }

    public static Throwable getThrowable(ErrorSource errorSource) {
        return errorSource.getError();
    }
}
