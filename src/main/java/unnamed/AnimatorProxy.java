/*
 * Thin pass-through to nineoldandroids' AnimatorProxy: USE_COMPAT mirrors NEEDS_PROXY, and of()
 * wraps a view.
 */
package unnamed;

import android.view.View;

/**
 * Animation properties of a view on platforms whose views lack them: nineoldandroids' AnimatorProxy.
 */
final class AnimatorProxy {

    static final boolean USE_COMPAT = com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY;

    /**
     * Returns the library's wrapper for this view; nothing is cached here.
     */
    static com.nineoldandroids.view.animation.AnimatorProxy of(View view) {
        return com.nineoldandroids.view.animation.AnimatorProxy.wrap(view);
    }
}
