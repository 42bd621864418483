/*
 * Keeps an ordered list of keyframes for one property and turns an animation fraction into a
 * value. getValue finds the pair of keyframes around the fraction and asks the evaluator for the
 * value between them. The factories spread plain values evenly over 0 to 1, and ofKeyframes picks
 * the float or int subclass when every keyframe is of that kind. The base class sets no evaluator,
 * so setEvaluator must run before getValue on an object set.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Keyframe.FloatKeyframe;
import unnamed.Keyframe.IntKeyframe;
import unnamed.Keyframe.ObjectKeyframe;

/**
 * The keyframes of one animated property, and the value between them for a fraction of the animation.
 */
class KeyframeSet {

    int keyframeCount;
    /** The last keyframe's interpolator: used when there are only two keyframes. */
    Interpolator keyframeInterpolator;
    ArrayList<Keyframe> keyframeList;
    TypeEvaluator evaluator;

    KeyframeSet(Keyframe... keyframes) {
        keyframeCount = keyframes.length;
        keyframeList = new ArrayList<Keyframe>(Arrays.asList(keyframes));
        // An empty array fails here with an index of -1.
        keyframeInterpolator = keyframes[keyframeCount - 1].getInterpolator();
    }

    private interface KeyframeMaker {
        Keyframe make(float fraction, int index);
    }

    /**
     * Fills the keyframes with count values spread evenly from the start to the end; a single value is the end
     * value, and the start keyframe (without a value) stays first.
     */
    private static Keyframe[] spread(Keyframe[] keyframes, int count, Keyframe start, KeyframeMaker maker) {
        keyframes[0] = start;
        for (int i = 0; i < count; i++) {
            // With values 0, 5 and 10 the array has three slots, and the loop writes fractions 0,
            // 0.5 and 1 into slots 0 to 2, overwriting the start keyframe. With one value 5 the
            // array has two slots: the start keeps slot 0, and slot 1 gets fraction 1 with value
            // 5. With no values the loop never runs and slot 1 stays null.
            keyframes[keyframes.length - count + i] = maker.make(count == 1 ? 1f : (float) i / (count - 1), i);
        }
        return keyframes;
    }

    static KeyframeSet ofInt(final int... values) {
        return new IntKeyframeSet((IntKeyframe[]) spread(new IntKeyframe[Math.max(values.length, 2)], values.length,
                Keyframe.ofIntAuto(0f), (fraction, i) -> Keyframe.ofInt(fraction, values[i])));
    }

    static KeyframeSet ofFloat(final float... values) {
        return new FloatKeyframeSet((FloatKeyframe[]) spread(new FloatKeyframe[Math.max(values.length, 2)], values.length,
                Keyframe.ofFloatAuto(0f), (fraction, i) -> Keyframe.ofFloat(fraction, values[i])));
    }

    static KeyframeSet ofObject(final Object... values) {
        return new KeyframeSet(spread(new ObjectKeyframe[Math.max(values.length, 2)], values.length,
                Keyframe.ofObjectAuto(0f), (fraction, i) -> Keyframe.ofObject(fraction, values[i])));
    }

    /** A set of the keyframes' own kind: int or float keyframes get the set that works on their primitive values. */
    static KeyframeSet ofKeyframes(Keyframe... keyframes) {
        boolean allFloat = true;
        boolean allInt = true;
        for (Keyframe keyframe : keyframes) {
            // One keyframe of another kind clears the flag. An all-float array is copied into an
            // array of exactly FloatKeyframe[] type, so the cast the subclass constructor needs
            // cannot fail.
            allFloat &= keyframe instanceof FloatKeyframe;
            allInt &= keyframe instanceof IntKeyframe;
        }
        if (allFloat) {
            return new FloatKeyframeSet(Arrays.copyOf(keyframes, keyframes.length, FloatKeyframe[].class));
        }
        if (allInt) {
            return new IntKeyframeSet(Arrays.copyOf(keyframes, keyframes.length, IntKeyframe[].class));
        }
        return new KeyframeSet(keyframes);
    }

    void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public KeyframeSet clone() {
        Keyframe[] copies = new Keyframe[keyframeCount];
        for (int i = 0; i < keyframeCount; i++) {
            copies[i] = keyframeList.get(i).clone();
        }
        return new KeyframeSet(copies);
    }

    /**
     * The value for the fraction, between the two keyframes around it (before the start or past the end: the first
     * or the last two), with the later keyframe's interpolator.
     */
    public Object getValue(float fraction) {
        // With two keyframes the fraction is used as it stands, after the last keyframe's
        // interpolator; this assumes the keyframes sit at 0 and 1, where the factories place them.
        if (keyframeCount == 2) {
            if (keyframeInterpolator != null) {
                fraction = keyframeInterpolator.getInterpolation(fraction);
            }
            return evaluator.evaluate(fraction, keyframeList.get(0).getValue(), keyframeList.get(1).getValue());
        }
        int next = 1;
        if (fraction >= 1f) {
            next = keyframeCount - 1;
        } else if (fraction > 0f) {
            // Take keyframes at 0, 0.5 and 1 and no interpolator. Fraction 0.75 moves next to 2,
            // so the pair is 0.5 and 1 and the interval fraction is (0.75 - 0.5) / 0.5 = 0.5. A
            // fraction of 1 or more takes the last pair and one of 0 or less keeps the first, so
            // values outside 0 to 1 are extrapolated: 1.2 gives 1.4.
            while (next < keyframeCount - 1 && fraction >= keyframeList.get(next).getFraction()) {
                next++;
            }
        }
        Keyframe prevKeyframe = keyframeList.get(next - 1);
        Keyframe nextKeyframe = keyframeList.get(next);
        Interpolator interpolator = nextKeyframe.getInterpolator();
        if (interpolator != null) {
            // The interpolator reshapes the whole fraction, not the interval fraction, before it
            // is scaled to the pair.
            fraction = interpolator.getInterpolation(fraction);
        }
        float intervalFraction = (fraction - prevKeyframe.getFraction())
                / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
        return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), nextKeyframe.getValue());
    }
}
