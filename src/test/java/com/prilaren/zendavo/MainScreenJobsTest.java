/*
 * Robolectric tests run MainActivity at a phone's size and check its everyday jobs, mostly through
 * touches that reach the window as a user's would. Before each test, setUp prepares the cameras,
 * Photo as the function, an 80/100 battery broadcast and a cleared TypedRows provider registered
 * as "media". Each test then launches on its own, through launch() or launchToRecord(), which also
 * gives the save folder free space. Two touch paths exist: press and tapOn send DOWN/UP to the
 * decor view at a view's window centre, so whatever covers that point receives it, while touch
 * dispatches straight to the given view. Assertions read the activity's fields, files in the save
 * folder, drawable resource ids and pixel colours.
 */
package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import app.camera.MediaScannerShadow;
import app.camera.Mp4RecorderShadow;
import touch.TouchConfig;

import com.prilaren.zendavo.album.MediaStoreRows;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;
import com.risingcabbage.hd.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The main screen's jobs at a phone's size, from the launcher: stopping a recording with the shutter,
 * the recording time, zoom bar, exposure drag, gallery thumbnail, mode strip, pro focus and AEB/AFB,
 * the controls while and after a recording, the time-lapse sizes and the album's way back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {JpegCameraShadow.class, Mp4RecorderShadow.class, MediaScannerShadow.class})
public class MainScreenJobsTest {
    // Set by launch(); null until a test calls it.
    private MainActivity main;

    /** The media provider with each row's type, which the system thumbnail reads. */
    public static class TypedRows extends MediaStoreRows {
        @Override
        public String getType(Uri uri) {
            // Every row reports image/jpeg whatever the uri, so each row is treated as a photo.
            return "image/jpeg";
        }
    }

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void setUp() {
        StartApp.backAndFrontCameras();
        // Each test starts in Photo, the strip too (the stored mode outlives a test in this JVM).
        FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(1);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Rows are cleared before the provider is registered, so an earlier test's media cannot
        // become the thumbnail.
        MediaStoreRows.rows.clear();
        Robolectric.setupContentProvider(TypedRows.class, "media");
    }

    @After
    public void finish() {
        // Draining the looper first lets pending posts run before the shared function is reset.
        shadowOf(Looper.getMainLooper()).idle();
        FunctionMode.currentFunction = 1;
        // A recording left running keeps the battery check's timer posting into the next test.
        battery.LowBatteryMonitor.instance.timer.cancel();
    }

    private void launch() throws Exception {
        main = (MainActivity) StartApp.launch(null, 2).get(1);
        // Empty prefix and suffix match every name, so all files are deleted and counts such as
        // one VID_ file start from zero; the save folder must exist, since listFiles gives null
        // otherwise.
        for (File file : saved("", "")) file.delete();
        idle(100);
    }

    /** Launches with room in the save folder, as a recording needs. */
    private void launchToRecord() throws Exception {
        launch();
        // 1<<20 blocks × ShadowStatFs's default 4096-byte blocks = 4 GiB free.
        ShadowStatFs.registerStats(main.camera.galleryLookup.getSaveDir(), 1 << 20, 1 << 20, 1 << 20);
    }

    // Advances the looper clock first, then sleeps real time for background threads, then runs
    // whatever they posted in that time.
    private void idle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(String name) throws Exception {
        StartApp.screenshot(main, new File("target/screens/main-" + name + ".png"));
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    /** A press where the user sees the view: the window hands it to whatever is on top there. */
    private void press(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre, e.g. a 100×50 view at (20, 600) is pressed at
        // (70, 625).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        touch(root, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(root, now, now + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap where the user sees the view, at a user's pace. */
    private void tapOn(View view) throws InterruptedException {
        press(view);
        idle(300);
    }

    private File[] saved(String prefix, String suffix) {
        // Both prefix and suffix must match; empty strings match all.
        return main.camera.galleryLookup.getSaveDir().listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(suffix));
    }

    private static int centerColor(Drawable drawable) {
        // Any other drawable gives 0, whose red and blue are 0, so the colour polls keep waiting.
        if (!(drawable instanceof RoundedDrawable)) return 0;
        Bitmap bitmap = ((RoundedDrawable) drawable).getSourceBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void shutterStopsTheRecordingItStartedAndTheModeStripSwitchesAfter() throws Exception {
        launchToRecord();
        tapOn(tab(2));
        View shutter = main.findViewById(R.id.home_take_photo);
        tapOn(shutter);
        assertTrue(main.cameraConfig.isRecording());
        screen("recording");
        // The Pro tab can't be taken while the recording runs.
        assertFalse(tab(3).isShown());
        tapOn(tab(3));
        assertFalse(highlighted(main.modeAdapter.modes.indexOf(3)));
        idle(1200);
        tapOn(shutter);
        assertFalse(main.cameraConfig.isRecording());
        assertEquals(1, saved("VID_", ".mp4").length);
        assertEquals(View.VISIBLE, shutter.getVisibility());
        assertEquals(R.drawable.home_tab_btn_cam_video, shownIcon((android.widget.ImageView) shutter));
        tapOn(tab(3));
        assertEquals(3, FunctionMode.currentFunction);
        assertTrue(highlighted(main.modeAdapter.modes.indexOf(3)));
    }

    @Test
    public void recordingTimeCountsOnTheShownLabel() throws Exception {
        launchToRecord();
        main.switchMode(2);
        main.findViewById(R.id.home_take_photo).performClick();
        idle(2200);
        VideoRecordingTimeHintLayout hint = main.binding.recordingHint;
        TextView shown = hint.proStyle ? hint.binding.proTimeText : hint.binding.timeText;
        assertTrue(shown.isShown() && shown.getGlobalVisibleRect(new android.graphics.Rect()));
        screen("recording-time");
        assertNotEquals(app.analytics.Analytics.formatTime(0), shown.getText().toString());
    }

    @Test
    public void zoomBarShowsFromTheStart() throws Exception {
        launch();
        assertEquals(View.VISIBLE, main.binding.zoomBar.getVisibility());
        screen("start");
    }

    @Test
    public void verticalDragBesideTheFocusPointSetsExposure() throws Exception {
        launch();
        View preview = main.cameraConfig.previewHost.getView();
        float x = preview.getWidth() / 2f + TouchConfig.touchOffsetX, y = preview.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Before any tap the focus point is the preview's centre.
        touch(preview, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(preview, t, t + 50, MotionEvent.ACTION_MOVE, x, y + 200);
        touch(preview, t, t + 100, MotionEvent.ACTION_UP, x, y + 200);
        assertEquals(-4, main.cameraConfig.camera.getExposureCompensation());
        // A tap elsewhere moves the focus point, and the drag beside it.
        touch(preview, t, t + 200, MotionEvent.ACTION_DOWN, 150, 1100);
        touch(preview, t, t + 250, MotionEvent.ACTION_UP, 150, 1100);
        assertTrue(main.cameraConfig.isFocusRequested);
        touch(preview, t, t + 400, MotionEvent.ACTION_DOWN, 150 + TouchConfig.touchOffsetX, 1100);
        touch(preview, t, t + 450, MotionEvent.ACTION_MOVE, 150 + TouchConfig.touchOffsetX, 1000);
        touch(preview, t, t + 500, MotionEvent.ACTION_UP, 150 + TouchConfig.touchOffsetX, 1000);
        assertEquals(3, main.cameraConfig.camera.getExposureCompensation());
    }

    @Test
    public void galleryButtonShowsTheNewestPhotoAtStartAndAfterACapture() throws Exception {
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(old)) {
            red.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // A 64×48 red JPEG becomes the only media row before launch, so the thumbnail should turn
        // red.
        MediaStoreRows.add(old, "image/jpeg", 1);
        launch();
        // Polls up to 50 times, 100 ms each, until the centre's red passes 200.
        for (int i = 0; i < 50 && Color.red(centerColor(main.binding.avatarImage.getDrawable())) < 200; i++) idle(100);
        assertTrue(Color.red(centerColor(main.binding.avatarImage.getDrawable())) > 200);
        // Clearing the rows leaves the capture as the only possible source of the next thumbnail.
        MediaStoreRows.rows.clear();
        main.findViewById(R.id.home_take_photo).performClick();
        for (int i = 0; i < 50 && Color.blue(centerColor(main.binding.avatarImage.getDrawable())) < 150; i++) idle(100);
        // The capture's colour (JpegCameraShadow): blue.
        assertTrue(Color.blue(centerColor(main.binding.avatarImage.getDrawable())) > 150);
        screen("thumbnail");
    }

    /** A slow drag that leaves no fling, as a finger that stops before it lifts. */
    private void dragStrip(float dx) throws InterruptedException {
        RecyclerView list = main.binding.modeList;
        // Starts 20 px from the edge opposite the drag's direction, e.g. a leftward drag starts
        // near the right edge.
        float y = list.getHeight() / 2f, x = dx < 0 ? list.getWidth() - 20 : 20;
        long t = SystemClock.uptimeMillis();
        touch(list, t, t, MotionEvent.ACTION_DOWN, x, y);
        // 40 moves 20 ms apart cover dx by 800 ms; the last move repeats the end point 400 ms
        // later, so the velocity at UP is about zero.
        for (int i = 1; i <= 40; i++) {
            touch(list, t, t + 20L * i, MotionEvent.ACTION_MOVE, x + dx * i / 40, y);
        }
        touch(list, t, t + 1200, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(list, t, t + 1300, MotionEvent.ACTION_UP, x + dx, y);
        idle(800);
    }

    private boolean highlighted(int position) {
        RecyclerView.ViewHolder holder = main.binding.modeList.findViewHolderForAdapterPosition(position);
        // A position that is not laid out has no holder and counts as not highlighted.
        return holder != null && ((app.ui.adapter2.HomeTabAdapter.HomeTabViewHolder) holder).binding.title.isSelected();
    }

    @Test
    public void modeStripReachesAndHighlightsBothEnds() throws Exception {
        launch();
        java.util.List<Integer> modes = main.modeAdapter.modes;
        dragStrip(-3000);
        // A long left drag must settle on the strip's last mode and select it.
        assertEquals((int) modes.get(modes.size() - 1), FunctionMode.currentFunction);
        assertTrue(highlighted(modes.size() - 1));
        screen("strip-end");
        dragStrip(3000);
        assertEquals((int) modes.get(0), FunctionMode.currentFunction);
        assertTrue(highlighted(0));
        assertFalse(highlighted(modes.size() - 1));
        screen("strip-start");
    }

    @Test
    public void proFocusTabOffersTheCamerasFocusModes() throws Exception {
        launch();
        main.switchMode(3);
        idle(100);
        com.prilaren.zendavo.function.promode.ProModeLayout pro = main.binding.proModeLayout;
        // The tabs show the stored values from the start (ISO auto).
        assertEquals("Auto", pro.ui.tabIso.binding.tvParamValue.getText().toString());
        tapOn(pro.ui.tabEv);
        assertShownAtLeast24dp(pro.ui.rsbEv);
        screen("pro-ev");
        tapOn(pro.ui.tabFocus);
        assertShownAtLeast24dp(pro.focusPanel);
        screen("pro-focus");
        RecyclerView list = (RecyclerView) pro.focusPanel.binding.bottomView;
        // Position 1 of the focus list picks macro.
        tapOn(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("focus_mode_macro", CameraSettings.getFocusType());
        // The WB tab lists the white-balance presets the camera reports.
        tapOn(pro.ui.tabWb);
        assertShownAtLeast24dp(pro.wbPanel);
        assertEquals(3, pro.wbPanel.modes.size());
        screen("pro-wb");
    }

    private void assertShownAtLeast24dp(View view) {
        // 24 dp in pixels; at xhdpi's density of 2 that is 48 px.
        float min = 24 * view.getResources().getDisplayMetrics().density;
        assertTrue(view.isShown() && view.getWidth() >= min && view.getHeight() >= min);
    }

    /** The strip's tab of a mode, as it is laid out now. */
    private View tab(int mode) {
        // The mode's position must be laid out, or the missing holder makes this throw.
        return main.binding.modeList.findViewHolderForAdapterPosition(main.modeAdapter.modes.indexOf(mode)).itemView;
    }

    /** Two taps where the user sees the view, as quick as a double tap: only the looper runs between them. */
    private void doubleTap(View view) {
        // No idle(300) between the presses, so they arrive quicker than tapOn's pace.
        for (int i = 0; i < 2; i++) {
            press(view);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void stoppingARecordingBringsBackTheControlsAndTheShutter() throws Exception {
        launchToRecord();
        // Mode 6 is the one screenshotted as short-video.
        main.switchMode(6);
        View shutter = main.findViewById(R.id.home_take_photo), change = main.findViewById(R.id.home_btn_change),
                fold = main.findViewById(R.id.home_btn_fold);
        screen("short-video");
        tapOn(shutter);
        assertTrue(main.cameraConfig.isRecording());
        // While recording, the camera switch, the fold button and the short-video layout are all
        // hidden.
        assertFalse(change.isShown() || fold.isShown() || main.binding.shortVideoLayout.isShown());
        screen("short-video-recording");
        tapOn(shutter);
        assertFalse(main.cameraConfig.isRecording());
        assertTrue(change.isShown() && fold.isShown() && main.binding.shortVideoLayout.isShown());
        // The stop image no longer covers the shutter.
        assertFalse(main.binding.modeImage.isShown());
        screen("short-video-stopped");
    }

    @Test
    public void quickSecondTapDoesNotStopTheRecordingItStarted() throws Exception {
        launchToRecord();
        tapOn(tab(2));
        View shutter = main.findViewById(R.id.home_take_photo);
        // A recording started and stopped at a user's pace, then a double tap: its second tap lands on the stop image.
        tapOn(shutter);
        tapOn(shutter);
        // Two presses with only a looper drain between them.
        doubleTap(shutter);
        assertTrue(main.cameraConfig.isRecording());
    }

    @Test
    public void selectedModeSitsInTheStripCentreAtStart() throws Exception {
        launch();
        View photo = tab(main.modeAdapter.selectedMode);
        // The selected tab's centre must be within 2 px of the strip's centre.
        assertEquals(main.binding.modeList.getWidth() / 2f, photo.getLeft() + photo.getWidth() / 2f, 2f);
        screen("strip-at-start");
    }

    @Test
    public void aebPickedInTheMorePanelShowsItsBarInProWithTheStoredCountAndStep() throws Exception {
        launch();
        // Stored count 5 and step "2" are what the pro AEB bar must show.
        CameraSettings.putSetting("KEY_AEB_COUNT", 5);
        CameraSettings.putSetting("KEY_AEB_STEP", "2");
        com.prilaren.zendavo.view.top.TopBarMenuLayout bar = main.binding.topBarMenu;
        tapOn(bar.binding.ivMore);
        // The camera steps exposure (-4..4) but has no manual focus: AEB (4) is offered, AFB (5) not.
        assertFalse(bar.gridModeAdapter.items.contains(5));
        tapOn(bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(4)).itemView);
        // The pick closes the panel; AEB's tutorial shows the first time and the user closes it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tapOn(tab(3));
        assertEquals(3, FunctionMode.currentFunction);
        com.prilaren.zendavo.function.promode.aeb.AEBLayout aeb = main.binding.proModeLayout.ui.aebLayout;
        assertTrue(aeb.isShown());
        assertEquals("5", ((TextView) aeb.binding.tvAebCount).getText().toString());
        assertEquals("2", ((TextView) aeb.binding.tvAebStep).getText().toString());
        screen("pro-aeb-bar");
        // Back in Photo the panel still shows AEB picked, and STD turns Pro's AEB off.
        tapOn(tab(1));
        tapOn(bar.binding.ivMore);
        // The panel still marks item 4 (AEB) as picked after leaving Pro.
        assertEquals(4, (int) bar.gridModeAdapter.selected);
        // Item 0 (STD) turns AEB off.
        tapOn(bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(0)).itemView);
        tapOn(tab(3));
        assertFalse(aeb.isShown());
    }

    @Test
    public void timeLapseOffersTheSizesTheCameraRecords() throws Exception {
        // Camera 0 gets 1080p (1920×1080) and 720p profiles, so exactly these two sizes can be
        // offered.
        ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(0,
                android.media.CamcorderProfile.QUALITY_1080P, 2, 2, 17000000, 30, 1920, 1080, 3, 96000, 48000, 2));
        ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(0,
                android.media.CamcorderProfile.QUALITY_720P, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 2));
        launch();
        main.switchMode(7);
        com.prilaren.zendavo.view.top.TopBarMenuLayout bar = main.binding.topBarMenu;
        tapOn(bar.binding.ivMore);
        // 720p (2) and 1080p (1), as the list orders them.
        assertEquals(java.util.Arrays.asList(2, 1), bar.timerAdapter.items);
        assertTrue(bar.binding.rvTimeLapseSize.isShown());
        screen("time-lapse-sizes");
    }

    @Test
    public void albumsCameraButtonReturnsToTheCameraScreen() throws Exception {
        launch();
        tapOn(main.binding.albumButton);
        // The album is built from the intent the main screen started.
        com.prilaren.zendavo.album.AlbumActivity album = Robolectric.buildActivity(com.prilaren.zendavo.album.AlbumActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        StartApp.screenshot(album, new File("target/screens/main-album-empty.png"));
        // selectText finishes the album without starting another activity, leaving the camera
        // screen underneath.
        album.binding.selectText.performClick();
        assertTrue(album.isFinishing());
        assertNull(shadowOf(album).getNextStartedActivity());
    }

    private int shownIcon(android.widget.ImageView view) {
        // The drawable resource the image view's drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void proShowsItsShutterAndSwitchAndStopsEveryVideo() throws Exception {
        // Pro starts in photo, so its own shutter and toggle show instead of the round shutter.
        app.config.SharedConfig.getInstance().getStore("function_sp").putBoolean("KEY_PRO_MODE_IS_PHOTO", true);
        launchToRecord();
        tapOn(tab(3));
        android.widget.ImageView proShutter = main.binding.modeImage, toggle = main.binding.otherModeImage;
        View round = main.findViewById(R.id.home_take_photo);
        assertTrue(proShutter.isShown() && toggle.isShown());
        assertFalse(round.isShown());
        screen("pro-photo");
        // The toggle switches Pro to video and its shutter to the video icon.
        tapOn(toggle);
        assertTrue(FunctionMode.FunctionModeHolder.INSTANCE.isProVideoMode());
        assertEquals(R.drawable.home_tab_btn_cam_video_circle, shownIcon(proShutter));
        // Each Pro video is stopped on Pro's shutter, the second one too.
        for (int i = 0; i < 2; i++) {
            tapOn(proShutter);
            assertTrue(main.cameraConfig.isRecording());
            assertTrue(proShutter.isShown());
            if (i == 1) screen("pro-video-recording");
            tapOn(proShutter);
            assertFalse(main.cameraConfig.isRecording());
        }
        assertTrue(proShutter.isShown() && toggle.isShown());
        // Pro's own shutter shows its video icon again, not the stop image.
        assertEquals(R.drawable.home_tab_btn_cam_video_circle, shownIcon(proShutter));
        screen("pro-video-after-stop");
        // Toggling back to photo and then choosing Photo must restore the round shutter and hide
        // Pro's controls.
        tapOn(toggle);
        assertTrue(FunctionMode.FunctionModeHolder.INSTANCE.isProPhotoMode());
        tapOn(tab(1));
        assertTrue(round.isShown());
        assertFalse(proShutter.isShown() || toggle.isShown());
        assertEquals(R.drawable.home_tab_btn_cam_normal, shownIcon((android.widget.ImageView) round));
        screen("photo-after-pro-video");
    }
}
