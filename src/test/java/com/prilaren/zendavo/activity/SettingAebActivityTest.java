/*
 * Drives the exposure bracketing settings screen under Robolectric on a fixed 360 by 760 dp
 * extra-high-density screen with native graphics. It reaches the screen as a user would: it opens
 * the settings activity, taps its row, then builds the activity from the intent that tap started.
 * One test walks both pickers, the bar toggle and the back button, checking the stored
 * CameraSettings values and the labels shown. The other takes a screenshot and checks that both
 * value labels end before the right side margin.
 */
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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SettingAebActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        // StartApp brings the servers up once for the whole class, before any activity here is
        // built.
        StartApp.startServers();
    }

    /** The settings screen's exposure-bracket row opens the AEB settings. */
    private static SettingAebActivity open() throws Exception {
        SettingActivity settings = SettingActivityTest.open();
        tap(settings, R.id.ll_exposure_bracket);
        // getNextStartedActivity takes the intent the row tap queued, so it has to be read right
        // after the tap; building from it gives the screen the extras the settings screen passed.
        return Robolectric.buildActivity(SettingAebActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void countStepAndBarAreStored() throws Exception {
        SettingAebActivity activity = open();
        tap(activity, R.id.ll_aeb_count);
        // Count index 2 is expected to store and show 7, and step index 3 to store and show "2",
        // so a change in either list's order breaks these checks.
        pick(activity.binding.aebCountLayout, 2);
        tap(activity, R.id.ll_aeb_step);
        pick(activity.binding.aebStepLayout, 3);
        assertEquals(7, CameraSettings.getAebCount());
        assertEquals("7", activity.binding.tvAebCount.getText().toString());
        assertEquals("2", CameraSettings.getAebStep());
        assertEquals("2", activity.binding.tvAebStep.getText().toString());
        // The bar flag's starting value isn't set here, so it is read first; the tap must then
        // invert both the stored flag and the icon's selected state.
        boolean shown = CameraSettings.isShowAeb();
        tap(activity, R.id.ll_aeb_display);
        assertNotEquals(shown, CameraSettings.isShowAeb());
        assertEquals(!shown, activity.binding.ivDisplayAeb.isSelected());
        tap(activity, R.id.iv_setting_back);
        assertTrue(activity.isFinishing());
    }

    /** Both values sit inside the screen with the rows' side margin, not against its edge. */
    @Test
    public void valuesShowInsideTheScreen() throws Exception {
        SettingAebActivity activity = open();
        StartApp.screenshot(activity, new java.io.File("target/screens/setting-aeb.png"));
        int width = activity.getWindow().getDecorView().getWidth();
        // 16 dp in pixels: density is 2 at xhdpi, so 32 px, and with a 720 px wide window each
        // label must end at or before x = 688.
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (android.widget.TextView value : new android.widget.TextView[]{activity.binding.tvAebCount, activity.binding.tvAebStep}) {
            int[] at = new int[2];
            value.getLocationInWindow(at);
            // The message gives the label's right edge and the window width, so a failing run
            // shows how far the label overshoots.
            assertTrue("value ends at " + (at[0] + value.getWidth()) + " of " + width, at[0] + value.getWidth() <= width - margin);
        }
    }
}
