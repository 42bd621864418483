/*
 * Tracks device orientation as a rotation matrix with a Kalman filter over a three-component
 * rotation vector. Gyroscope samples rotate the pose and add noise to the covariance in proportion
 * to the time step squared. Accelerometer samples compare predicted gravity with measured
 * acceleration, build a numerical Jacobian and correct both pose and covariance. The first
 * accelerometer sample seeds the pose directly and marks the tracker ready. Both sensor entry
 * points and reset are synchronized and share the scratch objects; getRotatedMatrix extrapolates
 * the pose by the last gyroscope rate into a column-major 4x4 array.
 */
package unnamed;

/**
 * An orientation tracker class that fuses accelerometer and gyroscope readings
 * to estimate the device orientation. The accelerometer is used to correct
 * drift in the gyroscope-based integration.
 */
public class OrientationTracker {

    // Matrices
    private Matrix3 poseMatrix; // Current estimated orientation as a 3x3 rotation matrix
    private Matrix3 rotationMatrix; // Temporary rotation matrix
    private Matrix3 covariance; // Covariance matrix for the Kalman filter
    private Matrix3 measurementMatrix; // Gyroscope noise, added to the covariance scaled by dt^2
    private Matrix3 processNoise;
    private Matrix3 measurementNoise; // Measurement noise covariance matrix

    // Scratchpads
    private Matrix3 tempMatrix1; // Innovation covariance
    private Matrix3 tempMatrix2; // Measurement Jacobian
    private Matrix3 tempMatrix3; // Kalman gain
    private Matrix3 tempMatrix4;
    private Matrix3 tempMatrix5;
    private Matrix3 tempMatrix7;
    private Matrix3 tempMatrix8;
    private Matrix3 tempMatrix9;
    private Matrix3 tempMatrix10;
    private Matrix3 tempMatrix11;
    private Matrix3 tempMatrix12;
    private Matrix3 scaledNoise;
    private Matrix3 transposedRotation;
    private Matrix3 covarianceTemp;
    private Matrix3 gravityRotation;

    // Vectors
    private Vector3 orientation; // Rotation from predicted gravity to measured acceleration
    private Vector3 accel; // Acceleration vector
    private Vector3 rotatedGravity; // Gravity vector transformed by current orientation
    private Vector3 tempVector1;
    private Vector3 tempVector2;
    private Vector3 tempVector3;
    private Vector3 tempVector4;
    private Vector3 tempVector5;
    private Vector3 tempVector6;
    private Vector3 gravity;
    private Vector3 upVector;

    private final Vector3 lastGyro = new Vector3();
    private double lastInput = 0.0;
    /**
     * Smoothed absolute change in acceleration magnitude between readings; it drives
     * updateMeasurementNoise.
     */
    private double smoothedDelta = 0.0;
    private RotationMath rotationMath;
    private long lastTimestamp;
    private boolean ready;
    private boolean started;
    private boolean hasFirstSample = false;
    /**
     * Low-pass estimate of the gyroscope interval in seconds. It substitutes for large gaps once
     * more than ten samples have been seen.
     */
    private float filteredFrameTime;
    private int frameCount;
    private boolean useFilteredFrameTime = false;
    private double[] matrixBuffer = new double[16];

    public OrientationTracker() {
        // Initialize matrices
        poseMatrix = new Matrix3();
        rotationMatrix = new Matrix3();
        covariance = new Matrix3();
        measurementMatrix = new Matrix3();
        processNoise = new Matrix3();
        measurementNoise = new Matrix3();
        tempMatrix1 = new Matrix3();
        tempMatrix2 = new Matrix3();
        tempMatrix3 = new Matrix3();
        tempMatrix4 = new Matrix3();
        tempMatrix5 = new Matrix3();
        tempMatrix7 = new Matrix3();
        tempMatrix8 = new Matrix3();
        tempMatrix9 = new Matrix3();
        tempMatrix10 = new Matrix3();
        tempMatrix11 = new Matrix3();
        tempMatrix12 = new Matrix3();
        scaledNoise = new Matrix3();
        transposedRotation = new Matrix3();
        covarianceTemp = new Matrix3();
        gravityRotation = new Matrix3();

        // Initialize vectors
        orientation = new Vector3();
        accel = new Vector3();
        rotatedGravity = new Vector3();
        tempVector1 = new Vector3();
        tempVector2 = new Vector3();
        tempVector3 = new Vector3();
        tempVector4 = new Vector3();
        tempVector5 = new Vector3();
        tempVector6 = new Vector3();
        gravity = new Vector3();
        upVector = new Vector3();

        rotationMath = new RotationMath();

        reset();
    }

    /**
     * Noise rises with how fast the acceleration magnitude changes. The change is averaged
     * half-and-half with the previous smoothed value, mapped to a standard deviation from 0.75 up
     * to a cap of 7, and squared onto the diagonal. For example, from a smoothed value of 0, a
     * jump of 0.3 gives 0.15, so the factor is 0.75 + 1 * 6.25 = 7 and the diagonal is 49; a still
     * device gives 0.5625.
     */
    private void updateMeasurementNoise(double accelMagnitude) {
        double currentMotion = Math.abs(accelMagnitude - lastInput);
        lastInput = accelMagnitude;

        double stableMotion = 0.5 * smoothedDelta + 0.5 * currentMotion;
        smoothedDelta = stableMotion;

        double slowFactor = stableMotion / 0.15;
        double motionFactor = 0.75 + slowFactor * 6.25;
        motionFactor = Math.min(7.0, motionFactor);

        measurementNoise.setDiagonal(motionFactor * motionFactor);
    }

    /**
     * Places the 3x3 in the upper-left of a column-major 4x4, with row r and column c at index c*4
     * + r. It zeroes the rest of the fourth row and column and sets the corner to 1. Each call
     * overwrites the array returned by the previous call.
     */
    private double[] toGlMatrix(Matrix3 mat3) {
        for (int col = 0; col < 3; ++col) {
            for (int row = 0; row < 3; ++row) {
                matrixBuffer[col * 4 + row] = mat3.get(row, col);
            }
        }
        matrixBuffer[11] = matrixBuffer[7] = matrixBuffer[3] = 0.0;
        matrixBuffer[14] = matrixBuffer[13] = matrixBuffer[12] = 0.0;
        matrixBuffer[15] = 1.0;
        return matrixBuffer;
    }

    private void estimateOrientation(Matrix3 rotation, Vector3 out) {
        // Reference gravity is rotated by the candidate pose, then compared with the measured
        // acceleration as a rotation vector.
        Matrix3.multiply(rotation, gravity, rotatedGravity);
        rotationMath.computeRotation(rotatedGravity, accel, gravityRotation);
        rotationMath.rotationToVector(gravityRotation, out);
    }

    /**
     * The first interval seeds the estimate and later ones blend in with a weight of about 0.05;
     * for example, 0.01 followed by 0.02 gives 0.0105. Only after the count passes ten may the
     * filtered value replace gaps.
     */
    private void updateFrameTime(float dt) {
        if (!hasFirstSample) {
            filteredFrameTime = dt;
            frameCount = 1;
            hasFirstSample = true;
        } else {
            filteredFrameTime = filteredFrameTime * 0.95F + dt * 0.050000012F;
            ++frameCount;
            if (frameCount > 10.0F) {
                useFilteredFrameTime = true;
            }
        }
    }

    /**
     * Rotates the covariance by the latest incremental rotation, as R P R^T. It then resets that
     * rotation to identity so the rotation is not applied twice.
     */
    private void updateCovariance() {
        rotationMatrix.transposeInto(transposedRotation);
        Matrix3.multiply(covariance, transposedRotation, covarianceTemp);
        Matrix3.multiply(rotationMatrix, covarianceTemp, covariance);
        rotationMatrix.setIdentity();
    }

    public synchronized void onAccelerometer(Vector3 accelerometer, long timestamp) {
        accel.set(accelerometer);
        // The measurement noise is updated on every reading, including before the tracker is
        // ready.
        updateMeasurementNoise(accel.norm());
        if (this.ready) {
            estimateOrientation(poseMatrix, orientation);

            // Numerical Jacobian of the measurement
            for (int i = 0; i < 3; ++i) {
                Vector3 axis = tempVector6;
                axis.setZero();
                axis.setComponent(i, 1.0E-7);
                QuaternionUtils.toRotationMatrix(axis, tempMatrix8);
                Matrix3.multiply(tempMatrix8, poseMatrix, tempMatrix9);
                estimateOrientation(tempMatrix9, tempVector4);
                Vector3 perturbed = tempVector4;
                Vector3.subtract(orientation, perturbed, tempVector5);
                tempVector5.scale(1.0E7);
                tempMatrix2.setColumn(i, tempVector5);
            }

            // This is the standard update. S = H P H^T + R, the gain is K = P H^T S^-1, the
            // correction is K times the measured rotation vector, and the new covariance is (I - K
            // H) P.
            tempMatrix2.transposeInto(tempMatrix10);
            Matrix3.multiply(covariance, tempMatrix10, tempMatrix11);
            Matrix3.multiply(tempMatrix2, tempMatrix11, tempMatrix12);
            Matrix3.add(tempMatrix12, measurementNoise, tempMatrix1);
            tempMatrix1.invertInto(tempMatrix10);
            tempMatrix2.transposeInto(tempMatrix11);
            Matrix3.multiply(tempMatrix11, tempMatrix10, tempMatrix12);
            Matrix3.multiply(covariance, tempMatrix12, tempMatrix3);
            Matrix3.multiply(tempMatrix3, orientation, tempVector2);
            Matrix3.multiply(tempMatrix3, tempMatrix2, tempMatrix10);
            tempMatrix11.setIdentity();
            tempMatrix11.subtract(tempMatrix10);
            Matrix3.multiply(tempMatrix11, covariance, tempMatrix10);
            covariance.set(tempMatrix10);
            // The correction vector becomes a rotation applied on the left of the pose, and
            // updateCovariance then rotates the covariance by that same step.
            QuaternionUtils.toRotationMatrix(tempVector2, rotationMatrix);
            Matrix3.multiply(rotationMatrix, poseMatrix, poseMatrix);
            updateCovariance();
        } else {
            // With no prior estimate, the pose is set to the rotation that carries reference
            // gravity onto the first measured acceleration; the covariance is left unchanged on
            // this sample.
            rotationMath.computeRotation(gravity, accel, poseMatrix);
            ready = true;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Extrapolates by rotating with the last gyroscope rate times -secondsAhead, the same sign
     * convention onGyroscope uses. The returned array is the shared buffer from toGlMatrix.
     */
    public double[] getRotatedMatrix(double secondsAhead) {
        Vector3 temp = tempVector3;
        temp.set(lastGyro);
        temp.scale(-secondsAhead);
        Matrix3 rotation = tempMatrix4;
        QuaternionUtils.toRotationMatrix(temp, rotation);
        Matrix3 result = tempMatrix5;
        Matrix3.multiply(rotation, poseMatrix, result);
        return toGlMatrix(result);
    }

    /**
     * The initial covariance diagonal is 25, the gyroscope noise is 1, and the measurement noise
     * is 0.5625, the floor of updateMeasurementNoise. Reference gravity is 9.81 along z.
     * lastInput, smoothedDelta and the frame-time filter keep their values across a reset.
     */
    public synchronized void reset() {
        lastTimestamp = 0L;
        poseMatrix.setIdentity();
        rotationMatrix.setIdentity();
        covariance.setZero();
        covariance.setDiagonal(25.0F);
        measurementMatrix.setZero();
        measurementMatrix.setDiagonal(1.0F);
        processNoise.setZero();
        processNoise.setDiagonal(0.0625);
        measurementNoise.setZero();
        measurementNoise.setDiagonal(0.5625);
        tempMatrix1.setZero();
        tempMatrix2.setZero();
        tempMatrix3.setZero();
        orientation.setZero();
        accel.setZero();
        rotatedGravity.setZero();
        tempVector1.setZero();
        tempVector2.setZero();
        gravity.set(0.0, 0.0, 9.81);
        upVector.set(0.0, 1.0, 0.0);
        ready = false;
        started = false;
    }

    public synchronized void onGyroscope(Vector3 gyroValues, long timestamp) {
        // The first sample after a reset only records the timestamp and the rate, because there is
        // no interval yet.
        if (this.lastTimestamp != 0L) {
            // Timestamps are in nanoseconds. A gap over 40 ms is replaced by the filtered frame
            // time once that is trusted, or by 10 ms before then, and such gaps never feed the
            // filter; for example, an early 100 ms gap is treated as 0.01 s.
            float deltaTime = (timestamp - this.lastTimestamp) * 1.0E-9F;
            if (deltaTime > 0.04F) {
                if (useFilteredFrameTime) {
                    deltaTime = filteredFrameTime;
                } else {
                    deltaTime = 0.01F;
                }
            } else {
                this.updateFrameTime(deltaTime);
            }

            this.tempVector1.set(gyroValues);
            // The rate times -dt gives this step's incremental rotation, which is applied on the
            // left of the pose.
            this.tempVector1.scale(-deltaTime);
            QuaternionUtils.toRotationMatrix(this.tempVector1, this.rotationMatrix);
            tempMatrix7.set(this.poseMatrix);
            Matrix3.multiply(this.rotationMatrix, this.poseMatrix, tempMatrix7);
            this.poseMatrix.set(tempMatrix7);
            this.updateCovariance();
            this.scaledNoise.set(this.measurementMatrix);
            // Gyroscope noise grows with dt squared, so at a dt of 0.01 each covariance diagonal
            // entry gains 0.0001.
            this.scaledNoise.scale(deltaTime * deltaTime);
            this.covariance.add(this.scaledNoise);
        }

        this.lastTimestamp = timestamp;
        // The raw rate is kept for extrapolation in getRotatedMatrix.
        this.lastGyro.set(gyroValues);
    }

}
