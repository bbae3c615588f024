/*
 * Turns gyroscope angular velocity into a panorama view angle. Each sensor event integrates
 * values[1] into yaw and values[0] into pitch over the time since the previous event, clamps both,
 * and sends them to the callback scaled to [-1, 1], with pitch negated.
 */
package app.panorama;

import app.clicks.PanoramaScrollCallback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class GyroTracker {
    public float yaw = 0.0f;
    public float normalizedYaw = 0.0f;
    public float pitch = 0.0f;
    public boolean frozen = false;
    public float normalizedPitch = 0.0f;
    public final PanoramaScrollCallback callback;
    public long lastTimestamp = 0;
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The first event only records its timestamp, since dt needs a previous one.
            if (lastTimestamp == 0) {
                lastTimestamp = event.timestamp;
                return;
            }
            // While frozen, an event with values[1] above 0.5 is dropped without updating
            // lastTimestamp, so the next accepted event integrates over the whole gap.
            if (frozen) {
                float vel = event.values[1];
                if (vel > 0.5f) return;
            }
            // Timestamps are in nanoseconds; 1.0 rad/s over 20 ms adds 0.02 to yaw, a normalized
            // yaw of about 0.0064.
            float dt = (event.timestamp - lastTimestamp) * 1.0E-9f;
            yaw += event.values[1] * dt;
            // Yaw is clamped to [-pi, pi], pitch to [-20, 20] degrees
            if (yaw > 3.1415927f) {
                // At a bound the angle is pinned and that axis makes no callback, so its last
                // normalized value stays as sent.
                yaw = 3.1415927f;
            } else if (yaw < -3.1415927f) {
                yaw = -3.1415927f;
            } else {
                normalizedYaw = yaw / 3.1415927f;
                callback.onPanoramaScroll(normalizedYaw, -normalizedPitch);
            }
            pitch += event.values[0] * dt;
            if (pitch > 0.34906587f) {
                pitch = 0.34906587f;
            } else if (pitch < -0.34906587f) {
                pitch = -0.34906587f;
            } else {
                normalizedPitch = pitch / 0.34906587f;
                callback.onPanoramaScroll(normalizedYaw, -normalizedPitch);
            }
            lastTimestamp = event.timestamp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public GyroTracker(PanoramaScrollCallback callback) {
        this.callback = callback;
    }
}
