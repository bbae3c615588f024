package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivityTest;
import com.prilaren.zendavo.album.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;

import java.io.File;

import album.ui.AlbumPaths;

@RunWith(RobolectricTestRunner.class)
public class HDRPreviewActivityTest {

    /** Apply saves the HDR image on show into the app's folder and lets the screen close. */
    static HDRPreviewActivity open() throws Exception {
        MediaStoreRows.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDRPreviewActivity.class)
                .putExtra("oriPath", LowLightPreviewActivityTest.jpeg("sky.jpg", 0xff303030).getPath())
                .putExtra("hdrPath", LowLightPreviewActivityTest.jpeg("sky_hdr.jpg", 0xffa0a0a0).getPath());
        return Robolectric.buildActivity(HDRPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void applySavesTheHdrImage() throws Exception {
        HDRPreviewActivity activity = open();
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed);
        File[] saved = new File(AlbumPaths.albumPath).listFiles((d, n) -> n.startsWith("sky_2"));
        assertTrue(activity.finishAllowed && saved.length == 1 && saved[0].length() > 0);
    }

    /** Apply once the HDR image's file is gone saves nothing, closes the loading dialog and lets the screen close. */
    @Test
    public void applyWithTheImageGoneUnblocksTheScreen() throws Exception {
        HDRPreviewActivity activity = open();
        new File(activity.pathMap.get(activity.indexList.get(0))).delete();
        int before = new File(AlbumPaths.albumPath).list() == null ? 0 : new File(AlbumPaths.albumPath).list().length;
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.finishAllowed && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, new File(AlbumPaths.albumPath).list() == null ? 0 : new File(AlbumPaths.albumPath).list().length);
    }

    /** The toggle shows the original or the HDR image. */
    @Test
    public void toggleShowsOriginalOrHdr() throws Exception {
        HDRPreviewActivity activity = open();
        activity.binding.ivEffectToggle.performClick();
        assertEquals(View.VISIBLE, activity.binding.ivOrigin.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.hdrPreviewView.getVisibility());
        activity.binding.ivEffectToggle.performClick();
        assertTrue(activity.hdrEnabled);
    }

    /** Another mode picked in the mode card is rendered beside the original and shown. */
    @Test
    public void rendersAnotherHdrMode() throws Exception {
        HDRPreviewActivity activity = open();
        activity.binding.cardView.performClick();
        assertEquals(View.VISIBLE, activity.binding.modeSelectView.getVisibility());
        activity.binding.tvTab3.performClick();
        activity.binding.tvModeAction.performClick();
        // The pages load in the background; the preview then turns to the new mode in a posted task.
        AlbumPreviewActivityTest.idleUntil(() -> activity.binding.hdrPreviewView.getSelectIndex() == 1);
        String rendered = activity.pathMap.get(activity.indexList.get(1));
        assertTrue(new File(rendered).length() > 0);
        assertEquals(1, activity.currentPosition);
    }

    /** Help closes the tip; cancel asks, then leaves without saving. */
    @Test
    public void helpAndCancel() throws Exception {
        HDRPreviewActivity activity = open();
        activity.binding.ivHelp.performClick();
        assertEquals(View.INVISIBLE, activity.binding.tipLayout.getVisibility());
        activity.binding.ivCancel.performClick();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.prilaren.zendavo.R.id.tv_callback_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Takes a photo on the main screen in the given mode and returns the screen it opens. */
    static Intent capture(int function) throws Exception {
        StartApp.startServers();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
        FunctionMode.currentFunction = function; // the mode the strip has selected
        main.findViewById(com.prilaren.zendavo.R.id.home_take_photo).performClick();
        // Also runs what ButterKnife posts to turn its static click debounce back on for later tests.
        AlbumPreviewActivityTest.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Green of the centre pixel of a saved image. */
    static int green(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        return (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) >> 8) & 255;
    }

    /** A photo taken in HDR mode is processed and opens this screen on the original and the HDR image. */
    @Test
    @Config(shadows = JpegCameraShadow.class)
    public void hdrCaptureOpensThePreview() throws Exception {
        Intent preview = capture(9);
        assertEquals(HDRPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(green(preview.getStringExtra("hdrPath")) != green(preview.getStringExtra("oriPath")));
    }
}
