/*
 * Implementations return the animators to run on the given view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * The animators that bring a list item in.
 */
public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
