package com.prilaren.zendavo.function.timelapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.function.timelapse.tutorial.TLTPart1Dialog;
import com.risingcabbage.hd.camera.R;

import app.dialog2.TextDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import timelapse.TimeLapseController;

/**
 * Time-lapse: the "?" opens its help, the shutter starts the capture with its progress, the next tap stops it;
 * after a stop or a failed export the screen is back at time-lapse's ready state.
 */
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeLapsLayoutTest extends MainScreenTest {
    @Test
    public void helpThenCaptureStartsAndStops() throws Exception {
        selectMode(7);
        TimeLapsLayout panel = main.binding.timeLapseLayout;
        click(panel.findViewById(R.id.icon_tl_info_question));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TLTPart1Dialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(main.findViewById(R.id.home_take_photo));
        assertTrue(TimeLapseController.Holder.INSTANCE.isRecording());
        assertEquals(View.VISIBLE, panel.binding.cvTlRecordingProgress.getVisibility());
        // While it records the top bar and the mode strip are hidden, as a video hides them.
        assertFalse(main.binding.topBarMenu.isShown() || main.binding.modeList.isShown());
        // The shutter ignores a repeat tap within 200 ms of wall-clock time (ClickThrottle "mainTakePhoto").
        Thread.sleep(250);
        click(main.findViewById(R.id.home_take_photo));
        assertFalse(TimeLapseController.Holder.INSTANCE.isRecording());
        idle(1000);
        StartApp.screenshot(main, new File("target/screens/time-lapse-stopped.png"));
        assertReady(panel);
        // Without a GPU the export fails at the first frame: its dialog shows over the ready screen.
        Thread.sleep(250);
        click(main.findViewById(R.id.home_take_photo));
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof TextDialog); i++) idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertReady(panel);
    }

    private void assertReady(TimeLapsLayout panel) {
        for (View shown : new View[]{main.binding.topBarMenu, main.binding.modeList, main.binding.previewImage, main.binding.thumbnailImage,
                panel.binding.tabTlCapture, panel.binding.tabTlInterval}) assertTrue(shown.isShown());
        assertFalse(panel.binding.cvTlRecordingProgress.isShown() || panel.binding.vTlInRecordingMask.isShown() || main.binding.gridImage.isShown());
        assertEquals(R.drawable.home_tab_btn_cam_normal, shadowOf(main.binding.overlayImage.getDrawable()).getCreatedFromResId());
    }
}
