/*
 * Tests the watermark screen reached from the settings row, and the stamp its prefs put on a photo
 * taken from the main screen. One test walks every row and checks the preference each one stores.
 * The other sets a background stamp, launches the app with two shadowed cameras, takes a photo and
 * scans the saved file for shaded pixels. Prefs live in the process-wide CameraSettings store, so
 * after each test the @After step turns the stamp, the GPS style and position storing off.
 */
package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.pick;
import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.risingcabbage.hd.camera.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

import app.billing.CameraSettings;
import app.camera.JpegCameraShadow;
import app.camera.watermark.WatermarkPrefs;

/** The watermark screen the settings row opens, and the stamp its prefs put on a captured photo. */
@RunWith(RobolectricTestRunner.class)
public class SettingWatermarkActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    /** Later tests in this process share the prefs: their photos go unstamped and the splash asks for no location. */
    @After
    public void stampOff() {
        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_no");
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
        CameraSettings.setStorePosition(false);
    }

    @Test
    public void rowsStoreTheStampPrefs() throws Exception {
        SettingActivity settings = SettingActivityTest.open();
        tap(settings, R.id.setting_item_watermark);
        SettingWatermarkActivity activity = Robolectric.buildActivity(SettingWatermarkActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The master switch's starting value isn't set here, so it is read first, and the tap must
        // invert it.
        boolean total = WatermarkPrefs.isTotalEnabled();
        tap(activity, R.id.siv_watermark_switch);
        assertNotEquals(total, WatermarkPrefs.isTotalEnabled());
        tap(activity, R.id.siv_add_watermark_date);
        // Each row refills the shared bottomPopLayout, so each pick follows its own row's tap.
        // Date index 1 gives yyyymmdd, time index 1 gives 12 hour, style index 2 gives shadowed,
        // and color index 2 gives "#ffd36b".
        pick(activity.viewBinding.bottomPopLayout, 1);
        tap(activity, R.id.siv_add_watermark_time);
        pick(activity.viewBinding.bottomPopLayout, 1);
        tap(activity, R.id.siv_watermark_custom);
        pick(activity.viewBinding.bottomPopLayout, 2);
        tap(activity, R.id.siv_watermark_color);
        pick(activity.viewBinding.bottomPopLayout, 2);
        assertEquals("preference_stamp_dateformat_yyyymmdd", WatermarkPrefs.getDateFormat());
        assertEquals("preference_stamp_timeformat_12hour", WatermarkPrefs.getTimeFormat());
        assertEquals("preference_stamp_style_shadowed", CameraSettings.getString("SP_KEY_WM_TEXT_STYLE", null));
        assertEquals("#ffd36b", CameraSettings.getString("SP_KEY_WM_TEXT_COLOR", null));
        // A GPS style needs the location permission; with it the position is stored too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With location already granted, picking a GPS style also turns on position storing
        // without a permission request.
        tap(activity, R.id.siv_gps_style);
        pick(activity.viewBinding.bottomPopLayout, 1);
        assertEquals("preference_stamp_gpsformat_dms", WatermarkPrefs.getGpsStyle());
        assertTrue(CameraSettings.isStorePosition());
        // The size bar opens at the stored size and applies what it shows.
        tap(activity, R.id.siv_watermark_size);
        // Applying without moving the bar stores the size it opened at, which must come out as 10.
        tap(activity, R.id.tv_apply);
        assertEquals(10, CameraSettings.preferences.getInt("SP_KEY_WM_TEXT_SIZE", -1));
        // The position row toggles the preview flag; true is the default when the key is absent.
        boolean preview = CameraSettings.preferences.getBoolean("SP_KEY_WM_PREVIEW", true);
        tap(activity, R.id.siv_watermark_position);
        assertEquals(!preview, CameraSettings.preferences.getBoolean("SP_KEY_WM_PREVIEW", true));
        tap(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = JpegCameraShadow.class)
    public void capturedPhotoGetsTheStamp() throws Exception {
        // Registers legacy cameras 0 and 1 with facing equal to the id, which is back and front
        // under Camera.CameraInfo's facing constants.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // These are granted before launch so the main screen can open the camera and save the
        // photo without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_yes");
        CameraSettings.putSetting("SP_KEY_WM_TEXT_STYLE", "preference_stamp_style_background");
        CameraSettings.putSetting("SP_KEY_WM_TEXT_SIZE", 26);
        MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
        File dir = main.camera.galleryLookup.getSaveDir();
        // Emptying the save folder makes the first IMG_ file that appears this capture.
        for (File file : dir.listFiles()) file.delete();
        main.findViewById(R.id.home_take_photo).performClick();
        File[] files = null;
        // Saving finishes after the click returns. Each round advances the main looper 100 ms, for
        // up to 100 rounds, until an IMG_ file is present.
        for (int i = 0; i < 100 && (files == null || files.length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            files = dir.listFiles((d, name) -> name.startsWith("IMG_"));
        }
        Bitmap photo = BitmapFactory.decodeFile(files[0].getPath());
        // The camera hands over one flat colour; the stamp's shaded box is drawn over part of it.
        // (Robolectric's legacy canvas ignores the translation, so where the box lands isn't checked.)
        int shaded = 0;
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) {
                // A pixel whose blue channel is below 100 is counted as shaded; one such pixel is
                // enough to pass.
                if (Color.blue(photo.getPixel(x, y)) < 100) shaded++;
            }
        }
        assertTrue(shaded > 0);
        // The decoded bitmap must still be usable after the scan.
        assertFalse(photo.isRecycled());
    }
}
