package com.prilaren.zendavo.function;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.camera.JpegCameraShadow;
import app.camera.Mp4RecorderShadow;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** Starts the app as the launcher does, up to the main camera screen; the mode tests build on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JpegCameraShadow.class, Mp4RecorderShadow.class})
public abstract class MainScreenTest {
    protected MainActivity main;
    /** What the camera folder held before the test. */
    private java.util.List<File> before = java.util.Collections.emptyList();

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        resetStatics();
        StartApp.backAndFrontCameras();
        // A device reports its battery as a sticky broadcast; the low-battery monitor reads it while recording.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        main = (MainActivity) StartApp.launch(null, 2).get(1);
        before = java.util.Arrays.asList(saved(""));
    }

    /**
     * The app keeps its battery timer, its settings store, the mode and the filter in statics that
     * outlive this test's app: they and the files this test saved are put back for the next test.
     */
    @After
    public void restore() {
        resetStatics();
        for (File file : saved("")) file.delete();
    }

    private static void resetStatics() {
        battery.LowBatteryMonitor.instance.timer.cancel();
        app.billing.CameraSettings.preferences.storage.clear();
        app.billing.FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(1);
        app.billing.FilterRepository.getInstance().selectedFilter = null;
    }

    /** Selects the mode on the mode strip as a tap does. */
    protected void selectMode(int mode) {
        int i = main.modeAdapter.modes.indexOf(mode);
        main.binding.modeList.scrollToPosition(i);
        idle(0);
        main.binding.modeList.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(0);
    }

    /** Taps the view and lets the main looper run (ButterKnife's listeners take one tap per loop). */
    protected void click(android.view.View view) {
        view.performClick();
        idle(0);
    }

    /** A tap through the window where the user sees the view, at fx, fy of its width and height. */
    protected void tapAt(android.view.View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx, y = at[1] + view.getHeight() * fy;
        long now = android.os.SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /** One touch event on the view at x, y of its own. */
    protected static void touch(android.view.View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Puts the finger on the dial's ring at degrees clockwise from its top. */
    protected static void touchAt(com.prilaren.zendavo.function.promode.RotateSeekBar dial, int action, float degrees) {
        float r = dial.bitmapSize * 0.45f;
        double a = Math.toRadians(degrees);
        touch(dial, action, dial.centerX + r * (float) Math.sin(a), dial.centerY - r * (float) Math.cos(a));
    }

    /** Opens the Pro tab and turns its dial from the top to degrees (negative: anticlockwise) in one move. */
    protected void turn(android.view.View tab, com.prilaren.zendavo.function.promode.RotateSeekBar dial, float degrees) {
        click(tab);
        touchAt(dial, android.view.MotionEvent.ACTION_DOWN, 0);
        touchAt(dial, android.view.MotionEvent.ACTION_MOVE, degrees);
        touchAt(dial, android.view.MotionEvent.ACTION_UP, degrees);
        idle(0);
    }

    /** Presses the window where the view's point (x, y of its own) is shown. */
    protected void press(android.view.View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(main.getWindow().getDecorView(), action, at[0] + x, at[1] + y);
    }

    /** Runs the main looper for ms of clock time, waking background threads meanwhile. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /**
     * Files this test saved in the camera folder whose names start with prefix. The folder's path is
     * kept in a static from the first test's storage root, while MediaStore writes under this test's.
     */
    protected File[] saved(String prefix) {
        java.util.Set<File> files = new java.util.LinkedHashSet<>();
        for (File dir : new File[]{main.camera.galleryLookup.getSaveDir(),
                new File(android.os.Environment.getExternalStorageDirectory(), album.ui.AlbumPaths.getRelativeAlbumDir())}) {
            File[] in = dir.listFiles((d, name) -> name.startsWith(prefix));
            if (in != null) files.addAll(java.util.Arrays.asList(in));
        }
        files.removeAll(before);
        return files.toArray(new File[0]);
    }
}
