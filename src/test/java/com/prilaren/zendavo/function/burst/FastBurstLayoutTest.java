/*
 * Drives the burst panel in mode 5 to pick a count of five and a 0.5 s interval, checks what
 * settings store, then presses the shutter and waits for exactly five saved images.
 */
package com.prilaren.zendavo.function.burst;

import static org.junit.Assert.assertEquals;

import app.billing.CameraSettings;

import com.prilaren.zendavo.function.MainScreenTest;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;

/** Fast burst: count and interval chosen on its panel, then the shutter saves each frame. */
public class FastBurstLayoutTest extends MainScreenTest {
    @Test
    public void burstOfFiveSavesFivePhotos() {
        selectMode(5);
        FastBurstLayout panel = main.binding.fastBurstLayout;
        click(panel.findViewById(R.id.rl_tab_num));
        click(panel.findViewById(R.id.tv_num_5));
        click(panel.findViewById(R.id.rl_tab_speed));
        click(panel.findViewById(R.id.tv_speed_0_5s));
        // Settings store the picked option's index, not its value: 1 for both the five-frame and
        // 0.5 s picks.
        assertEquals(1, CameraSettings.getBurstNum());
        assertEquals(1, CameraSettings.getBurstSpeed());
        click(main.findViewById(R.id.home_take_photo));
        // Polls up to 300 times at 100 ms, about 30 s, until five images exist.
        for (int i = 0; i < 300 && saved("IMG_").length < 5; i++) idle(100);
        // Extra idle lets any surplus frame land, so the exact count below catches overshoot.
        idle(2000);
        assertEquals(5, saved("IMG_").length);
    }
}
