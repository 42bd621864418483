/*
 * Supplies a fade-in for a view. It returns a single ObjectAnimator that drives the view's alpha
 * property from a configurable start value up to fully opaque 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimationProvider implements AnimatorProvider {

    /**
     * The no-argument constructor uses this value, so by default the view fades in from fully
     * transparent.
     */
    private static final float DEFAULT_START_ALPHA = 0f;

    private final float startAlpha;

    public AlphaAnimationProvider() {
        this(DEFAULT_START_ALPHA);
    }

    public AlphaAnimationProvider(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        return new Animator[] {alpha};
    }

}
