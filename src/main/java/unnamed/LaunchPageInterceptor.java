/*
 * Creates the launch-page checker class from SceneAdSdk params the first time one is available,
 * then asks it whether to accept the runnable; returns false for a null runnable or when no
 * checker exists.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 开屏界面拦截
 */
public class LaunchPageInterceptor {

    private static LaunchPageChecker<Runnable> checker = null;

    public static boolean intercept(Runnable t) {

        if (t == null) {
            return false;
        }

        // Failed instantiation is swallowed, so checker stays null and creation is retried on the
        // next call.
        if (checker == null && SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getLaunchPageChecker() != null) {
            try {
                checker = (LaunchPageChecker<Runnable>) SceneAdSdk.getParams().getLaunchPageChecker().newInstance();
            } catch (Exception e) {
                //do nothing
            }
        }

        return checker != null && checker.accept(t);
    }
}
