package com.prilaren.zendavo.function.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import app.panorama.PanoramaController;
import app.panorama.PanoramaProgressDialog;

/** Panorama: offered with a gyroscope; the shutter starts the sweep, gyro events move it, the next tap stitches. */
public class PanoramaTest extends MainScreenTest {
    /** PanoramaController reads the gyroscope and memory once, when a start-up job first loads it. */
    @BeforeClass
    public static void gyroscope() {
        new ShadowSensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 6L << 30;
        new ShadowActivityManager().setMemoryInfo(memory);
    }

    @Test
    public void sweepThenStitch() throws InterruptedException {
        assertTrue(main.modeAdapter.modes.contains(4));
        selectMode(4);
        assertEquals(View.VISIBLE, main.binding.panoramaLayout.getVisibility());
        click(main.findViewById(R.id.home_take_photo));
        assertEquals(1, PanoramaController.stage);
        PanoramaIndicatorView indicator = main.binding.panoramaLayout.views.indicator;
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Turning at 0.3 rad/s, one reading a second.
        for (long s = 1; s <= 3; s++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setTimestamp(s * 1_000_000_000L).setValues(new float[]{0f, 0.3f, 0f}).build());
        }
        assertTrue(indicator.targetAngle > 0.15f);
        // The shutter ignores a repeat tap within 200 ms of wall-clock time.
        Thread.sleep(250);
        click(main.findViewById(R.id.home_take_photo));
        assertEquals(0, PanoramaController.stage);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PanoramaProgressDialog);
        // The stand-in mosaic stitches nothing: the code's own failure toast, and the dialog closes.
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog().isShowing(); i++) idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.photo_saved_failed), ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_message)).getText().toString());
        assertTrue(indicator.isFinished);
    }
}
