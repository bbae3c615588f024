package com.prilaren.zendavo.function.promode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CaptureRequest;

import app.camera.CaptureSessionShadow;
import app.camera.JpegCameraShadow;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Pro shot with AEB on takes the AEB bar's count of photos at its step, on Camera1 and on Camera2; with AFB on
 * (Camera2) its count from the source to the target distance. Legacy graphics:
 * native ones hand a Camera2 JPEG reader's surface RGBA frames, which it refuses (JpegImage hands it a JPEG).
 */
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {CaptureSessionShadow.class, CaptureSessionShadow.JpegImage.class})
public class AebSeriesTest extends MainScreenTest {
    @Rule
    public final TestName test = new TestName();

    @Before
    @Override
    public void start() throws Exception {
        if (test.getMethodName().contains("Camera2")) StartApp.manualSensorBackCamera();
        JpegCameraShadow.exposures.clear();
        CaptureSessionShadow.captures.clear();
        super.start();
    }

    /** Picks the photo mode (4 AEB, 5 AFB) in Photo's top-bar panel, goes to Pro, taps the AEB bar's count and step, and presses the shutter. */
    private void shoot(int photoMode, int countTaps, int stepTaps) {
        TopBarMenuLayout bar = main.binding.topBarMenu;
        click(bar.binding.ivMore);
        click(bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(photoMode)).itemView);
        // The pick closes the panel; its tutorial shows the first time (its flag outlives a test) and the user closes it.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        selectMode(3);
        com.prilaren.zendavo.function.promode.aeb.AEBLayout aeb = main.binding.proModeLayout.ui.aebLayout;
        for (int i = 0; i < countTaps; i++) click(aeb.binding.tvAebCount);
        for (int i = 0; i < stepTaps; i++) click(aeb.binding.tvAebStep);
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_take_photo));
        idle(6000);
    }

    @Test
    public void aebOnCamera1TakesTheCountAtTheStep() throws Exception {
        // 5 photos 1 EV apart: the camera steps 0.5 EV, so 2 steps each, the first at the current EV.
        shoot(4, 1, 0);
        assertEquals(5, saved("IMG_").length);
        assertEquals(Arrays.asList(0, -4, -2, 2, 4), JpegCameraShadow.exposures);
    }

    @Test
    public void aebOnCamera2TakesTheCountAtTheStep() throws Exception {
        // 3 photos 0.3 EV apart (1 -> 2 -> 0.3): one 0.5 EV step each, the first at the current EV.
        shoot(4, 0, 2);
        assertEquals(3, saved("IMG_").length);
        List<Integer> evs = new ArrayList<>();
        for (CaptureRequest request : CaptureSessionShadow.captures) evs.add(request.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(Arrays.asList(0, -1, 1), evs);
    }

    @Test
    public void aebOnCamera2WithAManualExposureStepsTheExposureTime() throws Exception {
        // Pro's stored ISO 100 and 1/100 s (Pro opens the camera at them, AE off); 3 photos 1 EV apart.
        app.billing.CameraSettings.preferences.putString("3KEY_PRO_MODE_ISO", "100");
        app.billing.CameraSettings.preferences.putLong("3KEY_PRO_MODE_EXPOSURE_TIME", 10_000_000L);
        shoot(4, 0, 0);
        List<Long> times = new ArrayList<>();
        for (CaptureRequest request : CaptureSessionShadow.captures) times.add(request.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
        assertEquals(Arrays.asList(10_000_000L, 5_000_000L, 20_000_000L), times);
    }

    @Test
    public void afbOnCamera2TakesTheCountFromSourceToTarget() throws Exception {
        // 3 photos, AF off, from the source (30 cm, 3.33 dioptres) to the target (3 m) distance.
        shoot(5, 0, 0);
        assertEquals(3, saved("IMG_").length);
        float[] distances = new float[CaptureSessionShadow.captures.size()];
        for (int i = 0; i < distances.length; i++) {
            assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, (int) CaptureSessionShadow.captures.get(i).get(CaptureRequest.CONTROL_AF_MODE));
            distances[i] = CaptureSessionShadow.captures.get(i).get(CaptureRequest.LENS_FOCUS_DISTANCE);
        }
        assertArrayEquals(new float[]{10 / 3f, 11 / 6f, 1 / 3f}, distances, 1e-4f);
    }
}
