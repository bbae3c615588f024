package com.prilaren.zendavo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import album.ui.AlbumPaths;
import album.ui.PhotoScanner;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    /** Lets the app's background threads run (real time) and the main looper catch up, until done. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opened as the album grid opens it: shows the photo, shares it, and delete removes its file. */
    @Test
    public void showsSharesAndDeletesThePhoto() throws Exception {
        File[] media = AlbumActivityTest.saveMedia();
        // AlbumPaths keeps the storage root of the first test in this JVM, as the app keeps its own.
        ShadowEnvironment.setExternalStorageDirectory(new File(AlbumPaths.albumPath).getParentFile().getParentFile().toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class)
                .putExtra("toPreviewCameraMediaBean", (app.media2.MediaItem) PhotoScanner.loadWritableItems().get(0))
                .putExtra("previewIndex", 0);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        idleUntil(() -> activity.mediaList.size() == 2);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(media[0].getPath(), activity.currentMedia.path);

        shadowOf(activity).clearNextStartedActivities(); // the cold-start hand-over to the splash
        activity.binding.ivShare.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(media[0].getName()));

        activity.binding.ivEdit.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131297465).performClick();
        idleUntil(() -> !media[0].exists());
        assertFalse(media[0].exists());
        assertEquals(1, activity.mediaList.size());
    }
}
