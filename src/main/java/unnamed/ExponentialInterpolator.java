/*
 * Eases an animation along an exponential curve that is scaled so input 0 maps to 0 and input 1
 * maps to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ExponentialInterpolator implements Interpolator {
    private static final float SCALE = 8.0f;
    private static final float NORMALIZER;
    private static final float OFFSET;

    private static float computeCurve(float f) {
        float scaled = f * SCALE;
        if (scaled < 1.0f) {
            return scaled - (1.0f - ((float) Math.exp(-scaled)));
        }
        // Both branches give about 0.3679 at scaled = 1, so the curve is continuous. At f = 1
        // (scaled 8) it reaches about 0.9994, and NORMALIZER lifts that to 1.
        return ((1.0f - ((float) Math.exp(1.0f - scaled))) * 0.63212055f) + 0.36787945f;
    }

    static {
        NORMALIZER = 1.0f / computeCurve(1.0f);
        OFFSET = 1.0f - (NORMALIZER * computeCurve(1.0f));
    }

    @Override
    public float getInterpolation(float f) {
        float interpolated = NORMALIZER * computeCurve(f);
        return (interpolated <= 0.0f ? interpolated : interpolated + OFFSET);
    }
}
