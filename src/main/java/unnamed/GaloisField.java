package unnamed;

public final class GaloisField {

    public static final GaloisField PRIME_FIELD_929 = new GaloisField(929, 3);

    private final int[] expTable;
    private final int[] logTable;
    private final GaloisPolynomial zero;
    private final GaloisPolynomial one;
    private final int size;

    private GaloisField(int size, int generator) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = (x * generator) % size;
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    /**
     * @return sum of a and b in GF(size)
     */
    int add(int a, int b) {
        return (a + b) % size;
    }

    /**
     * @return the generator to the power of a in GF(size)
     */
    int exp(int a) {
        return expTable[a];
    }

    /**
     * @return log of a to the base of the generator in GF(size)
     */
    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    /**
     * @return multiplicative inverse of a
     */
    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    /**
     * @return product of a and b in GF(size)
     */
    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int logSum = logTable[a] + logTable[b];
        return expTable[logSum % (size - 1)];
    }

    int getSize() {
        return size;
    }

    int subtract(int a, int b) {
        return (size + a - b) % size;
    }

    GaloisPolynomial getZero() {
        return zero;
    }

    GaloisPolynomial getOne() {
        return one;
    }
}
