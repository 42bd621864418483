/*
 * Gives one animator that moves a view up from its measured height below its position to
 * translationY 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideUpAnimator implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View view) {
        // Reads the measured height when called, so an unmeasured view (height 0) does not move.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getMeasuredHeight(), 0})};
    }
}
