/*
 * Checks the settings screen's HD preview row and its HDR and low-light sub-options. All three
 * switches start on. Turning the row off clears both stored flags and all three switches. Turning
 * low light back on also lights the master row but leaves HDR off. A screenshot is taken with the
 * row scrolled into view, and a last tap on the master row clears low light again.
 */
package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.setting.SettingItemView;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.billing.CameraSettings;

/** The settings screen's HD preview row and its HDR and low-light options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingHdPreviewTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    /**
     * A row's switch counts as on when the switch image in the SettingItemView's binding is
     * selected.
     */
    private static boolean on(SettingActivity activity, int id) {
        return ((ImageView) ((SettingItemView) activity.findViewById(id)).binding.switchOn).isSelected();
    }

    @Test
    public void hdPreviewRowAndOptionsStoreAndShowPreviewBeforeSave() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        assertTrue(on(activity, R.id.siv_hd_preview) && on(activity, R.id.siv_hd_preview_hdr) && on(activity, R.id.siv_hd_preview_low_light));
        SettingActivityTest.tap(activity, R.id.siv_hd_preview);
        // One tap on the master row must clear both stored options, not just its own switch.
        assertFalse(CameraSettings.isHdrPreviewBeforeSave() || CameraSettings.isLowLightPreviewBeforeSave());
        assertFalse(on(activity, R.id.siv_hd_preview) || on(activity, R.id.siv_hd_preview_hdr) || on(activity, R.id.siv_hd_preview_low_light));
        SettingActivityTest.tap(activity, R.id.siv_hd_preview_low_light);
        assertTrue(CameraSettings.isLowLightPreviewBeforeSave());
        assertFalse(CameraSettings.isHdrPreviewBeforeSave());
        assertTrue(on(activity, R.id.siv_hd_preview) && on(activity, R.id.siv_hd_preview_low_light));
        assertFalse(on(activity, R.id.siv_hd_preview_hdr));
        View row = activity.findViewById(R.id.siv_hd_preview);
        ((View) row.getParent().getParent()).scrollTo(0, row.getTop() - 200);
        StartApp.screenshot(activity, new File("target/screens/settings-hd-preview.png"));
        SettingActivityTest.tap(activity, R.id.siv_hd_preview);
        // Turning the master row off again clears the low-light flag it had relit, so the test
        // ends with both options stored off.
        assertFalse(CameraSettings.isLowLightPreviewBeforeSave());
    }
}
