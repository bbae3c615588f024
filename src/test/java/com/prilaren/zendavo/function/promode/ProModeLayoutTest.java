package com.prilaren.zendavo.function.promode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.billing.CameraSettings;

import com.prilaren.zendavo.function.MainScreenTest;

import org.junit.Test;

/** Pro mode: the ISO dial sets a manual ISO, and Auto sets it back. */
public class ProModeLayoutTest extends MainScreenTest {
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void isoDialSetsManualIsoAndAutoResetsIt() {
        selectMode(3);
        ProModeLayout pro = main.binding.proModeLayout;
        click(pro.ui.tabIso);
        RotateSeekBar dial = pro.ui.rsbIso;
        assertEquals(View.VISIBLE, dial.getVisibility());
        float r = dial.bitmapSize * 0.45f;
        touch(dial, MotionEvent.ACTION_DOWN, dial.centerX, dial.centerY - r);
        touch(dial, MotionEvent.ACTION_MOVE, dial.centerX + r * 0.7f, dial.centerY - r * 0.7f);
        touch(dial, MotionEvent.ACTION_UP, dial.centerX + r * 0.7f, dial.centerY - r * 0.7f);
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
}
