/*
 * Wraps a nineoldandroids AnimatorSet so that several AnimatorHandle objects, including other
 * groups, can be combined and then started or cancelled as one through the inherited start and
 * cancel.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * The app's animator set: plays its animators together or one after another, through a nineoldandroids AnimatorSet.
 */
public class AnimatorGroup extends AnimatorHandle {

    /**
     * There is one set per group, and every play call adds its items' engines to this same set.
     */
    private final AnimatorSet set = new AnimatorSet();

    @Override
    Animator engine() {
        return set;
    }

    public void playTogether(AnimatorHandle... items) {
        set.playTogether(engines(items));
    }

    public void playSequentially(AnimatorHandle... items) {
        set.playSequentially(engines(items));
    }

    /**
     * Unwraps each handle to the animator that runs it and keeps their order, which
     * playSequentially depends on; a null item throws here.
     */
    private static Animator[] engines(AnimatorHandle[] items) {
        Animator[] engines = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            engines[i] = items[i].engine();
        }
        return engines;
    }
}
