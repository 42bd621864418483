/*
 * Abstract contract only: the timing, interpolator and listener setters and every property call
 * return a PropertyAnimatorBase, so a batch can be chained and then started.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Fluent animation of a view's properties: each call animates one property to (or by) a value, and the calls made
 * together run as one animation.
 */
public abstract class PropertyAnimatorBase {

    public abstract PropertyAnimatorBase setDuration(long duration);

    public abstract long getDuration();

    public abstract PropertyAnimatorBase setStartDelay(long startDelay);

    public abstract long getStartDelay();

    public abstract PropertyAnimatorBase setInterpolator(Interpolator interpolator);

    /**
     * The listener type is AnimatorHandle's, not the platform Animator's.
     */
    public abstract PropertyAnimatorBase setListener(AnimatorHandle.AnimatorListener listener);

    /**
     * start launches the batch built by the chained calls; cancel is its counterpart.
     */
    public abstract void start();

    public abstract void cancel();

    /**
     * Each property has an absolute and a relative call: with x at 100, xTo(40) ends at 40 and
     * xBy(40) ends at 140.
     */
    public abstract PropertyAnimatorBase xTo(float value);

    public abstract PropertyAnimatorBase xBy(float value);

    public abstract PropertyAnimatorBase yTo(float value);

    public abstract PropertyAnimatorBase yBy(float value);

    /**
     * rotation has no To suffix but is the absolute partner of rotationBy.
     */
    public abstract PropertyAnimatorBase rotation(float value);

    public abstract PropertyAnimatorBase rotationBy(float value);

    public abstract PropertyAnimatorBase rotationXTo(float value);

    public abstract PropertyAnimatorBase rotationXBy(float value);

    public abstract PropertyAnimatorBase rotationYTo(float value);

    public abstract PropertyAnimatorBase rotationYBy(float value);

    public abstract PropertyAnimatorBase translationXTo(float value);

    public abstract PropertyAnimatorBase translationXBy(float value);

    public abstract PropertyAnimatorBase translationYTo(float value);

    public abstract PropertyAnimatorBase translationYBy(float value);

    public abstract PropertyAnimatorBase scaleXTo(float value);

    public abstract PropertyAnimatorBase scaleXBy(float value);

    public abstract PropertyAnimatorBase scaleYTo(float value);

    public abstract PropertyAnimatorBase scaleYBy(float value);

    /**
     * alphaBy adds to the current alpha, so from 0.5, alphaBy(0.25) ends at 0.75.
     */
    public abstract PropertyAnimatorBase alphaTo(float value);

    public abstract PropertyAnimatorBase alphaBy(float value);
}
