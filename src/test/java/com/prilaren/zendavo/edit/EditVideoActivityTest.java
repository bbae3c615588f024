/*
 * Robolectric tests that drive the video editor from start to save, each starting from
 * openSavedVideo. openSavedVideo writes a placeholder video, registers extractor tracks for the
 * editor's cache copies, starts the activity and hands it a surface. Each test then acts through
 * views, seekbar listeners and raw touch events, and asserts on editState, renderState, the player
 * and the undo stack. The main looper stays paused, so every action is followed by an explicit
 * idle, or by idleUntil where background threads must finish. The save test carries the started
 * intent into the result screen and drives it by hand.
 */
package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import com.prilaren.zendavo.ScreenCheck;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.edit.adjust.ParamItem;
import app.export.GLVideoExporter;
import app.media2.EndCause;
import app.media2.MediaItem;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.EditVideoTrimView;
import com.risingcabbage.hd.camera.R;
import editvideo.ExportProgressListener;

/** Opens a video the app saved, as the album preview's edit button does, and runs each editor job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivityTest {

    /** Lets the app's threads run and the main looper catch up, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: each sleeps 30 ms of real time so the app's threads can run, then
        // advances the paused main looper by 50 ms. The helper gives up silently after about 3 s
        // of real time and 5 s of looper time, so a condition that never comes true shows up as a
        // failing assertion afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A 2 s 320x240 H.264 video in the app's album folder; its samples are served by the extractor. */
    static EditVideoActivity openSavedVideo() throws Exception {
        // The directory is created under Robolectric's public DCIM directory; mkdirs simply
        // returns false when it already exists from an earlier test.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HD Camera");
        dir.mkdirs();
        File mp4 = new File(dir, "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            // The 64 zero bytes are never decoded: the file only has to exist, because samples are
            // served from the tracks registered below for the cache copies.
            out.write(new byte[64]);
        }
        // The item's size and duration match the track format below: 320x240 and 2000 ms, which is
        // 2_000_000 µs.
        MediaItem item = new MediaItem();
        item.path = mp4.getPath();
        item.width = 320;
        item.height = 240;
        item.duration = 2000;
        item.videoFlag = 1;
        // The editor works on a copy in its cache, named by the second it opens.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        // KEY_DURATION is in microseconds, so 2 s; this gives the total of "00:02" in the time
        // label checked later.
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        long now = System.currentTimeMillis();
        // The copy's name depends on the second the editor opens it, so 60 names are registered,
        // one for each second from now. Each name gets the same format and a 4096-byte sample
        // buffer, covering an open that happens up to 59 s later.
        for (int s = 0; s < 60; s++) {
            String copy = editvideo.EditVideoSession.INSTANCE.getEditVideoCacheDir() + GalleryLookup.formatTime(new Date(now + s * 1000L)) + ".mp4";
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy), format, new byte[4096]);
        }
        Intent intent = new Intent().putExtra("FILE_BEAN_INTENT_KEY", item);
        // setup runs create, start and resume. mediaInfo is filled in asynchronously, which is why
        // the method waits for it before returning.
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        idleUntil(() -> activity.mediaInfo != null);
        // The window's surface comes up.
        for (SurfaceHolder.Callback callback : shadowOf(activity.binding.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(activity.binding.surfaceView.getHolder());
        }
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        // The down time and event time are both now, with one pointer and meta state 0. The event
        // is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Plays and pauses, shows the time label, zooms and pans, and a double tap resets the zoom. */
    @Test
    public void playZoomAndReset() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        assertTrue(activity.mediaInfo.isValid());
        assertNotNull(activity.player);
        // The label reads current time / total time, at 0 s of the 2 s clip.
        assertEquals("00:00/00:02", activity.binding.videoTimeText.getText().toString());
        activity.binding.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is released on the main looper
        assertTrue(activity.player.isPlaying());
        assertTrue(activity.binding.playButton.isSelected());
        // The player's time is waited for, then 600 ms more of looper clock pass before pausing,
        // so playerTime must still be above 0 once paused.
        idleUntil(() -> activity.editState.playerTime > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.binding.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.player.isPlaying());
        assertTrue(activity.editState.playerTime > 0);

        View touchView = activity.binding.touchView;
        // There are two pointers, with ids 0 and 1, both at y 100. Between the two moves their gap
        // widens from 20 px to 100 px, after which the container's scale is expected to be 4.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[][] spans = {{100, 120}, {100, 200}};
        for (int i = 0; i < spans.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = spans[i][0];
            b.x = spans[i][1];
            a.y = b.y = 100;
            // Only ACTION_MOVE events are sent, with no pointer-down before them. The arguments
            // after the coords are meta state, button state, x and y precision, device id, edge
            // flags, source and flags.
            MotionEvent pinch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
            touchView.dispatchTouchEvent(pinch);
        }
        assertEquals(4f, activity.binding.videoContainer.getScaleX(), 0.01f);
        // A one-finger drag of +30 px in x moves translationX by exactly 30, even though the view
        // is scaled by 4.
        touch(touchView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(touchView, MotionEvent.ACTION_MOVE, 130, 110);
        assertEquals(30f, activity.binding.videoContainer.getTranslationX(), 0.01f);
        touch(touchView, MotionEvent.ACTION_UP, 130, 110);
        // Two down/up pairs at the same point form a double tap. The 400 ms idle lets the reset
        // settle before scale and translation are checked against 1 and 0.
        for (int tap = 0; tap < 2; tap++) {
            touch(touchView, MotionEvent.ACTION_DOWN, 130, 110);
            touch(touchView, MotionEvent.ACTION_UP, 130, 110);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, activity.binding.videoContainer.getScaleX(), 0.01f);
        assertEquals(0f, activity.binding.videoContainer.getTranslationX(), 0.01f);
    }

    /** Each of the 14 adjustments, picked in the bottom panel, changes its param through the seekbar. */
    @Test
    public void adjustments() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        RecyclerView list = activity.binding.bottomPanel.binding.adjustRecyclerView;
        // Row 0 opens trim (see trimMirrorConfirmCancel), so rows 1 to 14 are the 14 adjustments.
        assertEquals(15, list.getAdapter().getItemCount());
        for (int i = 1; i < 15; i++) {
            // Scrolling and idling make sure the row is laid out and bound;
            // findViewHolderForAdapterPosition returns null for an unbound row.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            ParamItem param = activity.editState.currentFilter;
            assertEquals(activity.binding.bottomPanel.getDataList().get(i), param);
            assertEquals(View.VISIBLE, activity.binding.seekbarContainer.getVisibility());
            double before = activity.editState.getAdjustValue(param.paramId);
            // A value above 10 is moved down to progress 5, and any other value up to 80% of max.
            // Either way it should move by more than the 0.5 that assertNotEquals allows.
            float progress = before > 10 ? 5F : activity.binding.paramSeekbar.getMax() * 0.8F;
            // The listener is called directly in start, change, stop order, as a drag would do.
            // Each adjustment adds one undo entry, so after row i the stack holds i entries.
            activity.binding.paramSeekbar.seekListener.onStartTracking();
            activity.binding.paramSeekbar.seekListener.onProgressChanged(activity.binding.paramSeekbar, progress);
            activity.binding.paramSeekbar.seekListener.onStopTracking();
            shadowOf(Looper.getMainLooper()).idle();
            // The new value is read from the render arguments, not from editState, and the param's
            // label is used as the failure message.
            assertNotEquals(param.label, before, activity.renderState.adjustArgs.getAdjustValuesMap().get(param.paramId), 0.5);
            assertEquals(i, activity.adjustManager.undoStack().size());
        }
    }

    /** Brightness's slider dragged past its left end stops at the lowest value, shown -100. */
    @Test
    public void sliderStaysInItsRange() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        RecyclerView list = activity.binding.bottomPanel.binding.adjustRecyclerView;
        // Row 1 is brightness, the same item undoRedoCompare takes with getDataList().get(1).
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        long pid = activity.editState.currentFilter.paramId;
        // The screenshot lays the window out, which gives the seekbar the size the drag needs.
        StartApp.screenshot(activity, new File("target/screens/fixes-edit-video-slider.png")); // lays the slider out
        PivotSeekbar bar = activity.binding.paramSeekbar;
        EditActivityTest.dragPastLeftEnd(bar);
        // The slider's lowest value is 0, although it is shown as -100.
        assertEquals(0, activity.editState.getAdjustValue(pid), 0.01);
    }

    /** An adjustment undone and redone; compare shows the unfiltered video while held. */
    @Test
    public void undoRedoCompare() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        ParamItem brightness = activity.binding.bottomPanel.getDataList().get(1);
        // The filter is set on editState directly, without tapping its row.
        activity.editState.setCurrentFilter(brightness);
        double before = activity.editState.getAdjustValue(brightness.paramId);
        activity.binding.paramSeekbar.seekListener.onStartTracking();
        activity.binding.paramSeekbar.seekListener.onProgressChanged(activity.binding.paramSeekbar, 30F);
        activity.binding.paramSeekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        double after = activity.editState.getAdjustValue(brightness.paramId);
        // Progress maps to value as progress × 100 / max; with a max of 100, for example, progress
        // 30 gives 30.
        assertEquals(30F * 100F / activity.binding.paramSeekbar.getMax(), after, 0.5);

        // Undo must restore the earlier value and redo the later one, each within 0.01.
        activity.binding.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is released on the main looper
        assertEquals(before, activity.editState.getAdjustValue(brightness.paramId), 0.01);
        activity.binding.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(after, activity.editState.getAdjustValue(brightness.paramId), 0.01);

        // The touches go straight to the button: down turns bypassFilter on and up turns it off
        // again.
        touch(activity.binding.compareButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(activity.renderConfig.config.bypassFilter);
        touch(activity.binding.compareButton, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(activity.renderConfig.config.bypassFilter);
    }
    /** Trim, picked in the bottom panel: a handle drag and mirror, confirmed then undone; a second trim cancelled. */
    @Test
    public void trimMirrorConfirmCancel() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        // settings holds the trim start and end in microseconds plus the mirror flag. It is shared
        // by both rounds, so round 1 starts from the state that undo restored.
        editvideo.EditSettingsState trim = activity.editState.settings;
        EditVideoTrimView trimView = activity.binding.bottomPanel.binding.trimView;
        for (int round = 0; round < 2; round++) {
            activity.binding.bottomPanel.binding.adjustRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.editState.trimActive);
            assertEquals(View.VISIBLE, activity.binding.mirrorButton.getVisibility());
            // The first round drags the right handle in, the second (progress now at the end) the left one.
            float from = round == 0 ? trimView.getWidth() - EditVideoTrimView.BAR_MARGIN / 2f : EditVideoTrimView.BAR_MARGIN / 2f;
            touch(trimView, MotionEvent.ACTION_DOWN, from, 10);
            touch(trimView, MotionEvent.ACTION_MOVE, trimView.getWidth() / 2f, 10);
            touch(trimView, MotionEvent.ACTION_UP, trimView.getWidth() / 2f, 10);
            assertEquals(1_000_000L, trim.endTime - trim.startTime);
            activity.binding.mirrorButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(trim.mirror);
            if (round == 0) {
                // Done commits the trim and the mirror as one undo entry. Undoing it brings back
                // the full 2 s with no mirror.
                activity.findViewById(R.id.iv_secondary_done).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, activity.adjustManager.undoStack().size());
                activity.binding.undoButton.performClick();
            } else {
                activity.findViewById(R.id.iv_secondary_cancel).performClick();
                // Cancelling with changes opens a dialog; its content view's first child holds the
                // buttons.
                ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
                dialog.getChildAt(2).performClick(); // discard
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.editState.trimActive);
            // Both rounds, the committed one after undo and the discarded one, must leave the full
            // clip unmirrored.
            assertEquals(2_000_000L, trim.endTime - trim.startTime);
            assertFalse(trim.mirror);
        }
    }
    /** The 320x240 (landscape) video's surface is laid out wider than high. */
    @Test
    public void landscapeVideoLaidOutLandscape() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup.LayoutParams lp = activity.binding.surfaceView.getLayoutParams();
        // The 4:3 clip's surface size is set by the activity after it loads; the size is printed
        // as the failure message.
        assertTrue(lp.width + "x" + lp.height, lp.width > lp.height);
    }

    /** Save: the result screen exports to an mp4, saves it to the gallery, shows and shares it; next opens the album preview. */
    @Test
    public void saveExportsAndShares() throws Exception {
        EditVideoActivity activity = openSavedVideo();
        activity.findViewById(R.id.iv_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent without starting the activity, so the result screen is
        // built by hand from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportVideoAndResultActivity.class.getName(), next.getComponent().getClassName());
        ExportVideoAndResultActivity result = Robolectric.buildActivity(ExportVideoAndResultActivity.class, next).setup().get();
        // The export writes <cache>/videoExport/<uuid>.mp4; the host has no GPU, so the exporter's
        // render stage ends it (code 1004) and the screen's end path runs.
        idleUntil(() -> result.exportFinished);
        // getResultPath is a directory here, and exactly one export file must be in it.
        File[] out = new File(result.getResultPath()).listFiles();
        assertEquals(1, out.length);
        // After the failed run, both the callback and the result are left null.
        assertNull(result.exportCallback);
        assertNull(result.exportResult);

        // The end the exporter reports once its muxer is done (code 1000).
        result.exportCallback = new GLVideoExporter();
        ExportConfig config = ExportConfig.ExportConfigFactory.createFromClip(out[0].getPath(), activity.mediaInfo);
        new ExportProgressListener(result, out[0].getPath()).onFinished(config, new EndCause(1000, "", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(out[0].getPath(), result.exportResult.path);
        assertEquals(View.VISIBLE, result.binding.llExportFinishBottom.getVisibility());
        View[] shares = {result.binding.shareViewIns, result.binding.shareViewFb, result.binding.shareViewWhatsapp,
                result.binding.shareViewQq, result.binding.shareViewWechat, result.findViewById(R.id.share_view_system)};
        // The code hides QQ and WeChat; every channel still has its icon and name.
        ScreenCheck.controls(result.getWindow(), "save-result-video", shares[0], shares[1], shares[2], shares[5]);
        for (View share : shares) {
            assertNotNull(((android.widget.ImageView) share.findViewById(R.id.iv_share)).getDrawable());
            assertTrue(((android.widget.TextView) share.findViewById(R.id.tv_share)).getText().length() > 0);
        }
        assertEquals("100%", result.binding.tvProgress.getText().toString());
        // Clearing earlier intents leaves only those started from this point, so the share and
        // next assertions see their own intent.
        shadowOf(result).clearNextStartedActivities();
        result.findViewById(R.id.share_view_system).performClick();
        idleUntil(() -> shadowOf(result).peekNextStartedActivity() != null); // the share is prepared on a background thread
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        result.findViewById(R.id.iv_result_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next opens the album preview.
        assertEquals(AlbumPreviewActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
