/*
 * Exercises the main camera screen. Before each test it sets up back and front cameras, launches
 * the screen and empties its save directory. Each test clicks controls or dispatches touches, then
 * checks camera state, view visibility, started intents or the files saved. Three private helpers
 * support this: idle advances the paused main looper and also sleeps in real time so capture work
 * off the main thread can finish; saved filters the save directory by name prefix and suffix;
 * touch builds one multi-pointer MotionEvent from coordinate pairs. After each test the looper is
 * drained and the process-wide mode is reset to photo.
 */
package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import app.camera.Mp4RecorderShadow;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.MediaStoreRows;
import com.risingcabbage.hd.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The main camera screen as the launcher opens it: preview and permissions, shutter, video, camera
 * switch, mode strip, fold, gallery, settings, zoom, focus and exposure, self-timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JpegCameraShadow.class, Mp4RecorderShadow.class})
public class MainActivityTest {
    private MainActivity main;

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        StartApp.backAndFrontCameras();
        // The mode is process state; each test starts as a fresh install does, in photo mode.
        FunctionMode.currentFunction = 1;
        main = (MainActivity) StartApp.launch(null, 2).get(1);
        // An empty prefix and suffix match every name, so this deletes all files left by earlier
        // tests and the counts below start at zero.
        for (File file : saved("", "")) file.delete();
    }

    /** ButterKnife's click debounce is static and turns back on from a posted runnable; the mode is process state. */
    @After
    public void finish() {
        // Draining runs the posted runnable that turns clicks back on, so the next test's first
        // click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        FunctionMode.currentFunction = 1;
    }

    // Moves the looper clock forward by ms, then sleeps the same ms, so timed UI work and
    // background threads both progress.
    private void idle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    private File[] saved(String prefix, String suffix) {
        // listFiles returns null if the save directory does not exist.
        return main.camera.galleryLookup.getSaveDir().listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(suffix));
    }

    // xy holds x,y pairs, one per pointer, so four values make two pointers with ids 0 and 1. All
    // pointers share the one action and timestamp.
    private static boolean touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime. The trailing arguments give
        // meta and button state 0, x and y precision 1, and device, edge flags, source and flags
        // 0.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void previewFollowsLifecycleAndAsksForPermissions() {
        assertNotNull(main.cameraConfig.camera);
        // Pausing releases the camera. With both permissions denied, resuming requests them with
        // code 100123 instead of opening the camera.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertNull(main.cameraConfig.camera);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertNull(main.cameraConfig.camera);
        assertEquals(100123, shadowOf(main).getLastRequestedPermission().requestCode);
        // Denied results (-1) show the permission dialog, whose button opens the app's system
        // settings page.
        main.onRequestPermissionsResult(100123, MainActivity.CAMERA_PERMISSIONS, new int[]{-1, -1});
        main.permissionDialog.findViewById(R.id.tv_message_dialog_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Once granted, results of 0 make the screen open the camera without another resume.
        main.onRequestPermissionsResult(100123, MainActivity.CAMERA_PERMISSIONS, new int[]{0, 0});
        assertNotNull(main.cameraConfig.camera);
    }

    @Test
    public void shutterSavesDecodableJpeg() throws Exception {
        File dir = main.camera.galleryLookup.getSaveDir();
        main.findViewById(R.id.home_take_photo).performClick();
        // The shutter view shows at once, before any file is written.
        assertEquals(View.VISIBLE, main.binding.shutterView.getVisibility());
        File[] files = null;
        // Polls up to 100 steps of 100 ms for an IMG_ file, which must then decode as a bitmap.
        for (int i = 0; i < 100 && (files == null || files.length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            files = dir.listFiles((d, name) -> name.startsWith("IMG_"));
        }
        assertTrue(files != null && files.length > 0);
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
    }

    @Test
    public void switchButtonOpensFrontCamera() {
        assertNotNull(main.cameraConfig.camera);
        boolean front = main.cameraConfig.isFrontCamera();
        main.findViewById(R.id.home_btn_change).performClick();
        assertNotEquals(front, main.cameraConfig.isFrontCamera());
    }

    @Test
    public void modeStripSelectionStoresIndexAndShowsPanel() {
        // Mode 5 must be on the strip. Scrolling to it and idling gives it a holder before the
        // click.
        assertTrue(main.modeAdapter.modes.contains(5));
        int i = main.modeAdapter.modes.indexOf(5);
        main.binding.modeList.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        main.binding.modeList.findViewHolderForAdapterPosition(i).itemView.performClick();
        assertEquals(5, FunctionMode.FunctionModeHolder.INSTANCE.getFunctionIndex());
        assertEquals(View.VISIBLE, main.binding.fastBurstLayout.getVisibility());
        assertEquals(View.GONE, main.binding.proModeLayout.getVisibility());
    }

    @Test
    public void settingsButtonOpensSettingsForResult() {
        main.binding.topBarMenu.binding.ivMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings is started for result with code 999 and camera extras, back camera id 0 and
        // front camera id 1.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(999, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("backCameraID", -1));
        assertEquals(1, started.intent.getIntExtra("frontCameraID", -1));
        assertTrue(started.intent.hasExtra("cameraSizeModel") && started.intent.hasExtra("isCamera2"));
        Object camera = main.cameraConfig.camera;
        // RESULT_OK makes the screen reopen the camera, so the camera object is a new, non-null
        // one.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertNotSame(camera, main.cameraConfig.camera);
        assertNotNull(main.cameraConfig.camera);
    }

    @Test
    public void videoShutterRecordsMp4WithSubtitlesAndRollsOver() throws Exception {
        MediaStoreRows.register();
        // Registers 1 << 20 (1048576) blocks as total, free and available for the save directory,
        // so checks on free space find room for recording.
        ShadowStatFs.registerStats(main.camera.galleryLookup.getSaveDir(), 1 << 20, 1 << 20, 1 << 20);
        // With SP_KEY_WM_TOTAL set to preference_stamp_yes, the .srt subtitle file checked below
        // is expected alongside the video.
        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_yes");
        // A sticky battery broadcast at level 80 of scale 100 gives the screen a battery reading
        // while it records.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        main.switchMode(2);
        View shutter = main.findViewById(R.id.home_take_photo);
        shutter.performClick();
        assertTrue(main.cameraConfig.isRecording());
        assertEquals(View.VISIBLE, main.binding.recordingHint.getVisibility());
        // Records for 1.2 s in real and looper time before the info callbacks arrive.
        idle(1200);
        ShadowMediaRecorder recorder = shadowOf(main.cameraConfig.mediaRecorder);
        // Feeding the listener codes 802 and 803 leads to a second output file. Two VID_ .mp4
        // files are expected, and the last code is stored as info_803_0.
        recorder.getInfoListener().onInfo(main.cameraConfig.mediaRecorder, 802, 0);
        recorder.getInfoListener().onInfo(main.cameraConfig.mediaRecorder, 803, 0);
        idle(300);
        shutter.performClick();
        assertFalse(main.cameraConfig.isRecording());
        File[] videos = saved("VID_", ".mp4");
        assertEquals(2, videos.length);
        // Bytes 4 to 7 of an MP4 file hold the box type ftyp.
        assertEquals("ftyp", new String(Files.readAllBytes(videos[0].toPath()), 4, 4, "US-ASCII"));
        // SRT cues separate their start and end times with " --> ".
        assertTrue(new String(Files.readAllBytes(saved("VID_", ".srt")[0].toPath()), "UTF-8").contains(" --> "));
        assertEquals("info_803_0", main.camera.preferences.getString("last_video_error", ""));
    }

    @Test
    public void foldButtonFoldsAndUnfoldsControls() {
        main.findViewById(R.id.home_btn_fold).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.gallery).getVisibility());
        // Idling between the two clicks lets the debounced button accept the second click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_btn_fold).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.gallery).getVisibility());
    }

    @Test
    public void galleryButtonOpensAlbum() {
        main.findViewById(R.id.gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinchAndZoomBarZoom() {
        View mask = main.findViewById(R.id.view_zoom_mask);
        // Two pointers start 100 px apart at y 800 and each moves 30 px outward per step. After 10
        // moves they are 700 px apart, a spread that should zoom in.
        touch(mask, MotionEvent.ACTION_DOWN, 400, 800);
        // The pointer-down for the second pointer carries index 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT.
        touch(mask, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 800, 500, 800);
        for (int i = 1; i <= 10; i++) touch(mask, MotionEvent.ACTION_MOVE, 400 - 30 * i, 800, 500 + 30 * i, 800);
        int zoom = main.cameraConfig.camera.getZoom();
        assertTrue(zoom > 0);
        // The seek bar mirrors the camera's zoom. Setting progress 1 sets zoom 1, and the divider
        // text then shows 1.5X.
        SeekBar bar = (SeekBar) main.binding.zoomBar.binding.second;
        assertEquals(zoom, bar.getProgress());
        bar.setProgress(1);
        assertEquals(1, main.cameraConfig.camera.getZoom());
        assertEquals("1.5X", ((TextView) main.binding.zoomBar.binding.divider).getText().toString());
    }

    @Test
    public void selfTimerCountsDownBeforeCapture() throws Exception {
        // With timerMode 1, the shutter shows 3 and counts down, and no photo exists yet.
        CameraSettings.putSetting("timerMode", 1);
        main.findViewById(R.id.home_take_photo).performClick();
        assertEquals("3", main.binding.tipText.getText().toString());
        assertEquals(0, saved("IMG_", ".jpg").length);
        // Waits up to 40 steps of 100 ms (4 s) for exactly one photo, after which the timer must
        // have stopped.
        for (int i = 0; i < 40 && saved("IMG_", ".jpg").length == 0; i++) idle(100);
        assertEquals(1, saved("IMG_", ".jpg").length);
        assertFalse(main.selfTimer.isRunning());
    }
}
