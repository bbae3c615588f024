package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilaren.zendavo.album.AlbumPreviewActivityTest;
import com.prilaren.zendavo.album.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import album.ui.AlbumPaths;

@RunWith(RobolectricTestRunner.class)
public class HDRPreviewActivityTest {

    /** Apply saves the HDR image on show into the app's folder and lets the screen close. */
    @Test
    public void applySavesTheHdrImage() throws Exception {
        MediaStoreRows.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDRPreviewActivity.class)
                .putExtra("oriPath", LowLightPreviewActivityTest.jpeg("sky.jpg", 0xff303030).getPath())
                .putExtra("hdrPath", LowLightPreviewActivityTest.jpeg("sky_hdr.jpg", 0xffa0a0a0).getPath());
        HDRPreviewActivity activity = Robolectric.buildActivity(HDRPreviewActivity.class, intent).setup().get();
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed);
        File[] saved = new File(AlbumPaths.albumPath).listFiles((d, n) -> n.startsWith("sky_2"));
        assertTrue(activity.finishAllowed && saved.length == 1 && saved[0].length() > 0);
    }
}
