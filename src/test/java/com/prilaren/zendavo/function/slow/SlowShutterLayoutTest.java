/*
 * Registers a camera whose characteristics report manual sensor control, then reloads the mode
 * list and selects the slow-shutter panel. From there it picks a length and takes a capture. The
 * order matters: the camera is added before modeAdapter.load, and the list is notified before a
 * mode is selected. The checks are the stored slowShutterLength preference and one saved IMG_
 * file.
 */
package com.prilaren.zendavo.function.slow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.CameraSettings;

import com.prilaren.zendavo.function.MainScreenTest;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Slow shutter: offered on a camera with manual sensor control; the length is stored and a capture is saved. */
@org.robolectric.annotation.Config(shadows = {app.camera.CaptureSessionShadow.class, app.camera.CaptureSessionShadow.JpegImage.class})
public class SlowShutterLayoutTest extends MainScreenTest {
    @Test
    public void lengthStoredAndCaptureSaved() {
        // Built through Robolectric's shadow, whose only capability entry is MANUAL_SENSOR.
        CameraCharacteristics manual = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(manual)).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR});
        // Added as camera id "0" to the shadow CameraManager before the mode list is reloaded.
        shadowOf((CameraManager) main.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", manual);
        main.modeAdapter.load(main);
        // Tells the RecyclerView that its data changed so it shows the reloaded modes before one
        // is selected.
        main.binding.modeList.getAdapter().notifyDataSetChanged();
        selectMode(8);
        SlowShutterLayout panel = main.binding.slowShutterLayout;
        click(panel.findViewById(R.id.tab_slow_length));
        RecyclerView lengths = panel.findViewById(R.id.rv_slow_length);
        // The list is laid out by hand at 2000x300 so its items get view holders;
        // findViewHolderForAdapterPosition returns null for items not laid out.
        lengths.measure(2000, 300);
        lengths.layout(0, 0, 2000, 300);
        click(lengths.findViewHolderForAdapterPosition(2).itemView);
        // Tapping position 2 must store 2; the default of -1 makes a missing key fail the check.
        assertEquals(2, CameraSettings.getInstance().store.prefs.getInt("slowShutterLength", -1));
        click(main.findViewById(R.id.home_take_photo));
        // Waits up to 100 x 100 ms, stopping once an IMG_ file exists.
        for (int i = 0; i < 100 && saved("IMG_").length == 0; i++) idle(100);
        assertEquals(1, saved("IMG_").length);
    }
}
