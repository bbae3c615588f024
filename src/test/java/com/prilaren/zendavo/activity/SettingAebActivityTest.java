package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.pick;
import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.CameraSettings;

/** The exposure bracketing screen the settings row opens: count, step, bar toggle, back. */
@RunWith(RobolectricTestRunner.class)
public class SettingAebActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void countStepAndBarAreStored() throws Exception {
        SettingActivity settings = SettingActivityTest.open();
        tap(settings, R.id.ll_exposure_bracket);
        SettingAebActivity activity = Robolectric.buildActivity(SettingAebActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        tap(activity, R.id.ll_aeb_count);
        pick(activity.binding.aebCountLayout, 2);
        tap(activity, R.id.ll_aeb_step);
        pick(activity.binding.aebStepLayout, 3);
        assertEquals(7, CameraSettings.getAebCount());
        assertEquals("7", activity.binding.tvAebCount.getText().toString());
        assertEquals("2", CameraSettings.getAebStep());
        assertEquals("2", activity.binding.tvAebStep.getText().toString());
        boolean shown = CameraSettings.isShowAeb();
        tap(activity, R.id.ll_aeb_display);
        assertNotEquals(shown, CameraSettings.isShowAeb());
        assertEquals(!shown, activity.binding.ivDisplayAeb.isSelected());
        tap(activity, R.id.iv_setting_back);
        assertTrue(activity.isFinishing());
    }
}
