/*
 * Separates drift from real movement in a stream of 3D motion vectors. updateVelocity and
 * updateStillness each pass a vector through an exponential filter and count consecutive frames in
 * which the vector stays close to its filtered value. Once both counts reach 10, small movements
 * are weighted into stillFilter as an estimate of the resting offset. applyCorrection subtracts
 * that estimate and scales the result in, or zeroes the vector until stillFilter's duration
 * reaches 30.
 */
package unnamed;

public class MotionSmoother {

    private static final double MAX_STILLNESS_TWEEN_TIME = 10;
    private static final double MIN_STILLNESS_TWEEN_TIME = 1;
    private static final float MOVEMENT_MINIMUM = 0.008f;

    private static final float STATIONARY_RANGE_PIXELS = 0.35f;
    private static final int RESET_THRESHOLD = 10;
    private static final float FILTER_COEFFICIENT = 0.15f;
    private static final float VELOCITY_COEFFICIENT = 0.5f;
    private Vector3 errorVector;
    private Vector3 velocityVector;
    private ExponentialFilter positionFilter;
    private ExponentialFilter smoothFilter;
    private ExponentialFilter stillFilter;
    private StabilityCounter settledCounter;
    private StabilityCounter stationaryCounter;

    public MotionSmoother() {
        reset();
    }

    private void applyStillnessWeight(Vector3 movement, long milliseconds) {
        if (movement.length() < STATIONARY_RANGE_PIXELS) {
            // Example: a length of 0.175 gives stillness 0.5 and weight 0.25, while a length near
            // 0.35 gives a weight near 0. Only near-still samples therefore count for much.
            final double stillness = 1.0 - movement.length() / STATIONARY_RANGE_PIXELS;
            final double weight = Math.max(0, (stillness * stillness));

            stillFilter.accumulate(smoothFilter.getValue(), milliseconds, weight);
        }
    }

    public void reset() {
        errorVector = new Vector3();
        velocityVector = new Vector3();

        positionFilter = new ExponentialFilter(MIN_STILLNESS_TWEEN_TIME);
        smoothFilter = new ExponentialFilter(MAX_STILLNESS_TWEEN_TIME);
        stillFilter = new ExponentialFilter(FILTER_COEFFICIENT);

        // Each counter needs 10 consecutive qualifying frames, and a single failing frame resets
        // it to 0.
        settledCounter = new StabilityCounter(RESET_THRESHOLD);
        stationaryCounter = new StabilityCounter(RESET_THRESHOLD);
    }

    public void updateStillness(Vector3 movement, long milliseconds) {
        smoothFilter.update(movement, milliseconds);

        Vector3.subtractInto(movement, smoothFilter.getValue(), errorVector);

        // are we stationary?
        stationaryCounter.record(errorVector.length() < MOVEMENT_MINIMUM);

        // only work out stillness if the user is stationary for a few frames
        if (stationaryCounter.isReached() && settledCounter.isReached()) {
            applyStillnessWeight(movement, milliseconds);
        }
    }
    public void updateVelocity(Vector3 movement, long milliseconds) {
        positionFilter.update(movement, milliseconds);

        Vector3.subtractInto(movement, positionFilter.getValue(),  velocityVector);
        settledCounter.record(velocityVector.length() < VELOCITY_COEFFICIENT);
    }

    public void applyCorrection(Vector3 movement) {
        // Below a duration of 30 the estimate is not used, and the movement is dropped entirely.
        if (stillFilter.getDuration() < 30) {
            movement.zero();
        } else {
            movement.subtract(stillFilter.getValue());
            // The scale ramps linearly: a duration of 80 gives 0.5, and 130 or more gives the full
            // 1.0.
            movement.scale(Math.min(1.0, (double) (stillFilter.getDuration() - 30) / 100));
        }
    }

    private static class StabilityCounter {
        private int count;
        private final int threshold;

        StabilityCounter(int threshold) {
            this.threshold = threshold;
        }

        void record(boolean condition) {
            count = condition ? (count + 1) : 0;
        }

        boolean isReached() {
            return count >= threshold;
        }
    }
}
