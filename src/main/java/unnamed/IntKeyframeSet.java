/*
 * Turns an animation fraction into an int by interpolating between int keyframes. With exactly two
 * keyframes, it caches their values and difference on first use and applies the set-wide
 * interpolator. Otherwise it picks the interval around the fraction and applies the interpolator
 * of that interval's end keyframe. Outside 0..1 it extrapolates from the first or last interval.
 * Values come from the evaluator when one is set, otherwise from linear interpolation.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import unnamed.Keyframe.IntKeyframe;

class IntKeyframeSet extends KeyframeSet {
    private int firstValue;
    private int lastValue;
    private int lastDelta;
    /**
     * Guards the cached two-keyframe values. They are read only once, so later changes to those
     * keyframes are not seen by this set.
     */
    private boolean firstTime = true;

    public IntKeyframeSet(IntKeyframe... keyframe) {
        super(keyframe);
    }

    @Override
    public IntKeyframeSet clone() {
        // Clones each keyframe, so the copy shares none with this set and starts with firstTime
        // true and its own cache.
        ArrayList<Keyframe> keyframes = keyframeList;
        int numKeyframes = keyframes.size();
        IntKeyframe[] newKeyframes = new IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (IntKeyframe) keyframes.get(i).clone();
        }
        return new IntKeyframeSet(newKeyframes);
    }
    public int getIntValue(float fraction) {
        // The two-keyframe path uses the set-wide interpolator. With first 10, last 50 and
        // fraction 0.25, the result is 10 + (int)(0.25 * 40) = 20.
        if (keyframeCount == 2) {
            if (firstTime) {
                firstTime = false;
                firstValue = ((IntKeyframe) keyframeList.get(0)).getIntValue();
                lastValue = ((IntKeyframe) keyframeList.get(1)).getIntValue();
                lastDelta = lastValue - firstValue;
            }
            if (keyframeInterpolator != null) {
                fraction = keyframeInterpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return firstValue + (int)(fraction * lastDelta);
            } else {
                return ((Number)evaluator.evaluate(fraction, firstValue, lastValue)).intValue();
            }
        }
        // Below zero, the first interval is extended. Keyframes 0→10 and 0.5→30 with fraction
        // -0.25 give an interval fraction of -0.5, so the result is 10 + (int)(-0.5 * 20) = 0.
        if (fraction <= 0f) {
            IntKeyframe  prevKeyframe = (IntKeyframe) keyframeList.get(0);
            IntKeyframe  nextKeyframe = (IntKeyframe) keyframeList.get(1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (int)(intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            }
        } else if (fraction >= 1f) {
            // Above one, the last interval is extended in the same way.
            IntKeyframe  prevKeyframe = (IntKeyframe) keyframeList.get(keyframeCount - 2);
            IntKeyframe  nextKeyframe = (IntKeyframe) keyframeList.get(keyframeCount - 1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (int)(intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            }
        }
        IntKeyframe prevKeyframe = (IntKeyframe) keyframeList.get(0);
        // Finds the first keyframe past the fraction. With 0→0, 0.5→100, 1→200 and fraction 0.75,
        // keyframe 2 matches, the interval fraction is (0.75 - 0.5) / 0.5 = 0.5, and the result is
        // 150.
        for (int i = 1; i < keyframeCount; ++i) {
            IntKeyframe  nextKeyframe = (IntKeyframe) keyframeList.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                float intervalFraction = (fraction - prevKeyframe.getFraction()) /
                    (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                int prevValue = prevKeyframe.getIntValue();
                int nextValue = nextKeyframe.getIntValue();
                if (evaluator == null) {
                    // The (int) cast truncates toward zero, so 149.9 becomes 149.
                    return prevValue + (int)(intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only when the fraction is below 1 but not below the last keyframe's fraction.
        // The last value is then returned as is.
        return ((Number)keyframeList.get(keyframeCount - 1).getValue()).intValue();
    }

    @Override
    public Object getValue(float fraction) {
        return getIntValue(fraction);
    }
}
