package com.prilaren.zendavo.function.timelapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.function.timelapse.tutorial.TLTPart1Dialog;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import timelapse.TimeLapseController;

/** Time-lapse: the "?" opens its help, the shutter starts the capture with its progress, the next tap stops it. */
public class TimeLapsLayoutTest extends MainScreenTest {
    @Test
    public void helpThenCaptureStartsAndStops() throws InterruptedException {
        selectMode(7);
        TimeLapsLayout panel = main.binding.timeLapseLayout;
        click(panel.findViewById(R.id.icon_tl_info_question));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TLTPart1Dialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(main.findViewById(R.id.home_take_photo));
        assertTrue(TimeLapseController.Holder.INSTANCE.isRecording());
        assertEquals(View.VISIBLE, panel.binding.cvTlRecordingProgress.getVisibility());
        // The shutter ignores a repeat tap within 200 ms of wall-clock time (ClickThrottle "mainTakePhoto").
        Thread.sleep(250);
        click(main.findViewById(R.id.home_take_photo));
        assertFalse(TimeLapseController.Holder.INSTANCE.isRecording());
    }
}
