/*
 * Tracks device orientation as a row-major 3x3 rotation matrix updated from sensor events.
 * Gyroscope events integrate the smoothed angular rate into rotationMatrix and baseRotationMatrix;
 * accelerometer events keep a low-passed unit gravity vector, and fuseRotation nudges
 * rotationMatrix so the rotated gravity moves toward the first gravity reading. Rotation-vector
 * events instead overwrite rotationMatrix with the rotation relative to an initial rotation-vector
 * sample. Scratch arrays are fields reused on every event, so concurrent calls would share them.
 */
package app.task;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prilaren.zendavo.MainActivity;

import java.util.ArrayList;

public final class OrientationSensorListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor gyroSensor;
    public final Sensor accelSensor;
    public final float[] gyroValues = new float[3];
    public boolean hasGyroSample;         // 是否已有陀螺仪样本
    /**
     * Nanosecond time of the previous gyroscope event; 0 means none yet, which skips integration
     * and blocks fuseRotation.
     */
    public long lastGyroTimestamp;

    /**
     * Smoothed first three rotation-vector components; only the rotation-vector branch writes
     * them.
     */
    public final float[] accelValues = new float[3];
    public boolean hasAccelSample;

    /**
     * Receives the same gyroscope steps as rotationMatrix but is never corrected or overwritten,
     * so it holds the pure gyroscope estimate from identity.
     */
    public final float[] baseRotationMatrix = new float[9];
    public final float[] quaternion = new float[4];
    public final float[] rotationMatrix = new float[9];

    public final float[] initialRotation = new float[9];
    public boolean hasInitialRotation;    // 是否已获取zero位置

    /**
     * tempMatrix serves as the correction matrix in fuseRotation and as a product buffer
     * elsewhere; each product is copied out before fuseRotation overwrites it.
     */
    public final float[] tempMatrix = new float[9];
    public final float[] gyroRotationMatrix = new float[9];
    public final float[] tempVector = new float[3];
    public final float[] resultMatrix = new float[9];
    public final float[] gravity = new float[3];

    /**
     * First normalized gravity reading, the fixed direction fuseRotation pulls the rotated gravity
     * toward.
     */
    public final float[] referenceGravity = new float[3];

    public boolean initialized = false;
    /**
     * Computes result = matrix · vector for a row-major 3x3 matrix; result is cleared while vector
     * is still being read, so the two must be different arrays.
     */
    public static void multiplyMatrixVector(float[] result, float[] matrix, float[] vector) {
        for (int i = 0; i < 3; i++) {
            result[i] = 0;
            for (int j = 0; j < 3; j++) {
                result[i] += matrix[i * 3 + j] * vector[j];
            }
        }
    }

    // Rotates the integrated matrix a small step towards the measured gravity direction
    public void fuseRotation() {
        if (lastGyroTimestamp == 0 || !initialized) return;

        float[] currentDown = gravity;
        float[] referenceDown = referenceGravity;
        float[] tempDown = tempVector;
        float[] rot = rotationMatrix;

        // Both vectors are unit length, so their dot product is the cosine of the angle between
        // them.
        multiplyMatrixVector(tempDown, rot, currentDown);
        double dot = tempDown[0] * referenceDown[0] + tempDown[1] * referenceDown[1] + tempDown[2] * referenceDown[2];
        // Near-parallel vectors are skipped, which also keeps acos from receiving values just
        // above 1 from float rounding.
        if (dot >= 0.99999999995) return;

        double angle = Math.acos(dot);
        // Only 2% of the error is removed per call, e.g. a 0.1 rad error gives a 0.002 rad
        // correction.
        double correctionAngle = angle * 0.02f;
        double cos = Math.cos(correctionAngle);

        // The axis is tempDown × referenceDown, so a positive rotation about it turns tempDown
        // toward referenceDown.
        double ax = tempDown[1] * referenceDown[2] - tempDown[2] * referenceDown[1];
        double ay = tempDown[2] * referenceDown[0] - tempDown[0] * referenceDown[2];
        double az = tempDown[0] * referenceDown[1] - tempDown[1] * referenceDown[0];
        double len = Math.sqrt(ax * ax + ay * ay + az * az);
        // Parallel or opposite vectors give a near-zero axis; no correction is applied then.
        if (len < 1e-5) return;
        ax /= len;
        ay /= len;
        az /= len;

        // Taking sin from cos loses no sign, because correctionAngle is at most 0.02·π.
        double sin = Math.sqrt(1.0 - cos * cos);
        double oneMinusCos = 1.0 - cos;

        // Axis-angle rotation matrix
        float[] correctionMatrix = tempMatrix;
        correctionMatrix[0] = (float)(ax * ax * oneMinusCos + cos);
        double xy = ax * ay * oneMinusCos;
        double zSin = sin * az;
        correctionMatrix[1] = (float)(xy - zSin);
        double xz = ax * az * oneMinusCos;
        double ySin = sin * ay;
        correctionMatrix[2] = (float)(xz + ySin);
        correctionMatrix[3] = (float)(xy + zSin);
        correctionMatrix[4] = (float)(ay * ay * oneMinusCos + cos);
        double yz = ay * az * oneMinusCos;
        double xSin = sin * ax;
        correctionMatrix[5] = (float)(yz - xSin);
        correctionMatrix[6] = (float)(xz - ySin);
        correctionMatrix[7] = (float)(yz + xSin);
        correctionMatrix[8] = (float)(az * az * oneMinusCos + cos);

        float[] resultMatrix = this.resultMatrix;
        // New rot = correction · rot, built in resultMatrix because rot is read throughout the
        // loop.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float sum = 0;
                for (int k = 0; k < 3; k++) {
                    sum += correctionMatrix[i * 3 + k] * rot[k * 3 + j];
                }
                resultMatrix[i * 3 + j] = sum;
            }
        }
        System.arraycopy(resultMatrix, 0, rot, 0, 9);
    }

    public OrientationSensorListener(MainActivity activity) {
        new ArrayList<>();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        for (int i = 0; i < 9; i++) rotationMatrix[i] = 0;
        rotationMatrix[0] = rotationMatrix[4] = rotationMatrix[8] = 1;
        System.arraycopy(rotationMatrix, 0, baseRotationMatrix, 0, 9);

        for (int i = 0; i < 3; i++) referenceGravity[i] = 0;
        initialized = false;
        hasInitialRotation = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不处理
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 重力向量融合 
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each axis keeps 80% of the old value and takes 20% of the sample; from zero, a first
            // sample (0, 0, 9.8) gives (0, 0, 1.96), normalized to (0, 0, 1).
            final float alpha = 0.8f;
            for (int i = 0; i < 3; i++) {
                gravity[i] = gravity[i] * alpha + event.values[i] * (1 - alpha);
            }
            // An all-zero vector is left as is to avoid dividing by zero.
            double norm = Math.sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2]);
            if (norm > 1e-8) {
                gravity[0] = (float)(gravity[0] / norm);
                gravity[1] = (float)(gravity[1] / norm);
                gravity[2] = (float)(gravity[2] / norm);
            }

            if (!initialized) {
                System.arraycopy(gravity, 0, referenceGravity, 0, 3);
                initialized = true;
            }
            fuseRotation();
            return;
        }

        // 陀螺仪
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // The first sample seeds the average; later ones weight stored and new values 0.5
            // each.
            if (!hasGyroSample) {
                System.arraycopy(event.values, 0, gyroValues, 0, 3);
                hasGyroSample = true;
            } else {
                float alpha = 0.5f;
                for (int i = 0; i < 3; i++)
                    gyroValues[i] = gyroValues[i] * alpha + event.values[i] * alpha;
            }
            if (lastGyroTimestamp != 0) {
                // Timestamps are nanoseconds: events 10,000,000 ns apart give dT = 0.01 s, and at
                // 2 rad/s theta = 0.02 rad.
                float dT = (event.timestamp - lastGyroTimestamp) * 1e-9f;
                float[] deltaRotationVector = gyroValues;


                float x = deltaRotationVector[0], y = deltaRotationVector[1], z = deltaRotationVector[2];
                double magnitude = Math.sqrt(x * x + y * y + z * z);
                if (magnitude > 1e-5) {
                    x = (float)(x / magnitude);
                    y = (float)(y / magnitude);
                    z = (float)(z / magnitude);
                }
                double theta = magnitude * dT;
                float stheta = (float)Math.sin(theta / 2);
                float ctheta = (float)Math.cos(theta / 2);

                // Quaternion (x, y, z, w) for a rotation of theta about the axis;
                // getRotationMatrixFromVector reads index 3 as the scalar part.
                quaternion[0] = x * stheta;
                quaternion[1] = y * stheta;
                quaternion[2] = z * stheta;
                quaternion[3] = ctheta;

                float[] gyroReferenceFrame = gyroRotationMatrix;
                SensorManager.getRotationMatrixFromVector(gyroReferenceFrame, quaternion);
                // Right-multiplying applies the step in the device's own frame; the product goes
                // through tempMatrix because rotationMatrix is read while it is built.
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        float sum = 0;
                        for (int k = 0; k < 3; ++k) {
                            sum += rotationMatrix[i * 3 + k] * gyroReferenceFrame[k * 3 + j];
                        }
                        tempMatrix[i * 3 + j] = sum;
                    }
                }
                System.arraycopy(tempMatrix, 0, rotationMatrix, 0, 9);
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        float sum = 0;
                        for (int k = 0; k < 3; ++k) {
                            sum += baseRotationMatrix[i * 3 + k] * gyroReferenceFrame[k * 3 + j];
                        }
                        tempMatrix[i * 3 + j] = sum;
                    }
                }
                System.arraycopy(tempMatrix, 0, baseRotationMatrix, 0, 9);
                fuseRotation();
            }
            lastGyroTimestamp = event.timestamp;
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR
                || event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {

            // 滤波
            if (!hasAccelSample) {
                // With only three values, getRotationMatrixFromVector derives the scalar part
                // itself.
                System.arraycopy(event.values, 0, accelValues, 0, 3);
                hasAccelSample = true;
            } else {
                float alpha = 0.8f;
                for (int i = 0; i < 3; i++)
                    accelValues[i] = accelValues[i] * alpha + event.values[i] * (1 - alpha);
            }
            // This local shadows the field: it is the scratch tempMatrix, while o below is the
            // field rotationMatrix.
            float[] rotationMatrix = this.tempMatrix;
            SensorManager.getRotationMatrixFromVector(rotationMatrix, accelValues);

            // The reference is recopied on each event until a sample whose fourth value is not 1
            // arrives, then stays fixed.
            if (!hasInitialRotation) {
                System.arraycopy(rotationMatrix, 0, initialRotation, 0, 9);
                hasInitialRotation = event.values[3] != 1;
            }

            float[] o = this.rotationMatrix;
            float[] result = initialRotation;

            // transpose(initialRotation) * current rotation
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    float sum = 0;
                    for (int k = 0; k < 3; ++k) {
                        // result[k*3+i] reads column i, i.e. the transpose, which inverts a
                        // rotation; o is identity when the current and reference samples match.
                        sum += result[k * 3 + i] * rotationMatrix[k * 3 + j];
                    }
                    o[i * 3 + j] = sum;
                }
            }
        }
    }


}
