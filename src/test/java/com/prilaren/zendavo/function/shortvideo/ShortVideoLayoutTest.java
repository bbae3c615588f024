/*
 * Drives the short-video panel through the shared main-screen harness. It picks the 3 s length and
 * checks that CameraSettings holds 3. It then taps the shutter and waits for recording to end
 * without a second tap, and finally expects exactly one saved file with the VID_ prefix.
 */
package com.prilaren.zendavo.function.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.billing.CameraSettings;

import com.prilaren.zendavo.function.MainScreenTest;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;

/** Short video: the 3 s choice is stored, and the recording stops by itself into a saved video. */
public class ShortVideoLayoutTest extends MainScreenTest {
    @Test
    public void threeSecondVideoStopsByItselfAndIsSaved() {
        selectMode(6);
        click(main.binding.shortVideoLayout.findViewById(R.id.tv_video_3s));
        assertEquals(3, CameraSettings.getShortVideoTime());
        click(main.findViewById(R.id.home_take_photo));
        assertTrue(main.cameraConfig.isRecording());
        // Polls up to 300 times, idling 100 ms each, so recording gets about 30 s of simulated
        // time to stop by itself; the loop exits as soon as isRecording turns false.
        for (int i = 0; i < 300 && main.cameraConfig.isRecording(); i++) idle(100);
        assertFalse(main.cameraConfig.isRecording());
        assertEquals(1, saved("VID_").length);
    }
}
