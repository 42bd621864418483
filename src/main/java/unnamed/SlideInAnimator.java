/*
 * Supplies one animator that slides the view in from the left, moving translationX from minus the
 * root view's width to zero.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInAnimator implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View toast) {
        return new Animator[] {
                ObjectAnimator.ofFloat(toast, "translationX", -toast.getRootView().getWidth(), 0f)
        };
    }
}
