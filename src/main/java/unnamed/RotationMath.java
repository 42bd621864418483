/*
 * computeRotation reuses one scratch Vector3, so overlapping calls on the same instance share it.
 */
package unnamed;

/**
 * The rotation steps of the orientation filter: the rotation that turns one direction into another, and the
 * rotation vector (axis times angle) of a rotation matrix.
 */
public class RotationMath {

    private final Vector3 axis = new Vector3();

    /** Sets result to the smallest rotation that turns from's direction into to's. */
    public void computeRotation(Vector3 from, Vector3 to, Matrix3 result) {
        // The cross product has length |from||to|sin(angle), and the dot product equals
        // |from||to|cos(angle); atan2 cancels the common factor, so the inputs need not be unit
        // length.
        axis.set(from.y * to.z - from.z * to.y, from.z * to.x - from.x * to.z, from.x * to.y - from.y * to.x);
        double sin = axis.norm();
        double cos = from.x * to.x + from.y * to.y + from.z * to.z;
        if (sin == 0) {
            if (cos >= 0) {
                result.setIdentity();
                return;
            }
            // opposite directions: half a turn about an axis at right angles to them
            axis.set(0, from.z, -from.y);
            // Both substitutes are at right angles to from: (0, z, -y) dots to 0, and (-z, 0, x)
            // is used when y and z are both 0.
            if (axis.norm() == 0) {
                axis.set(-from.z, 0, from.x);
            }
            sin = axis.norm();
        }
        // Scales the axis to a length equal to the angle; e.g. from (1,0,0) to (0,1,0) gives axis
        // (0,0,1), angle pi/2 and vector (0,0,pi/2).
        axis.scale(Math.atan2(sin, cos) / sin);
        QuaternionUtils.toRotationMatrix(axis, result);
    }

    /** Sets result to the rotation vector of the rotation matrix, its angle from 0 to pi. */
    public void rotationToVector(Matrix3 rotation, Vector3 result) {
        // The trace is 1 + 2cos(angle), and the skew-symmetric part gives sin(angle) times the
        // axis.
        double cos = (rotation.get(0, 0) + rotation.get(1, 1) + rotation.get(2, 2) - 1) / 2;
        result.set((rotation.get(2, 1) - rotation.get(1, 2)) / 2, (rotation.get(0, 2) - rotation.get(2, 0)) / 2,
                (rotation.get(1, 0) - rotation.get(0, 1)) / 2);
        double sin = result.norm();
        double angle = Math.atan2(sin, cos);
        if (sin > 1e-6 || cos > 0) {
            if (sin > 0) {
                result.scale(angle / sin);
            }
            return;
        }
        // about half a turn: the axis is the longest column of rotation + identity
        int col = 0;
        for (int i = 1; i < 3; i++) {
            if (rotation.get(i, i) > rotation.get(col, col)) {
                col = i;
            }
        }
        // At a half turn, rotation + identity is twice axis*axis^T, so the column with the largest
        // diagonal has the largest axis component; e.g. diag(-1,-1,1) picks column 2 and gives
        // (0,0,2), scaled to (0,0,pi).
        result.set(rotation.get(0, col), rotation.get(1, col), rotation.get(2, col));
        result.setComponent(col, rotation.get(col, col) + 1);
        result.scale(angle / result.norm());
    }
}
