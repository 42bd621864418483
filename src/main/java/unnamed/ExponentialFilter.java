/*
 * Keeps one smoothed vector: the first sample is taken as is, and each later one moves the value
 * toward the sample by a fraction alpha set by the time gap and the time constant 1/(2πf).
 */
package unnamed;

/**
 * A low-pass filter of vector samples for a cutoff frequency in hertz, the samples timed in milliseconds. A sample
 * may be given less weight than a whole one.
 */
public class ExponentialFilter {

    private final double timeConstantSeconds;
    private final Vector3 value = new Vector3();
    private long lastMillis;
    private int samples;

    public ExponentialFilter(double cutoffHertz) {
        timeConstantSeconds = 1 / (2 * Math.PI * cutoffHertz);
    }

    public void update(Vector3 sample, long milliseconds) {
        accumulate(sample, milliseconds, 1);
    }

    public void accumulate(Vector3 sample, long milliseconds, double weight) {
        samples++;
        if (samples == 1) {
            value.set(sample);
            lastMillis = milliseconds;
            return;
        }
        double seconds = (milliseconds - lastMillis) / 1000.0;
        lastMillis = milliseconds;
        // Example: 1 Hz gives about 0.159 s; a 100 ms gap gives alpha = 0.1/0.259 ≈ 0.386, or ≈
        // 0.193 at weight 0.5. Longer gaps push alpha toward the weight.
        double alpha = weight * seconds / (timeConstantSeconds + seconds);
        value.set(value.x + alpha * (sample.x - value.x), value.y + alpha * (sample.y - value.y),
                value.z + alpha * (sample.z - value.z));
    }

    /** The filtered value. */
    public Vector3 getValue() {
        // The live object is returned, so later updates change what the caller holds.
        return value;
    }

    /** How long the filter has been fed, in samples. */
    public int getDuration() {
        // Counts samples fed, not elapsed time.
        return samples;
    }
}
