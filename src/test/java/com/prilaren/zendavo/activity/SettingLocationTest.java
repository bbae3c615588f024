/*
 * Tests the store-location row through the whole permission flow. The first tap asks for coarse
 * and fine location. A denial that still allows a rationale brings a dialog that asks again. A
 * denial without a rationale brings a dialog that opens the app's system settings. A grant stores
 * the position, and switching the row off afterwards also resets the watermark's GPS style.
 */
package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.provider.Settings;

import com.prilaren.zendavo.StartApp;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.billing.CameraSettings;
import app.camera.watermark.WatermarkPrefs;

/** The store-location row: on asks for the location permission, off also drops the watermark's GPS style. */
@RunWith(RobolectricTestRunner.class)
public class SettingLocationTest {
    /**
     * The order matches the result arrays passed below, so each result lines up with its
     * permission by index.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    /**
     * Presses the button of the dialog shown most recently, which is the explaining dialog that
     * follows a denial.
     */
    private static void confirm() {
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_message_dialog_button).performClick();
    }

    @Test
    public void storeLocationAsksForPermissionAndOffClearsGpsStyle() throws Exception {
        // Starting with the position off makes the first tap an attempt to turn it on, which needs
        // the permission.
        CameraSettings.setStorePosition(false);
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.ll_location);
        // The row requests with this code, and the results below are delivered with the same code
        // so that the activity treats them as the answer to that request.
        assertEquals(100123, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Denied: the explaining dialog asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        activity.onRequestPermissionsResult(100123, LOCATION, new int[]{-1, -1});
        // The last request is kept before confirming, so the test can see that the dialog issued a
        // new request rather than leaving the old one in place.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        confirm();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Denied for good: the dialog opens the app's system settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        activity.onRequestPermissionsResult(100123, LOCATION, new int[]{-1, -1});
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Neither denial stored the position.
        assertFalse(CameraSettings.isStorePosition());
        // Granted: the position is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        tap(activity, R.id.ll_location);
        assertTrue(CameraSettings.isStorePosition());
        // Off: the watermark's GPS style goes back to none.
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_dms");
        tap(activity, R.id.ll_location);
        assertFalse(CameraSettings.isStorePosition());
        assertTrue(WatermarkPrefs.isGpsDisabled());
    }
}
