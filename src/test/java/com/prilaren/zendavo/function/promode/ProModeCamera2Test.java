package com.prilaren.zendavo.function.promode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.view.MotionEvent;

import app.billing.CameraSettings;
import app.camera.CaptureSessionShadow;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

/** Pro mode on a back camera with Camera2 manual sensor control: the dials reach the camera's request. */
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = CaptureSessionShadow.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProModeCamera2Test extends MainScreenTest {
    @Before
    @Override
    public void start() throws Exception {
        StartApp.manualSensorBackCamera();
        super.start();
    }

    /** Turned an eighth of a turn clockwise, then 400 degrees back, the ISO dial stops at the camera's top ISO (no wrap). */
    @Test
    public void isoDialReachesThePreviewAndThePhotoRequests() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        turn(pro.ui.tabIso, pro.ui.rsbIso, 45);
        touchAt(pro.ui.rsbIso, MotionEvent.ACTION_DOWN, 45);
        for (int d = 35; d >= -355; d -= 10) touchAt(pro.ui.rsbIso, MotionEvent.ACTION_MOVE, d);
        touchAt(pro.ui.rsbIso, MotionEvent.ACTION_UP, -355);
        idle(0);
        StartApp.screenshot(main, new File("target/screens/pro-camera2-iso.png"));
        int iso = Integer.parseInt(CameraSettings.getInstance().getIso());
        assertEquals(1600, iso);
        assertPreviewAndPhotoRunAt(iso);
    }

    /** An S turn from auto runs the preview and the photo at the ISO it stores, with AE off. */
    @Test
    public void shutterTurnFromAutoRunsThePreviewAndThePhotoAtTheStoredIso() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        turn(pro.ui.tabShutter, pro.ui.rsbExposure, 45);
        assertPreviewAndPhotoRunAt(Integer.valueOf(CameraSettings.getInstance().getIso()));
    }

    /** The preview request, and the photo a shutter tap takes, have AE off and the given ISO. */
    private void assertPreviewAndPhotoRunAt(Integer iso) {
        CaptureRequest request = CaptureSessionShadow.repeating;
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, (int) request.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(iso, request.get(CaptureRequest.SENSOR_SENSITIVITY));
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_take_photo));
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, (int) CaptureSessionShadow.captured.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(iso, CaptureSessionShadow.captured.get(CaptureRequest.SENSOR_SENSITIVITY));
    }

    @Test
    public void evDialAfterAManualIsoGivesTheExposureBackToTheCamera() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        turn(pro.ui.tabIso, pro.ui.rsbIso, 45);
        turn(pro.ui.tabEv, pro.ui.rsbEv, 45);
        CaptureRequest request = CaptureSessionShadow.repeating;
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON, (int) request.get(CaptureRequest.CONTROL_AE_MODE));
        assertTrue(request.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) != 0);
    }

    /** Opens the WB tab's preset panel (Auto swaps the slider for it) and picks the preset. */
    private void pickWhiteBalance(ProModeLayout pro, String tag) {
        click(pro.ui.tabWb);
        click(pro.ui.turnAuto);
        int i = 0;
        while (!tag.equals(pro.wbPanel.modes.get(i).tag)) i++;
        click(pro.wbPanel.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void proValuesOutlastAWhiteBalancePickAndAModeSwitch() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        turnFocus(pro);
        float distance = CaptureSessionShadow.repeating.get(CaptureRequest.LENS_FOCUS_DISTANCE);
        turn(pro.ui.tabEv, pro.ui.rsbEv, 45);
        int ev = CaptureSessionShadow.repeating.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
        String shown = pro.ui.tabEv.binding.tvParamValue.getText().toString();
        pickWhiteBalance(pro, "daylight");
        StartApp.screenshot(main, new File("target/screens/pro-camera2-ev-after-wb.png"));
        assertEquals(shown, pro.ui.tabEv.binding.tvParamValue.getText().toString());
        // Video and back to Pro: the camera is opened again.
        selectMode(2);
        selectMode(3);
        StartApp.screenshot(main, new File("target/screens/pro-camera2-reopened.png"));
        CaptureRequest request = CaptureSessionShadow.repeating;
        assertEquals((Integer) ev, request.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals((Integer) CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT, request.get(CaptureRequest.CONTROL_AWB_MODE));
        assertEquals((Integer) CaptureRequest.CONTROL_AF_MODE_OFF, request.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals(distance, request.get(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);
        assertEquals(shown, pro.ui.tabEv.binding.tvParamValue.getText().toString());
    }

    @Test
    public void scenesItemOffersTheCamerasScenesAndThePickReachesTheRequest() throws Exception {
        selectMode(2); // video: Photo has no Scenes item
        com.prilaren.zendavo.view.top.TopBarMenuLayout bar = main.binding.topBarMenu;
        click(bar.binding.ivMore);
        click(bar.binding.rvFeature.findViewHolderForAdapterPosition(bar.featureAdapter.items.indexOf(5)).itemView);
        StartApp.screenshot(main, new File("target/screens/camera2-scenes.png"));
        int night = bar.flashModeAdapter.items.indexOf("night");
        click(bar.binding.rvScene.findViewHolderForAdapterPosition(night).itemView);
        assertEquals(CaptureRequest.CONTROL_SCENE_MODE_NIGHT, (int) CaptureSessionShadow.repeating.get(CaptureRequest.CONTROL_SCENE_MODE));
        // The front camera (Camera1: auto and night) has no portrait: the panel offers its own scenes.
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_btn_change));
        click(bar.binding.ivMore);
        click(bar.binding.rvFeature.findViewHolderForAdapterPosition(bar.featureAdapter.items.indexOf(5)).itemView);
        StartApp.screenshot(main, new File("target/screens/camera2-front-scenes.png"));
        assertEquals(java.util.Arrays.asList("auto", "night", "back"), bar.flashModeAdapter.items);
    }

    /** On a display turned a quarter (sensors at 0), the back camera's photo turns back by it, the front (Camera1) one's with it. */
    @Test
    public void photoOrientationFollowsTheDisplayAndTheFacing() throws Exception {
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(android.view.Surface.ROTATION_90);
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_btn_change));
        assertEquals("90", ((app.camera.Camera1Controller) main.cameraConfig.camera).camera.getParameters().get("rotation"));
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_btn_change));
        click(main.findViewById(com.risingcabbage.hd.camera.R.id.home_take_photo));
        assertEquals((Integer) 270, CaptureSessionShadow.captured.get(CaptureRequest.JPEG_ORIENTATION));
    }

    /** Opens the F tab; a finger on the turntable's top edge at its centre drags to the left. */
    private FocusRsbView turnFocus(ProModeLayout pro) {
        click(pro.ui.tabFocus);
        FocusRsbView dial = pro.ui.focusRsbPanel;
        float y = dial.topMargin;
        press(dial, MotionEvent.ACTION_DOWN, dial.centerX, y);
        press(dial, MotionEvent.ACTION_MOVE, dial.centerX - 2 * dial.arcHeight, y);
        press(dial, MotionEvent.ACTION_UP, dial.centerX - 2 * dial.arcHeight, y);
        idle(0);
        return dial;
    }

    @Test
    public void focusTurntableSetsTheLensDistanceOfThePreviewRequest() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        FocusRsbView dial = turnFocus(pro);
        assertEquals("dial centred", main.getWindow().getDecorView().getWidth() / 2f, dial.centerX, 1f);
        StartApp.screenshot(main, new File("target/screens/pro-camera2-focus-turned.png"));
        CaptureRequest request = CaptureSessionShadow.repeating;
        assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, (int) request.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals(pro.proParams.focusDistance, request.get(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);
        assertTrue("distance " + pro.proParams.focusDistance, pro.proParams.focusDistance > 0f && pro.proParams.focusDistance < 10f);
    }

    @Test
    public void isoTurnedBeforeAShutterTurnComesBackAfterAModeSwitch() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        // An eighth turn anticlockwise: ISO 50 (clockwise gives 800, what a dial start used to store).
        turn(pro.ui.tabIso, pro.ui.rsbIso, -45);
        Integer iso = CaptureSessionShadow.repeating.get(CaptureRequest.SENSOR_SENSITIVITY);
        // The S turn's start stores the ISO the camera runs at; video and back to Pro opens the camera again at it.
        turn(pro.ui.tabShutter, pro.ui.rsbExposure, 45);
        selectMode(2);
        selectMode(3);
        StartApp.screenshot(main, new File("target/screens/pro-camera2-iso-reopened.png"));
        assertEquals(iso, CaptureSessionShadow.repeating.get(CaptureRequest.SENSOR_SENSITIVITY));
        assertEquals(iso + "", pro.ui.tabIso.binding.tvParamValue.getText().toString());
    }
}
