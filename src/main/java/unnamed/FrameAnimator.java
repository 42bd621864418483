/*
 * Drives an array of PropertyValuesHolders from an inner ValueAnimator that runs from 0 to 1. Each
 * frame of that animator calls animateValue, which first joins the evaluator to the holders if
 * needed, then computes every holder's value for the fraction, then notifies this class's own
 * update listeners. The timing setters simply forward to the inner animator. The value and
 * evaluator setters clear initialized, so the next frame runs initAnimation again. Values must be
 * set before the first frame, or animateValue fails on a null array.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * The app's value animator. Its values are PropertyValuesHolders, worked out for each frame of a nineoldandroids
 * ValueAnimator, which keeps the timing: duration, start delay, repeats and interpolation.
 */
public class FrameAnimator extends AnimatorHandle {

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(FrameAnimator animation);
    }

    /**
     * Only the fraction of this animator is ever read, never its float value; 0 and 1 just fix the
     * range.
     */
    private final ValueAnimator frames = ValueAnimator.ofFloat(0f, 1f);
    private final ArrayList<AnimatorUpdateListener> updateListeners = new ArrayList<AnimatorUpdateListener>();
    private TypeEvaluator evaluator;
    private float fraction;
    String propertyName = "";
    PropertyValuesHolder[] values;
    /**
     * False after any change to the values or the evaluator; animateValue checks it on every
     * frame, so setup runs once per change.
     */
    boolean initialized;

    public FrameAnimator() {
        frames.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction already has the inner animator's interpolator applied, so
                // the holders receive the interpolated fraction; with repeats it runs through each
                // cycle again, backwards in REVERSE mode.
                animateValue(animation.getAnimatedFraction());
            }
        });
    }

    public static FrameAnimator ofFloat(float... values) {
        FrameAnimator animator = new FrameAnimator();
        animator.setFloatValues(values);
        return animator;
    }

    @Override
    Animator engine() {
        return frames;
    }

    public void setFloatValues(float... values) {
        // Replaces all holders with a single one, named by propertyName, which stays empty unless
        // it is assigned elsewhere.
        this.values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(propertyName, values)};
        initialized = false;
    }

    public void setIntValues(int... values) {
        this.values = new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(propertyName, values)};
        initialized = false;
    }

    /** The evaluator of the values, whether they are set before or after it: it is joined to them at the start. */
    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
        initialized = false;
    }

    public void setDuration(long duration) {
        frames.setDuration(duration);
    }

    public void setStartDelay(long startDelay) {
        frames.setStartDelay(startDelay);
    }

    public long getStartDelay() {
        return frames.getStartDelay();
    }

    public void setRepeatCount(int repeatCount) {
        frames.setRepeatCount(repeatCount);
    }

    public void setRepeatMode(int repeatMode) {
        frames.setRepeatMode(repeatMode);
    }

    public void setInterpolator(Interpolator interpolator) {
        frames.setInterpolator(interpolator);
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    /** The interpolated fraction of the current frame. */
    public float getAnimatedFraction() {
        return fraction;
    }

    void initAnimation() {
        if (evaluator != null) {
            // Only the first holder takes the custom evaluator; any later holders keep their own.
            values[0].setEvaluator(evaluator);
        }
        for (PropertyValuesHolder holder : values) {
            holder.setupEvaluator();
        }
        initialized = true;
    }

    void animateValue(float fraction) {
        if (!initialized) {
            initAnimation();
        }
        this.fraction = fraction;
        // Holders are computed before any listener runs, so a listener that reads values sees this
        // frame's results.
        for (PropertyValuesHolder holder : values) {
            holder.calculateValue(fraction);
        }
        for (AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }
}
