/*
 * Subclasses supply engine(), and start, cancel and addListener all forward to it, so callers
 * never touch the nineoldandroids types. AnimatorGroup combines handles by calling this
 * package-visible engine() on each one.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * The app's animator: start, cancel and listeners, handed on to the nineoldandroids animator that runs it.
 */
public abstract class AnimatorHandle {

    public interface AnimatorListener {
        void onAnimationStart(AnimatorHandle animation);

        void onAnimationEnd(AnimatorHandle animation);

        void onAnimationCancel(AnimatorHandle animation);

        void onAnimationRepeat(AnimatorHandle animation);
    }

    /** The nineoldandroids animator that runs this one. */
    abstract Animator engine();

    /**
     * engine() is called again on each call, so start and cancel reach the same animator only if
     * engine() returns the same instance every time, as AnimatorGroup does.
     */
    public void start() {
        engine().start();
    }

    public void cancel() {
        engine().cancel();
    }

    /** The listener is told of this animator's start, end, cancel and repeats, with this animator. */
    public void addListener(final AnimatorListener listener) {
        // Each call adds a new adapter to the engine, so adding the same listener twice delivers
        // every event twice. No reference to the adapter is kept, so it cannot be removed later
        // through this class.
        engine().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Passes this handle, not the engine's animator, so listeners only ever see the
                // app's type.
                listener.onAnimationStart(AnimatorHandle.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(AnimatorHandle.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(AnimatorHandle.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(AnimatorHandle.this);
            }
        });
    }
}
