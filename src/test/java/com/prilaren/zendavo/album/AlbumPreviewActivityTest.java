package com.prilaren.zendavo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import album.ui.AlbumPaths;
import album.ui.PhotoScanner;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.TouchMatrixView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = app.camera.JpegCameraShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** The preview as the album grid opens it, on the photo, with both items paged in. */
    public static AlbumPreviewActivity open() throws Exception {
        AlbumActivityTest.saveMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class)
                .putExtra("toPreviewCameraMediaBean", (app.media2.MediaItem) PhotoScanner.loadWritableItems().get(0))
                .putExtra("previewIndex", 0);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        idleUntil(() -> activity.mediaList.size() == 2);
        return activity;
    }

    /** Paging moves to the video; a pinch on the photo zooms it. */
    @Test
    public void pagesAndZoomsThePhoto() throws Exception {
        AlbumPreviewActivity activity = open();
        AlbumMediaAdapter.MediaViewHolder page = (AlbumMediaAdapter.MediaViewHolder)
                ((androidx.recyclerview.widget.RecyclerView) activity.binding.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        TouchMatrixView touch = (TouchMatrixView) page.binding.albumImage.binding.touchMatrixView;
        android.widget.ImageView image = (android.widget.ImageView) page.binding.albumImage.binding.imageView;
        // The photo and its fitted matrix are in before the pinch, or their late arrival resets the zoom.
        idleUntil(() -> image.getDrawable() != null);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // At a phone's density the first move stays within the touch slop, so the pinch moves on twice more.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            at[0].x = at[0].y = 100 - 20 * step;
            at[1].x = at[1].y = 120 + 20 * step;
            touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[step], step == 0 ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float[] values = new float[9];
        idleUntil(() -> {
            image.getImageMatrix().getValues(values);
            return values[Matrix.MSCALE_X] > 1.3f;
        });
        assertTrue(values[Matrix.MSCALE_X] > 1.3f);

        activity.binding.viewPager.setCurrentItem(1, false);
        idleUntil(() -> activity.currentIndex == 1);
        assertEquals(1, activity.currentIndex);
        assertTrue(activity.isVideo);
    }

    /** The info button opens the panel with the photo's format, size and resolution, and the video's. */
    @Test
    public void infoPanelShowsThePhotoDetails() throws Exception {
        AlbumPreviewActivity activity = open();
        activity.binding.ivInfo.performClick();
        idleUntil(() -> activity.binding.photoSizeText.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.binding.infoPanel.getVisibility());
        assertEquals("JPG", activity.binding.makeText.getText().toString());
        assertEquals("64*48px", activity.binding.photoSizeText.getText().toString());
        activity.binding.viewPager.setCurrentItem(1, false); // the video's panel
        idleUntil(() -> activity.binding.videoInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals("64*48", activity.binding.videoSizeText.getText().toString());
    }

    /** A photo whose EXIF holds an exposure time shows it in the info panel as a shutter speed. */
    @Test
    public void infoPanelShowsTheExposureTime() throws Exception {
        AlbumPreviewActivity activity = open();
        ExifInterface exif = new ExifInterface(activity.mediaList.get(0).path);
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.004");
        exif.saveAttributes();
        activity.binding.ivInfo.performClick();
        // Each page change reads the shown item's details again: to the video and back.
        activity.binding.viewPager.setCurrentItem(1, false);
        idleUntil(() -> activity.currentIndex == 1);
        activity.binding.viewPager.setCurrentItem(0, false);
        idleUntil(() -> activity.binding.exposureText.getText().toString().contains("/"));
        assertEquals(" 1/250s", activity.binding.exposureText.getText().toString());
        StartApp.screenshot(activity, new File("target/screens/fixes-preview-info.png"));
    }

    /** Edit opens the photo editor or, on the video's page, the video editor, with the item. */
    @Test
    public void editOpensTheEditorForTheItem() throws Exception {
        AlbumPreviewActivity activity = open();
        activity.binding.ivFavorite.performClick(); // the edit button
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(activity.mediaList.get(0).path, ((app.media2.MediaItem) edit.getParcelableExtra("FILE_BEAN_INTENT_KEY")).path);
        activity.binding.viewPager.setCurrentItem(1, false);
        idleUntil(() -> activity.currentIndex == 1);
        Thread.sleep(300); // edit taps 300 ms apart count
        activity.binding.ivFavorite.performClick();
        assertEquals(EditVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The camera button opens the camera; back hands the shown item's id to the album. */
    @Test
    public void cameraAndBackToTheAlbum() throws Exception {
        AlbumPreviewActivity activity = open();
        shadowOf(activity).clearNextStartedActivities();
        activity.binding.ivDelete.performClick(); // the camera button
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.mediaList.get(0).mediaId, shadowOf(activity).getResultIntent().getIntExtra("beanId", -1));
    }

    /** From the camera screen the app starts with, the preview's camera button goes back to it: one camera screen remains. */
    @Test
    public void cameraButtonLeavesOneCameraScreen() throws Exception {
        StartApp.startServers();
        StartApp.backAndFrontCameras();
        java.util.List<Activity> task = new java.util.ArrayList<>(StartApp.launch(null, 2).subList(1, 2));
        AlbumPreviewActivity preview = open(); // as the album opens it from the camera screen's gallery button
        task.add(preview);
        shadowOf(preview).clearNextStartedActivities();
        preview.binding.ivDelete.performClick(); // the camera button
        StartApp.follow(task, shadowOf(preview).getNextStartedActivity());
        assertEquals(1, task.size());
        assertTrue(task.get(0) instanceof MainActivity && !task.get(0).isFinishing() && preview.isFinishing());
    }

    /** On the video's page the play button opens the player; play/pause toggles it; the bar seeks. */
    @Test
    public void playsTheVideo() throws Exception {
        AlbumPreviewActivity activity = openVideoPlayer();
        assertEquals(View.VISIBLE, activity.binding.videoPreviewView.getVisibility());
        assertTrue(activity.binding.videoPreviewView.player != null);
        VideoPreviewViewNew player = activity.binding.videoPreviewView;
        boolean wasPlaying = player.binding.secondImage.isSelected();
        player.binding.secondImage.performClick();
        assertEquals(!wasPlaying, player.binding.secondImage.isSelected());
        shadowOf(player.binding.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.binding.seekBar, player.binding.seekBar.getMax() / 2, true);
        assertEquals(2_500_000L, player.position);
    }

    /** The video player opens at full opacity; back closes it and the preview stays open. */
    @Test
    public void videoPlayerOpensOpaqueAndBackClosesIt() throws Exception {
        AlbumPreviewActivity activity = openVideoPlayer();
        assertEquals(1f, activity.binding.videoPreviewView.getAlpha(), 0f);
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.binding.videoPreviewView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Opens the preview, goes to the video's page and presses its play button until the player shows. */
    static AlbumPreviewActivity openVideoPlayer() throws Exception {
        AlbumPreviewActivity activity = open();
        android.media.MediaFormat format = android.media.MediaFormat.createVideoFormat("video/avc", 64, 48);
        format.setLong(android.media.MediaFormat.KEY_DURATION, 5_000_000L);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(activity.mediaList.get(1).path), format, new byte[16]);
        activity.binding.viewPager.setCurrentItem(1, false);
        idleUntil(() -> activity.currentIndex == 1);
        AlbumMediaAdapter.MediaViewHolder page = (AlbumMediaAdapter.MediaViewHolder)
                ((androidx.recyclerview.widget.RecyclerView) activity.binding.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(1);
        page.binding.thumbnailImage.performClick();
        idleUntil(() -> activity.binding.videoPreviewView.getVisibility() == View.VISIBLE);
        return activity;
    }
}
