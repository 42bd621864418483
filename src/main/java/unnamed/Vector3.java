/*
 * Mutable three-component double vector whose operations write in place. The static subtract
 * writes into a given result vector, which may be one of its inputs.
 */
package unnamed;

/**
 * A vector of three doubles: a sensor reading, or a rotation as its axis times its angle in radians.
 */
public class Vector3 {

    public double x;
    public double y;
    public double z;

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 other) {
        set(other.x, other.y, other.z);
    }

    public void setZero() {
        set(0, 0, 0);
    }

    public void zero() {
        setZero();
    }

    /**
     * Any index other than 0 or 1 writes z, so 2, 5 and -1 all set z.
     */
    public void setComponent(int index, double value) {
        if (index == 0) {
            x = value;
        } else if (index == 1) {
            y = value;
        } else {
            z = value;
        }
    }

    public double norm() {
        // Euclidean length: (3, 4, 0) gives 5.
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double length() {
        return norm();
    }

    public void scale(double factor) {
        set(x * factor, y * factor, z * factor);
    }

    public void subtract(Vector3 other) {
        subtract(this, other, this);
    }

    /** result = a - b */
    public static void subtract(Vector3 a, Vector3 b, Vector3 result) {
        // All of a and b is read before set writes, so result may be a or b; subtract(this, other,
        // this) relies on that.
        result.set(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static void subtractInto(Vector3 a, Vector3 b, Vector3 result) {
        subtract(a, b, result);
    }
}
