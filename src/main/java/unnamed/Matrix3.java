/*
 * Stores a 3x3 matrix of doubles as nine entries in row-major order, so entry (row, col) sits at
 * index row*3+col. Instance methods change this matrix in place; the static methods and the Into
 * methods write to a result argument.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 3x3 matrix of doubles. The products may be written into one of their own operands.
 */
public class Matrix3 {

    /** The entries, row by row. */
    private final double[] m = new double[9];

    public double get(int row, int col) {
        return m[row * 3 + col];
    }

    public void set(int row, int col, double value) {
        m[row * 3 + col] = value;
    }

    public void set(Matrix3 other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    public void setZero() {
        Arrays.fill(m, 0);
    }

    public void setIdentity() {
        // Zeroing first is needed because setDiagonal leaves the off-diagonal entries as they
        // were.
        setZero();
        setDiagonal(1);
    }

    /** Sets each entry of the diagonal to the value; the others stay. */
    public void setDiagonal(double value) {
        m[0] = m[4] = m[8] = value;
    }

    /**
     * Example: col 1 writes v.x, v.y and v.z to indexes 1, 4 and 7.
     */
    public void setColumn(int col, Vector3 v) {
        m[col] = v.x;
        m[3 + col] = v.y;
        m[6 + col] = v.z;
    }

    public void scale(double factor) {
        for (int i = 0; i < 9; i++) {
            m[i] *= factor;
        }
    }

    public void add(Matrix3 other) {
        add(this, other, this);
    }

    public void subtract(Matrix3 other) {
        for (int i = 0; i < 9; i++) {
            m[i] -= other.m[i];
        }
    }

    public void transposeInto(Matrix3 result) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                result.m[col * 3 + row] = m[row * 3 + col];
            }
        }
    }

    /**
     * Writes the inverse into result.
     *
     * @return false, and result unchanged, when the matrix has no inverse
     */
    public boolean invertInto(Matrix3 result) {
        // c00, c01 and c02 are the cofactors of the first row, and the determinant is expanded
        // along that row.
        double c00 = m[4] * m[8] - m[5] * m[7];
        double c01 = m[5] * m[6] - m[3] * m[8];
        double c02 = m[3] * m[7] - m[4] * m[6];
        double det = m[0] * c00 + m[1] * c01 + m[2] * c02;
        // The comparison is exact, so a nearly singular matrix with a tiny nonzero determinant is
        // still inverted.
        if (det == 0) {
            return false;
        }
        // The adjugate is built in a local array before result is touched, so result may be this
        // matrix. Example: diag(2,4,5) has det 2*20 = 40 and inverts to diag(20/40, 10/40, 8/40) =
        // diag(0.5, 0.25, 0.2).
        double[] inverse = {
                c00, m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                c01, m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                c02, m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        for (int i = 0; i < 9; i++) {
            result.m[i] = inverse[i] / det;
        }
        return true;
    }

    /** result = a + b */
    public static void add(Matrix3 a, Matrix3 b, Matrix3 result) {
        // Each entry depends only on the same index of a and b, so result may be either operand.
        for (int i = 0; i < 9; i++) {
            result.m[i] = a.m[i] + b.m[i];
        }
    }

    /** result = a * b */
    public static void multiply(Matrix3 a, Matrix3 b, Matrix3 result) {
        // The product goes to a temporary first, because writing into result would overwrite
        // entries still needed when result is a or b.
        double[] product = new double[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                product[row * 3 + col] = a.m[row * 3] * b.m[col] + a.m[row * 3 + 1] * b.m[3 + col]
                        + a.m[row * 3 + 2] * b.m[6 + col];
            }
        }
        System.arraycopy(product, 0, result.m, 0, 9);
    }

    /** result = a * v */
    public static void multiply(Matrix3 a, Vector3 v, Vector3 result) {
        // All three arguments are computed before result.set runs, so result may be v.
        result.set(a.m[0] * v.x + a.m[1] * v.y + a.m[2] * v.z,
                a.m[3] * v.x + a.m[4] * v.y + a.m[5] * v.z,
                a.m[6] * v.x + a.m[7] * v.y + a.m[8] * v.z);
    }
}
