/*
 * Exercises the album grid at a phone's size: listing, thumbnails, duration labels, opening the
 * preview, multi-select by long press and drag, leaving multi-select, and deleting after a dialog.
 * saveMedia writes a 64x48 JPEG and a 1024-byte MP4 into AlbumPaths.albumPath and adds a
 * MediaStore row for each. The album loads them off the main thread, so each test waits with
 * AlbumPreviewActivityTest.idleUntil until two items are listed. open then lays the grid out at
 * 900x1200 px so that holders for positions 0 and 1 exist for cell to return. A long press is sent
 * as a down event followed by 300 ms of looper time. The layout and preview tests reuse saveMedia,
 * open, cell and touch.
 */
package com.prilaren.zendavo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.prilaren.zendavo.StartApp;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import album.ui.AlbumGridAdapter;
import album.ui.AlbumPaths;
import album.ui.PhotoScanner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    /** A photo (JPEG) and a video saved in DCIM/HD Camera and registered in MediaStore. */
    static File[] saveMedia() throws Exception {
        // PhotoScanner.skippedIds is static, so it is cleared to start this test's scan without
        // ids left by an earlier test.
        MediaStoreRows.register();
        PhotoScanner.skippedIds.clear();
        File dir = new File(AlbumPaths.albumPath);
        // mkdirs leaves an existing directory as it is; files left by an earlier test under the
        // same names are overwritten below.
        dir.mkdirs();
        File photo = new File(dir, "IMG_1.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(dir, "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        // Rows are added photo first, so the video is at row index 1, which oneHourVideoShowsHours
        // edits by index.
        MediaStoreRows.add(photo, "image/jpeg", 1);
        MediaStoreRows.add(video, "video/mp4", 3);
        return new File[]{photo, video};
    }

    /** The album lists the app's photo and video. */
    @Test
    public void listsPhotoAndVideo() throws Exception {
        File[] media = saveMedia();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // The list fills off the main thread. The wait gives up after 100 rounds, about 5 s of
        // sleeping, and the assert that follows then reports the shortfall.
        AlbumPreviewActivityTest.idleUntil(() -> activity.adapter.mediaItems.size() == 2);
        assertEquals(2, activity.adapter.mediaItems.size());
        assertEquals(media[0].getPath(), activity.adapter.mediaItems.get(0).path);
        assertEquals(media[1].getPath(), activity.adapter.mediaItems.get(1).path);
    }

    /** The album as the gallery button opens it, with both items listed and the grid laid out. */
    static AlbumActivity open() throws Exception {
        saveMedia();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        AlbumPreviewActivityTest.idleUntil(() -> activity.adapter.mediaItems.size() == 2);
        // An exact 900x1200 px measure and layout makes RecyclerView bind holders for both items.
        // Without it, findViewHolderForAdapterPosition returns null.
        activity.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        activity.binding.recyclerView.layout(0, 0, 900, 1200);
        return activity;
    }

    /**
     * Returns null for a position with no bound holder, for instance when the grid was never laid
     * out.
     */
    static AlbumGridAdapter.GridItemHolder cell(AlbumActivity activity, int position) {
        return (AlbumGridAdapter.GridItemHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event goes straight to the view, not
        // through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Each cell loads its thumbnail; a video cell shows its duration. */
    @Test
    public void gridShowsThumbnailsAndVideoDuration() throws Exception {
        AlbumActivity activity = open();
        // The thumbnail loads in the background, so the wait is on the drawable being set.
        AlbumPreviewActivityTest.idleUntil(() -> cell(activity, 0).binding.ivPic.getDrawable() != null);
        assertTrue(cell(activity, 0).binding.ivPic.getDrawable() != null);
        assertEquals(View.INVISIBLE, cell(activity, 0).binding.tvDurationContainer.getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 1).binding.tvDurationContainer.getVisibility());
        // Under an hour the label has two fields, minutes then seconds, each followed by a colon
        // and a space except the last.
        assertEquals("00: 05", cell(activity, 1).binding.tvVideoDuration.getText().toString());
    }

    /** A video of exactly one hour shows its hour field. */
    @Test
    public void oneHourVideoShowsHours() throws Exception {
        saveMedia();
        // 3600000 ms is 3600 s, exactly one hour, so the hour field appears: "01: 00: 00".
        MediaStoreRows.rows.get(1).put("duration", 3600000);
        // Built only after the row is changed, so the first scan reads the new duration; the
        // layout steps repeat those of open.
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        AlbumPreviewActivityTest.idleUntil(() -> activity.adapter.mediaItems.size() == 2);
        activity.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        activity.binding.recyclerView.layout(0, 0, 900, 1200);
        assertEquals("01: 00: 00", cell(activity, 1).binding.tvVideoDuration.getText().toString());
    }

    /** A tap opens the preview for result 1001; the bean id it hands back is kept for the next list. */
    @Test
    public void tapOpensPreviewAndTakesItsResult() throws Exception {
        AlbumActivity activity = open();
        // A down and an up with no looper time between them is a tap, not the 300 ms hold that
        // starts multi-select.
        touch(cell(activity, 1).itemView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(cell(activity, 1).itemView, MotionEvent.ACTION_UP, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(AlbumPreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("previewIndex", -1));
        // receiveResult routes to the activity's result handling, matched to request 1001 by the
        // intent, as if the preview had returned beanId 2.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("beanId", 2));
        assertEquals(2, activity.pendingBeanId);
    }

    /** Long press enters multi-select, a drag selects on, the top button selects all and clears. */
    @Test
    public void multiSelect() throws Exception {
        AlbumActivity activity = open();
        // A down held for 300 ms of looper time is a long press: it turns multi-select on with
        // cell 0 selected.
        touch(cell(activity, 0).itemView, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.multiSelectMode);
        View second = cell(activity, 1).itemView;
        // The move is sent to the sticky listener directly, 5 px inside the second cell's top-left
        // corner, so the drag reaches position 1 and both items are selected.
        activity.stickyListener.onTouchEvent(activity.binding.recyclerView, MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5, 0));
        assertEquals(2, activity.adapter.selectedPositions.size());
        activity.binding.deleteButton.performClick(); // the select-all button
        // With both items already selected, the first press clears them all and the second selects
        // both again.
        assertEquals(0, activity.adapter.selectedPositions.size());
        activity.binding.deleteButton.performClick();
        assertEquals(2, activity.adapter.selectedPositions.size());
    }

    /** In multi-select, the title bar's text button (shareButton) leaves it and clears the selection. */
    @Test
    public void selectionBarTextLeavesMultiSelect() throws Exception {
        AlbumActivity activity = open();
        touch(cell(activity, 0).itemView, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, activity.adapter.selectedPositions.size());
        StartApp.screenshot(activity, new File("target/screens/fixes-album-multiselect.png"));
        activity.binding.shareButton.performClick();
        assertFalse(activity.multiSelectMode);
        assertEquals(0, activity.adapter.selectedPositions.size());
        StartApp.screenshot(activity, new File("target/screens/fixes-album-after.png"));
    }

    /** The back arrow leaves multi-select first, then closes the album. */
    @Test
    public void backArrowClosesTheAlbumOutsideMultiSelect() throws Exception {
        AlbumActivity activity = open();
        touch(cell(activity, 0).itemView, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.binding.backButton.performClick();
        assertFalse(activity.multiSelectMode || activity.isFinishing());
        StartApp.screenshot(activity, new File("target/screens/fixes-album-back.png"));
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Delete asks first, then removes the selected file and its entry. */
    @Test
    public void deletesSelectionAfterConfirm() throws Exception {
        AlbumActivity activity = open();
        File photo = new File(activity.adapter.mediaItems.get(0).path);
        touch(cell(activity, 0).itemView, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.binding.selectToggle.performClick(); // the delete button
        // Nothing is deleted until the dialog is answered.
        assertTrue(photo.exists());
        ShadowDialog.getLatestDialog().findViewById(2131297465).performClick();
        // Deletion runs off the main thread. The wait ends only when the file is gone and the list
        // has shrunk to the video alone.
        AlbumPreviewActivityTest.idleUntil(() -> !photo.exists() && activity.adapter.mediaItems.size() == 1);
        assertFalse(photo.exists());
        assertEquals(1, activity.adapter.mediaItems.size());
    }
}
