package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.prilaren.zendavo.album.AlbumPreviewActivityTest;
import com.prilaren.zendavo.album.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import album.ui.AlbumPaths;

@RunWith(RobolectricTestRunner.class)
public class LowLightPreviewActivityTest {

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
    @Test
    public void applySavesTheEffectImage() throws Exception {
        MediaStoreRows.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowLightPreviewActivity.class)
                .putExtra("oriPath", jpeg("night.jpg", 0xff101010).getPath())
                .putExtra("lightPath", jpeg("night_light.jpg", 0xff808080).getPath());
        LowLightPreviewActivity activity = Robolectric.buildActivity(LowLightPreviewActivity.class, intent).setup().get();
        activity.findViewById(2131297482).performClick();
        AlbumPreviewActivityTest.idleUntil(() -> activity.finishAllowed);
        File[] saved = new File(AlbumPaths.albumPath).listFiles((d, n) -> n.startsWith("night_"));
        assertTrue(activity.finishAllowed && saved.length == 1 && saved[0].length() > 0);
    }
}
