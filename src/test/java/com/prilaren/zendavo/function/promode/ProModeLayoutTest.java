package com.prilaren.zendavo.function.promode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.hardware.camera2.CaptureRequest;
import android.view.MotionEvent;
import android.view.View;

import app.billing.CameraSettings;

import com.prilaren.zendavo.function.MainScreenTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.camera.CaptureSessionShadow;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;
import com.risingcabbage.hd.camera.R;

import java.io.File;

/** Pro mode: the ISO dial sets a manual ISO, and Auto sets it back; the dials and the focus wheel stop at their ends. */
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = CaptureSessionShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProModeLayoutTest extends MainScreenTest {
    @Rule
    public TestName name = new TestName();

    /** Tests named manualSensor... run on a back camera with Camera2 manual sensor control. */
    @Before
    @Override
    public void start() throws Exception {
        if (name.getMethodName().startsWith("manualSensor")) StartApp.manualSensorBackCamera();
        super.start();
    }

    @Test
    public void isoDialSetsManualIsoAndAutoResetsIt() {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        turn(pro.ui.tabIso, pro.ui.rsbIso, 45);
        assertEquals(View.VISIBLE, pro.ui.rsbIso.getVisibility());
        assertNotEquals("auto", CameraSettings.getInstance().getIso());
        click(pro.ui.turnAuto);
        assertEquals("auto", CameraSettings.getInstance().getIso());
    }

    @Test
    public void focusListPicksReachTheCamera() {
        selectMode(3);
        android.hardware.Camera camera = ((app.camera.Camera1Controller) main.cameraConfig.camera).camera;
        camera.getParameters().set("focus-mode-values", "auto,macro,infinity,continuous-picture");
        ProModeLayout pro = main.binding.proModeLayout;
        click(pro.ui.tabFocus);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) pro.focusPanel.binding.bottomView;
        // The list: Auto, Macro, Lock, Infinity, Continuity.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("macro", camera.getParameters().getFocusMode());
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("infinity", camera.getParameters().getFocusMode());
    }

    @Test
    public void whiteBalancePresetReachesTheCamera() {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        click(pro.ui.tabWb);
        int daylight = 0;
        while (!"daylight".equals(pro.wbPanel.modes.get(daylight).tag)) daylight++;
        click(pro.wbPanel.binding.recyclerView.findViewHolderForAdapterPosition(daylight).itemView);
        android.hardware.Camera camera = ((app.camera.Camera1Controller) main.cameraConfig.camera).camera;
        assertEquals("daylight", camera.getParameters().getWhiteBalance());
    }

    /** Opens the tab and turns its dial 60 degrees clockwise, then 400 back, in 10-degree steps. */
    private void swing(ProModeMenuItemView tab, RotateSeekBar dial) {
        click(tab);
        touchAt(dial, MotionEvent.ACTION_DOWN, 0);
        for (int d = 10; d <= 60; d += 10) touchAt(dial, MotionEvent.ACTION_MOVE, d);
        for (int d = 50; d >= -340; d -= 10) touchAt(dial, MotionEvent.ACTION_MOVE, d);
        touchAt(dial, MotionEvent.ACTION_UP, -340);
        idle(0);
    }

    /** Turned back past their start, the dials stop at the camera's ends: no wrap to the other end. */
    @Test
    public void manualSensorDialsStopAtTheCamerasEnds() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        swing(pro.ui.tabShutter, pro.ui.rsbExposure);
        StartApp.screenshot(main, new File("target/screens/pro-dial-shutter-end.png"));
        // The camera's longest time (1/2 s).
        assertEquals(500_000_000L, (long) CaptureSessionShadow.repeating.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
        swing(pro.ui.tabEv, pro.ui.rsbEv);
        assertEquals(pro.proParams.maxExposure, (int) CaptureSessionShadow.repeating.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        swing(pro.ui.tabWb, pro.ui.rsbWb);
        StartApp.screenshot(main, new File("target/screens/pro-dial-wb-end.png"));
        assertEquals(pro.proParams.maxWbTemp + "K", pro.ui.tabWb.binding.tvParamValue.getText().toString());
    }

    /** AFB picked in the More panel: in Pro the source circle opens its dial, which stores the source distance the circle shows. */
    @Test
    public void manualSensorAfbSourceDialStoresTheDistanceItsCircleShows() throws Exception {
        com.prilaren.zendavo.view.top.TopBarMenuLayout bar = main.binding.topBarMenu;
        click(bar.binding.ivMore);
        click(bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(5)).itemView);
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        selectMode(3);
        com.prilaren.zendavo.function.promode.afb.AFBLayout afb = main.binding.proModeLayout.ui.afbLayout;
        tapAt(afb.findViewById(R.id.rl_afb_src), 0.5f, 0.5f);
        // From the stored 30 cm (a third of the dial) 60 degrees on: 5/9 of the lens' 10 dioptres, 18 cm.
        touchAt(afb.binding.sourceBar, MotionEvent.ACTION_DOWN, 0);
        for (int d = 10; d <= 60; d += 10) touchAt(afb.binding.sourceBar, MotionEvent.ACTION_MOVE, d);
        touchAt(afb.binding.sourceBar, MotionEvent.ACTION_UP, 60);
        StartApp.screenshot(main, new File("target/screens/pro-afb-panel.png"));
        assertEquals(50 / 9f, CameraSettings.prefStore.getFloat("KEY_AFB_SRC_DISTANCE", 0), 0.05f);
        assertEquals("0.18", afb.binding.sourceCircle.binding.title.getText().toString());
    }

    /** Presses the screen where the focus wheel's point at degrees clockwise from its top is shown. */
    private void pressWheel(FocusRsbView wheel, int action, float degrees) {
        float r = wheel.centerY - wheel.topMargin;
        double a = Math.toRadians(degrees);
        press(wheel, action, wheel.centerX + r * (float) Math.sin(a), wheel.centerY - r * (float) Math.cos(a));
    }

    /** Turns the focus wheel by degrees (negative: the finger goes left) in 5-degree steps. */
    private void turnWheel(FocusRsbView wheel, int degrees) {
        pressWheel(wheel, MotionEvent.ACTION_DOWN, 0);
        int step = degrees < 0 ? -5 : 5;
        for (int d = step; Math.abs(d) <= Math.abs(degrees); d += step) pressWheel(wheel, MotionEvent.ACTION_MOVE, d);
        pressWheel(wheel, MotionEvent.ACTION_UP, degrees);
        idle(0);
    }

    /** At each end of the focus wheel the F tab names the mode, and the wheel draws its mode icons. */
    @Test
    public void manualSensorFocusWheelEndsNameTheirModeAndShowIcons() throws Exception {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        click(pro.ui.tabFocus);
        FocusRsbView wheel = pro.ui.focusRsbPanel;
        android.widget.TextView value = pro.ui.tabFocus.binding.tvParamValue;
        turnWheel(wheel, -90);
        StartApp.screenshot(main, new File("target/screens/pro-focus-wheel-end-right.png"));
        assertEquals(main.getString(R.string.Continuity), value.getText().toString());
        turnWheel(wheel, 10);
        assertEquals(main.getString(R.string.Infinity), value.getText().toString());
        turnWheel(wheel, 180);
        StartApp.screenshot(main, new File("target/screens/pro-focus-wheel-end-left.png"));
        assertEquals(main.getString(R.string.Continuity), value.getText().toString());
        turnWheel(wheel, -10);
        assertEquals(main.getString(R.string.Macro), value.getText().toString());
        for (android.util.Pair<android.graphics.Bitmap, Float> icon : wheel.leftBitmaps) assertNotNull(icon.first);
        for (android.util.Pair<android.graphics.Bitmap, Float> icon : wheel.rightBitmaps) assertNotNull(icon.first);
    }

    /** Taps a view past the settings screens' double-tap guard. */
    private void tapLater(View view) throws InterruptedException {
        Thread.sleep(1100);
        click(view);
    }

    /** A new AEB count picked in Settings shows on Pro's AEB bar as soon as Settings is left. */
    @Test
    public void aebCountFromSettingsReachesProOnReturn() throws Exception {
        com.prilaren.zendavo.view.top.TopBarMenuLayout bar = main.binding.topBarMenu;
        click(bar.binding.ivMore);
        click(bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(4)).itemView);
        selectMode(3);
        android.widget.TextView count = (android.widget.TextView) main.binding.proModeLayout.ui.aebLayout.binding.tvAebCount;
        assertEquals(View.VISIBLE, main.binding.proModeLayout.ui.aebLayout.getVisibility());
        String before = count.getText().toString();
        click(bar.binding.ivMode);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
        com.prilaren.zendavo.activity.SettingActivity settings = org.robolectric.Robolectric.buildActivity(
                com.prilaren.zendavo.activity.SettingActivity.class, started.intent).setup().get();
        tapLater(settings.findViewById(R.id.ll_exposure_bracket));
        com.prilaren.zendavo.function.promode.aeb.SettingAebActivity aeb = org.robolectric.Robolectric.buildActivity(
                com.prilaren.zendavo.function.promode.aeb.SettingAebActivity.class,
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        tapLater(aeb.findViewById(R.id.ll_aeb_count));
        click(((androidx.recyclerview.widget.RecyclerView) aeb.binding.aebCountLayout.findViewById(R.id.rv_size))
                .findViewHolderForAdapterPosition(2).itemView);
        String picked = aeb.binding.tvAebCount.getText().toString();
        assertNotEquals(before, picked);
        tapLater(aeb.findViewById(R.id.iv_setting_back));
        tapLater(settings.findViewById(R.id.iv_setting_back));
        org.robolectric.Shadows.shadowOf(main).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        idle(0);
        StartApp.screenshot(main, new File("target/screens/pro-aeb-after-settings.png"));
        assertEquals(picked, count.getText().toString());
    }
}
