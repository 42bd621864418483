/*
 * Feeds OrientationTracker and MotionSmoother with synthetic sensor samples and checks the pose
 * matrices and corrected rates against closed-form values. It is plain JUnit, with no Android
 * runner. Gyroscope timestamps are in nanoseconds, 10 ms apart, and up() reads the third column of
 * the column-major 4×4 pose.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The head-tracking copies: the orientation filter and the gyroscope bias smoother, fed made-up sensor samples. */
public class SensorFusionTest {

    /**
     * 10 ms per sample, so 50 intervals span half a second.
     */
    private static final long FRAME_NANOS = 10_000_000L;

    private static Vector3 vector(double x, double y, double z) {
        Vector3 v = new Vector3();
        v.set(x, y, z);
        return v;
    }

    /** Where the pose matrix (GL order, column by column) sends the world's up axis. */
    private static Vector3 up(double[] gl) {
        return vector(gl[8], gl[9], gl[10]);
    }

    @Test
    public void trackerFollowsGravityAndTheGyroscopeAndPredictsAhead() {
        OrientationTracker tracker = new OrientationTracker();
        assertFalse(tracker.isReady());
        // A single accelerometer sample makes the tracker ready and sets the pose from gravity;
        // gravity along y gives up = (0, 1, 0).
        tracker.onAccelerometer(vector(0, 9.81, 0), 0);
        assertTrue(tracker.isReady());
        Vector3 up = up(tracker.getRotatedMatrix(0));
        assertEquals(0, up.x, 1e-9);
        assertEquals(1, up.y, 1e-9);
        assertEquals(0, up.z, 1e-9);

        tracker.reset();
        tracker.onAccelerometer(vector(0, 0, 9.81), 0);
        // half a second turning at 1 rad/s about z
        for (int i = 0; i <= 50; i++) {
            // The 51 samples from 10 ms to 510 ms give 50 intervals of 10 ms: 0.5 s at 1 rad/s is
            // 0.5 rad about z.
            tracker.onGyroscope(vector(0, 0, 1), (i + 1) * FRAME_NANOS);
        }
        double[] pose = tracker.getRotatedMatrix(0);
        // A 0.5 rad turn about z puts cos 0.5 in element 0, sin 0.5 in element 4 and -sin 0.5 in
        // element 1.
        assertEquals(Math.cos(0.5), pose[0], 1e-6);
        assertEquals(Math.sin(0.5), pose[4], 1e-6);
        assertEquals(-Math.sin(0.5), pose[1], 1e-6);
        assertEquals(1, pose[15], 0);
        // Predicting 0.5 s ahead at the same 1 rad/s adds another 0.5 rad, 1 rad in all.
        double[] ahead = tracker.getRotatedMatrix(0.5);
        assertEquals(Math.cos(1), ahead[0], 1e-6);
        assertEquals(Math.sin(1), ahead[4], 1e-6);
    }

    @Test
    public void accelerometerPullsADriftedPoseBackToGravity() {
        OrientationTracker tracker = new OrientationTracker();
        tracker.onAccelerometer(vector(0, 0, 9.81), 0);
        // a gyroscope that drifts: 0.2 rad about x while the device stays upright
        for (int i = 0; i <= 20; i++) {
            // 21 samples give 20 intervals of 10 ms at 1 rad/s, a 0.2 rad tilt, read below as the
            // angle between up and z.
            tracker.onGyroscope(vector(1, 0, 0), (i + 1) * FRAME_NANOS);
        }
        assertEquals(0.2, Math.acos(up(tracker.getRotatedMatrix(0)).z), 1e-6);
        for (int i = 0; i < 30; i++) {
            // Thirty upright samples bring the tilt back within 0.01 rad; min(1, …) keeps acos
            // defined if rounding puts z just above 1.
            tracker.onAccelerometer(vector(0, 0, 9.81), (22 + i) * FRAME_NANOS);
        }
        assertEquals(0, Math.acos(Math.min(1, up(tracker.getRotatedMatrix(0)).z)), 0.01);
    }

    @Test
    public void smootherLearnsTheBiasOfAStillGyroscope() {
        MotionSmoother smoother = new MotionSmoother();
        Vector3 bias = vector(0.02, -0.01, 0.005);
        Vector3 corrected = new Vector3();
        for (int i = 0; i < 300; i++) {
            // A steady gravity reading with a constant rate lets the smoother treat the gyroscope
            // as still and learn that constant as bias. By sample 20 it already removes the bias
            // exactly.
            smoother.updateVelocity(vector(0, 0, 9.81), i * 10L);
            smoother.updateStillness(bias, i * 10L);
            if (i == 20) {
                corrected.set(bias);
                smoother.applyCorrection(corrected);
                assertEquals(0, corrected.length(), 0);
            }
        }
        // 0.5 rad/s on x added on top of the bias leaves only the 0.5 after correction.
        corrected.set(0.5 + bias.x, bias.y, bias.z);
        smoother.applyCorrection(corrected);
        assertEquals(0.5, corrected.x, 1e-6);
        assertEquals(0, corrected.y, 1e-6);
        assertEquals(0, corrected.z, 1e-6);
    }
}
