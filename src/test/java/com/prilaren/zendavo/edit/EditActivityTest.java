/*
 * Robolectric tests that open EditActivity on a small JPEG and drive each editing job through its
 * listeners, buttons and synthetic touches. open writes a 40 by 30 JPEG with EXIF tags to the
 * public DCIM folder, passes it in as a MediaItem extra, and waits until the EXIF holder is
 * filled. waitFor moves the main looper forward in small steps while background threads finish.
 * pick selects a tool through the same listener a tap would reach, and touch builds multi-finger
 * events. Every test stores its activity controller in the static field that close tears down
 * after each test, and then checks edit state, render args, undo and redo, crop transforms, export
 * and sharing.
 */
package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.camera.crop.CropEditor;
import app.media2.MediaItem;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.ParamValue;
import app.ui.adjust.PivotSeekbarAdapter;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.ruler.RulerView;
import edit.adjust.EditSession;
import util.ToolRegistry;
import watermark.exif.ExifInfoHolder;

/** Opens a saved JPEG in the editor as the album preview's edit button does, and runs each editor job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * Every test assigns this, either through open or directly, because close dereferences it
     * after each test.
     */
    static org.robolectric.android.controller.ActivityController<EditActivity> controller;

    /** Ends the editor, so its GL worker and animations stop before the next test. */
    @org.junit.After
    public void close() {
        // An activity that already finished and was destroyed by the test is not taken through the
        // lifecycle again; the idle then runs whatever the teardown posted.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditActivity open() throws Exception {
        // Uses the same bucket name that MediaStoreRows gives its rows.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HD Camera");
        dir.mkdirs();
        File jpeg = new File(dir, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // The bitmap's 40 by 30 size matches the width and height set on the item below, which
            // is what makes the session zoom 40/30, about 1.33.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tags are added after compression, since the encoded bitmap carries none; the FNumber is
        // checked both after loading and in the exported file.
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute("FNumber", "2.8");
        exif.setAttribute("DateTime", "2026:01:02 03:04:05");
        exif.saveAttributes();
        MediaItem item = new MediaItem();
        item.path = jpeg.getPath();
        item.width = 40;
        item.height = 30;
        Intent intent = new Intent().putExtra("FILE_BEAN_INTENT_KEY", item);
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity activity = controller.get();
        // EXIF loading is asynchronous; waitFor gives up quietly on timeout, so later assertions
        // are what catch a load that never happens.
        waitFor(() -> ExifInfoHolder.SingletonHolder.INSTANCE.hasData);
        return activity;
    }

    /** Runs the main looper while worker threads (GL loader, exporters, savers) finish. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Deadline of 15 seconds of real time; each round advances the looper clock 50 ms and then
        // sleeps 20 ms so worker threads can run and post back.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A final idle runs anything posted by the thread that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AdjustItem tool(int type) {
        // Linear search of the registry; returns null for an unknown type, so a caller that
        // dereferences the result would fail.
        for (Object o : ToolRegistry.getItems()) {
            if (((AdjustItem) o).type == type) return (AdjustItem) o;
        }
        return null;
    }

    /** Taps a tool in the editor's tool strip. */
    static void pick(EditActivity activity, int type) throws InterruptedException {
        // Crop taps closer than 700 ms apart count as one.
        if (type == 0) {
            // Advances both the emulated uptime clock and real time by 750 ms, so the 700 ms guard
            // passes whichever clock it reads.
            SystemClock.sleep(750);
            Thread.sleep(750);
        }
        // Calls the tool panel's result listener directly, the path a tap on the strip ends in,
        // then idles so the panel switch is applied.
        activity.bottomPanel.hslPanel.listener.onResult(tool(type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openKeepsExifAndLoadsOnGlThread() throws Exception {
        EditActivity activity = open();
        EditSession session = EditSession.INSTANCE;
        assertEquals(activity.fileBean.path, session.path);
        // The session zoom is width over height of the opened photo: 40 / 30 is about 1.333.
        assertEquals(40F / 30F, session.zoom, 0.01);
        assertEquals("2.8", ExifInfoHolder.SingletonHolder.INSTANCE.info.fNumber);
        // The GL worker decodes the full and reduced copies; without a GL driver the upload fails
        // and the loader frees both, leaving the spinner up.
        assertTrue(activity.renderThread.started && activity.renderThread.glHandlerThread.isAlive());
        // Waits until the GL handler's queue holds no message with this what code, meaning the
        // loader has finished.
        waitFor(() -> !activity.renderThread.glHandler.hasMessages(0xEA));
        assertEquals(null, activity.renderThread.scaledBitmap);
    }

    @Test
    public void seekbarUndoRedo() throws Exception {
        EditActivity activity = open();
        // Clarity (type 3): a one-param tool driven by the main seekbar.
        pick(activity, 3);
        // The first param of the tool; its id keys both the edit state and the render args map.
        long pid = tool(3).values.get(0).paramId;
        double before = activity.editState.getValue(pid);
        activity.binding.seekbar.seekListener.onStartTracking();
        // Progress 30 maps to 30 * 100 / max, so on a bar whose max is 100 the stored value is 30.
        activity.binding.seekbar.seekListener.onProgressChanged(activity.binding.seekbar, 30F);
        activity.binding.seekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        double after = activity.editState.getValue(pid);
        assertEquals(30F * 100F / activity.binding.seekbar.getMax(), after, 0.5);
        // The same value must also reach the render args, or the preview would not change.
        assertEquals(after, activity.renderState.adjustArgs.getAdjustValuesMap().get(pid), 0.01);

        // Undo restores the value from before tracking started, and redo brings the tracked value
        // back.
        activity.binding.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, activity.editState.getValue(pid), 0.01);
        activity.binding.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(after, activity.editState.getValue(pid), 0.01);
    }

    /** A touch on the slider that leaves its value as it was adds no undo step. */
    @Test
    public void unchangedSeekbarAddsNoUndo() throws Exception {
        EditActivity activity = open();
        pick(activity, 3);
        activity.binding.seekbar.seekListener.onStartTracking();
        activity.binding.seekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        // The undo button's selected state shows whether an undo step exists.
        assertEquals(false, activity.binding.undoButton.isSelected());
    }

    @Test
    public void everyToolChangesItsRenderArgs() throws Exception {
        EditActivity activity = open();
        // The render view's surface comes up: its GL renderer takes each refresh's render args.
        activity.binding.renderView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(1), 100, 100);
        // Types 1 to 11, with 7 (HSL) skipped because it uses its own three-bar panel, tested
        // after the loop.
        for (int type = 1; type <= 11; type++) {
            if (type == 7) continue;
            pick(activity, type);
            AdjustItem item = activity.editState.currentItem;
            assertEquals(type, item.type);
            for (ParamValue param : item.values) {
                // Params without a row of their own (Dispersion's 28, 29) follow the others.
                if (item.isRangeType() && !param.visible) continue;
                com.prilaren.zendavo.view.PivotSeekbar bar = activity.binding.seekbar;
                if (item.isRangeType()) {
                    // A range tool lists one seekbar row per param.
                    PivotSeekbarAdapter rows = activity.bottomPanel.panelState;
                    PivotSeekbarAdapter.PivotSeekbarViewHolder row =
                            rows.onCreateViewHolder((RecyclerView) activity.bottomPanel.binding.paramList, 0);
                    rows.onBindViewHolder(row, rows.items.indexOf(param));
                    bar = row.binding.seekbar;
                }
                // Progress 13 should store 1300 / max; for a bar whose max is 200 that is 6.5.
                bar.seekListener.onProgressChanged(bar, 13F);
                shadowOf(Looper.getMainLooper()).idle();
                double value = activity.renderState.adjustArgs.getAdjustValuesMap().get(param.paramId);
                assertEquals("param " + param.paramId, 1300F / bar.getMax(), value, 0.01);
            }
            // Only type 6 shows the dispersion mask; every other tool leaves it invisible.
            assertEquals(type == 6 ? View.VISIBLE : View.INVISIBLE, activity.binding.dispersionMaskView.getVisibility());
            assertEquals(activity.renderState.adjustArgs.getAdjustValuesMap(),
                    activity.binding.renderView.renderParams.renderArgs.adjustArgs.getAdjustValuesMap());
            // Done commits the tool before the next one is picked.
            activity.binding.featureDoneButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // HSL: the panel's three bars write the selected colour's slots.
        pick(activity, 7);
        EditAdjustHslPanelLayout hsl = (EditAdjustHslPanelLayout) activity.bottomPanel.binding.hslPanelLayout;
        assertEquals(View.VISIBLE, hsl.getVisibility());
        // A snapshot is taken by cloning, so the comparison still holds if the getter returns the
        // live array.
        float[] before = activity.renderState.adjustArgs.getHslValues().clone();
        // The progress field is set as well as the listener called, since the panel may read the
        // bar's own progress.
        hsl.binding.firstSeekbar.progress = 40;
        hsl.binding.firstSeekbar.seekListener.onProgressChanged(hsl.binding.firstSeekbar, 40F);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Arrays.toString(before), Arrays.toString(activity.renderState.adjustArgs.getHslValues()));
    }

    /** Render args and a viewport set before the render view's surface comes up reach its renderer. */
    @Test
    public void renderStateSetBeforeSurfaceIsKept() throws Exception {
        EditActivity activity = open();
        com.prilaren.zendavo.edit.gl.GLRenderView view = activity.binding.renderView;
        // No renderer exists until the surface is available, so the state set below has to be held
        // by the view.
        assertEquals(null, view.renderer);
        activity.refreshRenderView();
        view.setRenderViewport(new android.graphics.Rect(0, 0, 50, 40));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(1), 100, 100);
        assertEquals(activity.renderState, view.renderParams.renderArgs);
        assertEquals(new android.graphics.Rect(0, 0, 50, 40), view.getRenderViewport());
    }

    @Test
    public void cropRotateMirrorRatioStraightenUndo() throws Exception {
        EditActivity activity = open();
        pick(activity, 0);
        CropEditor crop = activity.cropHelper;
        RecyclerView tools = crop.binding.toolList;
        // Tools in strip order: rotate 90, mirror H, mirror V, then the ratios FREE, 1:1, 4:3...
        tools.getChildAt(0).performClick();
        tools.getChildAt(1).performClick();
        tools.getChildAt(2).performClick();
        tools.getChildAt(4).performClick();
        // The ruler text is in tenths: "-125" becomes a straighten value of -12.5.
        crop.binding.rulerLayout.onScrolled("-125");
        crop.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The actions follow the tap order, with rotate recorded as 1, mirror H as 3 and mirror V
        // as 2.
        assertEquals(Arrays.asList(1, 3, 2), activity.renderState.transform.actions);
        assertEquals(1, activity.renderState.transform.ratioIndex);
        assertEquals(-12.5F, activity.renderState.transform.scale, 0.01);
        // Confirming closes the crop editor and releases its binding.
        assertEquals(null, crop.binding);

        // The whole crop session is a single undo step: undo clears every action at once.
        activity.binding.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.renderState.transform.actions.isEmpty());
        activity.binding.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-12.5F, activity.renderState.transform.scale, 0.01);

        // Cancel leaves the crop as it was, and the next crop is still recorded.
        pick(activity, 0);
        // Adds a rotation that the close button then throws away.
        activity.cropHelper.binding.toolList.getChildAt(0).performClick();
        activity.cropHelper.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 3, 2), activity.renderState.transform.actions);
        pick(activity, 0);
        activity.cropHelper.binding.toolList.getChildAt(0).performClick();
        activity.cropHelper.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed rotation is appended after the three earlier actions.
        assertEquals(Arrays.asList(1, 3, 2, 1), activity.renderState.transform.actions);
    }

    /** Dragging the straighten ruler turns the crop by the value the ruler comes to rest on. */
    @Test
    public void straightenRulerDragRotates() throws Exception {
        EditActivity activity = open();
        pick(activity, 0);
        CropEditor crop = activity.cropHelper;
        RulerView ruler = crop.binding.rulerLayout.rulerView;
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-before.png")); // draws the ticks
        long now = SystemClock.uptimeMillis();
        // Drags 100 px to the left from x 400 to 300 in three timed events, which the ruler reads
        // as a scroll.
        ruler.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 350, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 300, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 300, 10, 0));
        // 400 ms of looper time lets the ruler settle on a tick before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-straightened.png"));
        // The ruler text is in tenths, so "15" means 1.5.
        float shown = Integer.parseInt(ruler.getCurrentText()) / 10f;
        assertTrue(shown > 1);
        crop.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores the value the ruler rests on as the transform's scale.
        assertEquals(shown, activity.renderState.transform.scale, 0.01);
    }

    /** The crop panel taken off the screen and put back still times its intercepts. */
    @Test
    public void cropPanelInterceptsAfterReattach() throws Exception {
        EditActivity activity = open();
        pick(activity, 0);
        com.prilaren.zendavo.view.XConstraintLayout root = activity.cropHelper.binding.root;
        // The intercept moment is set before detaching; after the view is re-added with the same
        // layout params and 200 ms pass, it is set again and a down event must still be
        // intercepted.
        root.setInterceptMoment(100);
        android.view.ViewGroup parent = (android.view.ViewGroup) root.getParent();
        android.view.ViewGroup.LayoutParams params = root.getLayoutParams();
        parent.removeView(root);
        parent.addView(root, params);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        root.setInterceptMoment(100);
        long now = SystemClock.uptimeMillis();
        assertTrue(root.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** A 16:9 crop frame dragged down to its smallest size stays that size when pinched in. */
    @Test
    public void cropFrameAtItsSmallestDoesNotGrowOnPinchIn() throws Exception {
        EditActivity activity = open();
        pick(activity, 0);
        CropEditor crop = activity.cropHelper;
        // Tools in strip order: rotate 90, mirror H, mirror V, then the ratios FREE, 1:1, 4:3, 3:4, 16:9.
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-free.png")); // lays the strip and frame out
        // Position 7 (16:9) has to be scrolled into view, or findViewHolderForAdapterPosition
        // returns null for it.
        crop.binding.toolList.scrollToPosition(7);
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-strip.png"));
        crop.binding.toolList.findViewHolderForAdapterPosition(7).itemView.performClick();
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-16-9.png"));
        // Ratio index 4 is 16:9, because the three transform tools come first in the strip
        // (position 7 minus 3).
        assertEquals(4, crop.controller.settings.ratioIndex);
        View view = crop.binding.cropControlView;
        // Copied so that the starting frame stays fixed for the comparison.
        android.graphics.RectF frame = new android.graphics.RectF(crop.controller.computeDisplayRect());
        // The bottom-right corner dragged to the left edge leaves the frame at its smallest.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, frame.right, frame.bottom));
        // Waits past the tap timeout in real time, so the gesture detector treats the following
        // move as a drag, not a tap.
        Thread.sleep(gesture.TouchGestureDetector.TAP_TIMEOUT + 50);
        // Drags the bottom-right corner to the frame's left edge, one pixel up, to shrink the
        // frame as far as it goes.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, frame.left, frame.bottom - 1));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, frame.left, frame.bottom - 1));
        android.graphics.RectF smallest = new android.graphics.RectF(crop.controller.computeDisplayRect());
        assertTrue(smallest.width() < frame.width());
        // Two fingers on the frame then move a little closer together.
        float x = smallest.centerX(), y = smallest.centerY();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 30, y));
        // The second finger's pointer-down carries pointer index 1 in the action's index bits.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 30, y, x + 30, y));
        Thread.sleep(gesture.TouchGestureDetector.TAP_TIMEOUT + 50);
        // The fingers move from 60 to 56 px apart, a small pinch in.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 28, y, x + 28, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 28, y, x + 28, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 28, y));
        shadowOf(Looper.getMainLooper()).idle();
        // Width and height must match the smallest frame to within 1 px.
        assertEquals(smallest.width(), crop.controller.computeDisplayRect().width(), 1);
        assertEquals(smallest.height(), crop.controller.computeDisplayRect().height(), 1);
    }

    /** A pinch that moves at once: the move inside the tap timeout is dropped, so the frame scales by the later step only (100 to 90 apart). */
    @Test
    public void cropPinchMovedAtOnceScalesByTheLaterStepOnly() throws Exception {
        EditActivity activity = open();
        pick(activity, 0);
        CropEditor crop = activity.cropHelper;
        StartApp.screenshot(activity, new File("target/screens/fixes-crop-free.png")); // lays the frame out
        View view = crop.binding.cropControlView;
        android.graphics.RectF frame = new android.graphics.RectF(crop.controller.computeDisplayRect());
        float x = frame.centerX(), y = frame.centerY();
        // The fingers start 200 px apart around the frame's centre.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 100, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 100, y, x + 100, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 50, y, x + 50, y));
        Thread.sleep(gesture.TouchGestureDetector.TAP_TIMEOUT + 50);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 45, y, x + 45, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 45, y, x + 45, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 45, y));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the later step counts: 90 / 100 gives 0.9 of the width, to within 1 px.
        assertEquals(frame.width() * 0.9f, crop.controller.computeDisplayRect().width(), 1);
    }

    /** A touch event with one finger per x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // One finger per x, y pair; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta, button, device, edge, source and flags are
        // zero, with x and y precision 1.
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Drags the slider's thumb past its left end, as a finger would. */
    static void dragPastLeftEnd(PivotSeekbar bar) {
        long now = SystemClock.uptimeMillis();
        // y sits one thumb radius above the bottom, and x starts at the thumb's current position,
        // so the down event lands on the thumb.
        float y = bar.getHeight() - bar.thumbRadius;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.progressX, y, 0));
        // Moves halfway to the left, then to x 0, then lifts at 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.progressX / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brightness's slider dragged past its left end stops at the lowest value, shown -100. */
    @Test
    public void sliderStaysInItsRange() throws Exception {
        EditActivity activity = open();
        pick(activity, 1);
        // The screenshot lays out the rows, so the view holder at position 0 exists.
        StartApp.screenshot(activity, new File("target/screens/fixes-edit-light.png")); // lays the rows out
        PivotSeekbarAdapter.PivotSeekbarViewHolder row = (PivotSeekbarAdapter.PivotSeekbarViewHolder)
                ((RecyclerView) activity.bottomPanel.binding.paramList).findViewHolderForAdapterPosition(0);
        PivotSeekbar bar = row.binding.seekbar;
        dragPastLeftEnd(bar);
        // The lowest value is stored as 0 while the label shows it as -100.
        assertEquals(0, activity.editState.getValue(0L), 0.01);
        assertEquals("-100", row.binding.valueView.getText().toString());
    }

    /** The tools carry the names of their parameters, as the video editor names them. */
    @Test
    public void toolsAreNamedForTheirParameters() throws Exception {
        open();
        assertEquals(Arrays.asList("Clarity", "Sharpen", "Grain", "Vignette", "Fade"),
                Arrays.asList(tool(3).name, tool(4).name, tool(9).name, tool(10).name, tool(11).name));
        // values.get(2) is the light tool's third param; values.get(0) is the first param of tool
        // 8.
        assertEquals("Highlight", ((ParamValue) tool(1).values.get(2)).label);
        assertEquals("Temp", ((ParamValue) tool(8).values.get(0)).label);
    }

    @Test
    public void compareResetAndExitConfirm() throws Exception {
        EditActivity activity = open();
        long now = SystemClock.uptimeMillis();
        // Presses and releases compare before any edit; the test only needs this not to throw.
        activity.binding.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.binding.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        pick(activity, 8);
        PivotSeekbarAdapter rows = activity.bottomPanel.panelState;
        PivotSeekbarAdapter.PivotSeekbarViewHolder row = rows.onCreateViewHolder((RecyclerView) activity.bottomPanel.binding.paramList, 0);
        // Binds row 0 by hand, so the bar is reachable without a layout pass.
        rows.onBindViewHolder(row, 0);
        row.binding.seekbar.seekListener.onStartTracking();
        row.binding.seekbar.seekListener.onProgressChanged(row.binding.seekbar, 40F);
        row.binding.seekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        long pid = rows.items.get(0).paramId;
        // The reset control appears once a value differs from its default.
        assertEquals(View.VISIBLE, activity.binding.resetText.getVisibility());
        activity.binding.resetText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset puts the param back to the default from AdjustRanges.
        assertEquals(edit.adjust.AdjustRanges.getDefaultValue(pid), activity.editState.getValue(pid), 0.01);

        // Leaving the tool, then back asks before throwing the edit away.
        activity.binding.featureCloseButton.performClick();
        activity.binding.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the discard dialog; the activity then finishes.
        ShadowDialog.getLatestDialog().findViewById(com.prilaren.zendavo.R.id.tv_callback_positive).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesJpegWithExifAndShares() throws Exception {
        EditActivity activity = open();
        pick(activity, 11);
        // Sets progress 20 on the Fade bar without start or stop tracking.
        activity.binding.seekbar.seekListener.onProgressChanged(activity.binding.seekbar, 20F);
        activity.binding.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad gate counts saves (the pop ad comes on the second of four) and opens the export either way.
        assertEquals(1, app.ads2.PopAdManager.prefs.store.getInt("EDIT_EXPORT_POP_TIMES_KEY", 0));
        // Skips every other started activity until the export screen's intent is found.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("ExportAndResultActivity")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        com.prilaren.zendavo.edit.export.ExportAndResultActivity result =
                Robolectric.buildActivity(com.prilaren.zendavo.edit.export.ExportAndResultActivity.class, next).setup().get();
        // Preview render, then the full-size render, then the JPEG write on a background thread.
        waitFor(() -> result.binding.llShareTop.getVisibility() == View.VISIBLE);
        File saved = new File(result.savePath);
        // The export writes into the album folder and keeps the source's FNumber.
        assertEquals(new File(album.ui.AlbumPaths.albumPath), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertEquals("2.8", new ExifInterface(saved.getPath()).getAttribute("FNumber"));
        assertNotNull(result.binding.ivResult.getDrawable());
        // The saved result is rendered at the photo's full (cropped) size.
        assertEquals(40, result.resultBitmap.getWidth());
        assertEquals(30, result.resultBitmap.getHeight());

        // Instagram is not installed: the tip shows and nothing is shared.
        assertEquals(View.INVISIBLE, result.binding.tvTip.getVisibility());
        result.binding.shareInstagram.performClick();
        assertEquals(View.VISIBLE, result.binding.tvTip.getVisibility());
        // Drains the queued intents so the peeks below see only the next share.
        while (shadowOf(result).getNextStartedActivity() != null) { }
        // Installs a bare package in the shadow package manager, so the share target is found.
        shadowOf(result.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        result.binding.shareWhatsapp.performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The share arrives wrapped in a chooser; the target intent is its EXTRA_INTENT, aimed at
        // the installed package.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        result.binding.shareMore.performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
    }

    /**
     * The result screen's exit (top-left) goes back to the album preview the editor was opened from, on its
     * photo; the editor and the result screen close.
     */
    @Test
    public void resultExitReturnsToThePreview() throws Exception {
        com.prilaren.zendavo.album.AlbumPreviewActivity preview = com.prilaren.zendavo.album.AlbumPreviewActivityTest.open();
        // A list standing in for the back stack, which StartApp.follow updates as activities start
        // and finish.
        java.util.List<android.app.Activity> task = new java.util.ArrayList<>(Arrays.asList(preview));
        preview.binding.ivFavorite.performClick(); // the edit button
        controller = Robolectric.buildActivity(EditActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
        EditActivity activity = controller.get();
        task.add(activity);
        activity.binding.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!next.getComponent().getClassName().endsWith("ExportAndResultActivity")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        com.prilaren.zendavo.edit.export.ExportAndResultActivity result =
                (com.prilaren.zendavo.edit.export.ExportAndResultActivity) StartApp.follow(task, next);
        waitFor(() -> result.binding.llShareTop.getVisibility() == View.VISIBLE);
        StartApp.screenshot(result, new File("target/screens/fixes-photo-result.png"));
        // Clears earlier starts, so the next started intent is the one from the back button.
        shadowOf(result).clearNextStartedActivities();
        result.binding.ivBack.performClick();
        Intent exit = shadowOf(result).getNextStartedActivity();
        assertEquals(preview.getClass().getName(), exit == null ? null : exit.getComponent().getClassName());
        StartApp.follow(task, exit);
        // After the exit is followed only the preview remains; the editor and result screen have
        // finished.
        assertEquals(Arrays.asList(preview), task);
        assertTrue(result.isFinishing() && activity.isFinishing() && !preview.isFinishing());
        StartApp.screenshot(preview, new File("target/screens/fixes-preview-after-result-exit.png"));
    }

    static android.content.pm.PackageInfo packageInfo(String name) {
        // Only the package name is set, which is enough for the shadow package manager to install
        // and find it.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }
}
