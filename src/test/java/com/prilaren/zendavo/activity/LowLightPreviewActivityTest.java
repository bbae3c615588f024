/*
 * Checks the low-light preview screen using small solid-colour JPEGs written to the cache folder.
 * open() builds the screen from an intent whose oriPath and lightPath point at two such files. The
 * save tests click the view with the raw id, wait until finishAllowed turns true, and then look in
 * the album folder. jpeg() and open() are also used by the HDR and layout tests. The last test
 * instead takes a photo on the main screen, with the camera shadow producing JPEGs, and compares
 * the green channel of the two images it hands on.
 */
package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivityTest;
import com.prilaren.zendavo.album.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.billing.CameraSettings;
import app.camera.JpegCameraShadow;

import java.io.File;
import java.io.FileOutputStream;

import album.ui.AlbumPaths;

/**
 * A phone-sized configuration with native graphics, so decoded bitmaps hold real pixels that
 * getPixel can read.
 */
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LowLightPreviewActivityTest {

    /**
     * Writes a 64×48 image filled with one ARGB colour as a JPEG at quality 90, replacing any
     * cache file of the same name. JPEG is lossy, so the tests compare colours relatively rather
     * than exactly.
     */
    static File jpeg(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Apply saves the effect image into the app's folder and lets the screen close. */
    static LowLightPreviewActivity open() throws Exception {
        MediaStoreRows.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowLightPreviewActivity.class)
                .putExtra("oriPath", jpeg("night.jpg", 0xff101010).getPath())
                .putExtra("lightPath", jpeg("night_light.jpg", 0xff808080).getPath());
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(LowLightPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void applySavesTheEffectImage() throws Exception {
        LowLightPreviewActivity activity = open();
        // The same raw view id is clicked by the HDR test.
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed);
        // Only the saved copy lands in the album folder; night.jpg and night_light.jpg stay in the
        // cache folder, so exactly one match is expected.
        File[] saved = new File(AlbumPaths.albumPath).listFiles((d, n) -> n.startsWith("night_"));
        assertTrue(activity.finishAllowed && saved.length == 1 && saved[0].length() > 0);
    }

    /** Apply once the effect image's file is gone saves nothing, closes the loading dialog and lets the screen close. */
    @Test
    public void applyWithTheImageGoneUnblocksTheScreen() throws Exception {
        LowLightPreviewActivity activity = open();
        // The effect file is removed before the click, so the save finds no image to write.
        new File(activity.lightPath).delete();
        // A missing album folder makes list() return null, which is counted as zero files.
        int before = new File(AlbumPaths.albumPath).list() == null ? 0 : new File(AlbumPaths.albumPath).list().length;
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.finishAllowed && !ShadowDialog.getLatestDialog().isShowing());
        // An unchanged file count shows that nothing was saved.
        assertEquals(before, new File(AlbumPaths.albumPath).list() == null ? 0 : new File(AlbumPaths.albumPath).list().length);
    }

    /** The toggle shows the original (loaded once the view's size is known) or the effect; cancel asks, then leaves without saving. */
    @Test
    public void toggleAndCancel() throws Exception {
        LowLightPreviewActivity activity = open();
        activity.binding.ivEffectToggle.performClick();
        assertEquals(View.VISIBLE, activity.binding.ivOrigin.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.ivEffect.getVisibility());
        // The field holding the original is read once the toggle has shown it; it stays null until
        // the view's size is known.
        Bitmap shown = activity.binding.ivOrigin.bitmap;
        com.prilaren.zendavo.StartApp.screenshot(activity, new File("target/screens/fixes-lowlight-compare.png"));
        // The original was filled with 0xff101010, so a centre pixel of pure opaque black means
        // nothing was drawn.
        assertTrue(shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != 0xff000000);
        activity.binding.ivCancel.performClick();
        // Cancel first asks in a dialog; only its positive button finishes the screen.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.prilaren.zendavo.R.id.tv_callback_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    /** With low light on, a photo is brightened and opens this screen on the original and the effect. */
    @Test
    @Config(shadows = JpegCameraShadow.class)
    public void lowLightCaptureOpensThePreview() throws Exception {
        // A device in the low-light test group, as the start-up detection ranks it.
        com.prilaren.zendavo.RankedDeviceModesTest.rankedQualcommDevice();
        // Low light is switched on in the camera prefs before the capture, so the photo goes
        // through the brightening path.
        CameraSettings.prefs.putBoolean("lowLight", true);
        Intent preview = HDRPreviewActivityTest.capture(1);
        assertEquals(LowLightPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The brightened image's centre pixel must be greener than the original's.
        assertTrue(HDRPreviewActivityTest.green(preview.getStringExtra("lightPath")) > HDRPreviewActivityTest.green(preview.getStringExtra("oriPath")));
    }
}
