/*
 * Keeps the given coefficient array by reference, so later writes to that array show through
 * coefficients.
 */
package unnamed;

/**
 * A polynomial over a GaloisField, its coefficients from the highest degree down: what GaloisField builds.
 */
final class GaloisPolynomial {

    final int[] coefficients;

    GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.coefficients = coefficients;
    }
}
