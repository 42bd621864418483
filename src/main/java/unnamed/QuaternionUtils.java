/*
 * Static only; it writes all nine entries of the caller's Matrix3, so none of the matrix's earlier
 * contents survive.
 */
package unnamed;

/**
 * Rotations given as a vector: the axis times the angle in radians.
 */
public final class QuaternionUtils {

    private QuaternionUtils() {
    }

    /** Sets result to the rotation about w's axis by w's length (Rodrigues' formula). */
    public static void toRotationMatrix(Vector3 w, Matrix3 result) {
        double thetaSq = w.x * w.x + w.y * w.y + w.z * w.z;
        // sin(theta) / theta and (1 - cos(theta)) / theta^2, by their series where theta is near zero
        double a;
        double b;
        // Below 1e-8, theta is under 1e-4, and the next term of b, theta^2/24, is under 5e-10.
        if (thetaSq < 1e-8) {
            a = 1 - thetaSq / 6;
            b = 0.5;
        } else {
            double theta = Math.sqrt(thetaSq);
            a = Math.sin(theta) / theta;
            b = (1 - Math.cos(theta)) / thetaSq;
        }
        // For example, w = (0, 0, pi/2) gives a = 2/pi and b = 4/pi^2, so entry (0,0) is 0 and
        // (0,1) is -1: a quarter turn about z.
        result.set(0, 0, 1 - b * (w.y * w.y + w.z * w.z));
        result.set(1, 1, 1 - b * (w.x * w.x + w.z * w.z));
        result.set(2, 2, 1 - b * (w.x * w.x + w.y * w.y));
        result.set(0, 1, b * w.x * w.y - a * w.z);
        result.set(1, 0, b * w.x * w.y + a * w.z);
        result.set(0, 2, b * w.x * w.z + a * w.y);
        result.set(2, 0, b * w.x * w.z - a * w.y);
        result.set(1, 2, b * w.y * w.z - a * w.x);
        result.set(2, 1, b * w.y * w.z + a * w.x);
    }
}
