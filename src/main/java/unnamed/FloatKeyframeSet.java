/*
 * Specializes KeyframeSet for float keyframes: the constructor installs a FloatEvaluator, and
 * getFloatValue unboxes whatever getValue returns as a float.
 */
package unnamed;

import com.nineoldandroids.animation.FloatEvaluator;

import unnamed.Keyframe.FloatKeyframe;

/**
 * A KeyframeSet of float keyframes, evaluated as floats unless another evaluator is set.
 */
class FloatKeyframeSet extends KeyframeSet {

    FloatKeyframeSet(FloatKeyframe... keyframes) {
        super(keyframes);
        evaluator = new FloatEvaluator();
    }

    float getFloatValue(float fraction) {
        return ((Number) getValue(fraction)).floatValue();
    }

    @Override
    public FloatKeyframeSet clone() {
        // Clones every keyframe, so the copy shares none with this set; it gets a fresh
        // FloatEvaluator from the constructor, not an evaluator set later through setEvaluator.
        FloatKeyframe[] copies = new FloatKeyframe[keyframeCount];
        for (int i = 0; i < keyframeCount; i++) {
            copies[i] = (FloatKeyframe) keyframeList.get(i).clone();
        }
        return new FloatKeyframeSet(copies);
    }
}
