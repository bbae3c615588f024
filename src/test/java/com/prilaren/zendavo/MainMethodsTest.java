/*
 * Robolectric tests drive a launched MainActivity through its top bar, pro mode, the rating
 * dialog, a recording's size limit and the high-speed frame rate. They assert on view visibility,
 * camera parameters, stored preferences and the shadowed MediaRecorder. Servers start once per
 * class. Before each test, start() prepares the cameras, function 1, a sticky 80/100 battery
 * broadcast and a fresh activity. Tests share global state through FunctionMode.currentFunction,
 * SharedConfig stores and CameraSettings, so several put back the setting they change, and
 * finish() resets the function after the looper drains.
 */
package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import app.camera.Mp4RecorderShadow;
import app.config.SharedConfig;
import app.data.Request2;
import app.dialog.RatingDialog;

import com.prilaren.zendavo.activity.SettingActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

/**
 * The main screen's own follow-ups: the top bar's sub-menus closing on a tap, pro mode's selection
 * tab and metering, the rating dialog after the saves the app counts, a recording's size limit and
 * high-speed mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {JpegCameraShadow.class, Mp4RecorderShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMethodsTest {
    // The activity under test; start() replaces it before every test.
    private MainActivity main;

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once for the class, before any activity is launched.
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        // Cameras and the stored function are set before launch, so every activity starts from the
        // same mode.
        StartApp.backAndFrontCameras();
        FunctionMode.currentFunction = 1;
        // Recording checks the battery (LowBatteryMonitor).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        // The cast takes the second entry of the launch result as the main screen.
        main = (MainActivity) StartApp.launch(null, 2).get(1);
    }

    @After
    public void finish() {
        // Draining the looper first runs whatever the test left posted while this activity is
        // still current, before the shared function is reset.
        shadowOf(Looper.getMainLooper()).idle();
        FunctionMode.currentFunction = 1;
    }

    // Advances wall-clock time and looper time together in 50 ms steps, so work on other threads
    // and delayed posts both progress; integer division drops any remainder, e.g. idle(120) runs
    // two steps (100 ms) and idle(40) runs none.
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A click past the shutter's 200 ms throttle; then the main looper runs (ButterKnife's debounce turns clicks back on from a post). */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(250);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // DOWN and UP at the same point, 50 ms apart, go straight to the view in its own coordinates,
    // so no window routing decides who gets the tap.
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colour drawn at the middle of view. */
    private static int centre(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void tapOnThePreviewClosesTheTopBarsSubMenu() {
        // The flash panel is opened first so the tap has a sub-menu to close.
        main.binding.topBarMenu.binding.ivFlash.performClick();
        assertEquals(View.VISIBLE, main.binding.topBarMenu.binding.rlFlashPanel.getVisibility());
        View preview = main.cameraConfig.previewHost.getView();
        int[] at = new int[2];
        preview.getLocationOnScreen(at);
        // The y adds the preview's top on screen to 600, so the point follows where the preview
        // sits; after the tap the panel is INVISIBLE rather than GONE.
        tap(preview, 300, at[1] + 600);
        assertEquals(View.INVISIBLE, main.binding.topBarMenu.binding.rlFlashPanel.getVisibility());
    }

    @Test
    public void proTabShowsTheSelectionTabWhichHidesWhileRecording() throws Exception {
        // False puts pro mode in video, which the shutter clicks below need to start a recording;
        // the flag is set back to true at the end.
        SharedConfig.getInstance().getStore("function_sp").putBoolean("KEY_PRO_MODE_IS_PHOTO", false);
        main.switchMode(3);
        // Switching to mode 3 alone does not show the tab; opening one of its panels does.
        assertEquals(View.INVISIBLE, main.binding.tabLayout.getVisibility());
        click(main.findViewById(R.id.rl_tab_iso));
        assertEquals(View.VISIBLE, main.binding.tabLayout.getVisibility());
        // The title must equal the string resource that FunctionMode.modeMap maps mode 3 to.
        assertEquals(main.getString((Integer) FunctionMode.modeMap.get(3)), ((TextView) main.binding.tabLayout.titleHolder.target).getText().toString());
        assertEquals(View.VISIBLE, main.binding.dividerView.getVisibility());
        StartApp.screenshot(main, new File("target/screens/main-pro-selection-tab.png"));

        // The first shutter click starts a recording and hides the tab; the second stops it and
        // the tab returns.
        click(main.findViewById(R.id.home_take_photo));
        assertTrue(main.cameraConfig.isRecording());
        assertEquals(View.INVISIBLE, main.binding.tabLayout.getVisibility());
        click(main.findViewById(R.id.home_take_photo));
        assertEquals(View.VISIBLE, main.binding.tabLayout.getVisibility());
        // A tap on the tab brings the mode list back and closes pro mode's panels.
        click(main.binding.tabLayout);
        assertEquals(View.INVISIBLE, main.binding.tabLayout.getVisibility());
        SharedConfig.getInstance().getStore("function_sp").putBoolean("KEY_PRO_MODE_IS_PHOTO", true);
    }

    @Test
    public void proModesManualExposureMetersASpotAndAutoMetersTheFrame() throws Exception {
        main.switchMode(3);
        click(main.findViewById(R.id.rl_tab_iso));
        // The ISO panel's turn_auto click leaves auto: ISO becomes "800" and the camera gets
        // exactly one metering area of weight 800; the second click restores "auto" and clears the
        // areas to null.
        click(main.findViewById(R.id.turn_auto));
        // Reads the android.hardware.Camera behind the controller, to check the parameters it was
        // actually given.
        Camera device = ((app.camera.Camera1Controller) main.cameraConfig.camera).camera;
        assertEquals("800", CameraSettings.getIso());
        assertEquals(1, device.getParameters().getMeteringAreas().size());
        assertEquals(800, device.getParameters().getMeteringAreas().get(0).weight);
        click(main.findViewById(R.id.turn_auto));
        assertEquals("auto", CameraSettings.getIso());
        assertNull(device.getParameters().getMeteringAreas());
    }

    @Test
    public void ratingDialogShowsAtTheCountedSaveAndFiveStarsOpenTheStore() throws Exception {
        // One below RATE_SAVE_TIME makes the next save the counted one.
        AppState.AppStateHolder.INSTANCE.prefs.putInt("KEY_SAVE_TIME", MainActivity.RATE_SAVE_TIME - 1);
        main.findViewById(R.id.home_take_photo).performClick();
        // Polls up to 100 times, 100 ms of looper time each, so the save and the dialog get up to
        // 10 s.
        for (int i = 0; i < 100 && main.ratingDialog == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RatingDialog dialog = main.ratingDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The intro plays, then the stars answer.
        for (int i = 0; i < 100 && !dialog.animationDone; i++) idle(50);
        assertTrue(dialog.animationDone);
        View stars = dialog.views.starsAnimation;
        ScreenCheck.controls(dialog.getWindow(), "dialog-rating", stars, dialog.views.actionText, dialog.views.iconButton);
        ScreenCheck.readable(dialog.getWindow(), "dialog-rating");
        // Below four, four and five stars each show their own face.
        java.util.Set<Integer> faces = new java.util.HashSet<>();
        // Taps at half, 0.7 and width−1 of the stars give ratings 3, 4 and 5 in turn.
        tap(stars, stars.getWidth() * 0.5f, stars.getHeight() / 2f);
        assertEquals(3, dialog.rating);
        faces.add(centre(dialog.views.ratingIcon));
        tap(stars, stars.getWidth() * 0.7f, stars.getHeight() / 2f);
        assertEquals(4, dialog.rating);
        faces.add(centre(dialog.views.ratingIcon));
        tap(stars, stars.getWidth() - 1, stars.getHeight() / 2f);
        assertEquals(5, dialog.rating);
        faces.add(centre(dialog.views.ratingIcon));
        // Three distinct centre colours prove each band draws its own face.
        assertEquals(3, faces.size());
        dialog.views.actionText.performClick();
        assertFalse(dialog.isShowing());
        // Five stars make the action open the store's market URI for this package and record
        // KEY_HAS_RATE.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(AppState.AppStateHolder.INSTANCE.prefs.getBoolean("KEY_HAS_RATE", false));
        // Once rated, later saves ask no more.
        AppState.AppStateHolder.INSTANCE.prefs.putInt("KEY_SAVE_TIME", MainActivity.RATE_SAVE_TIME + MainActivity.RATE_SAVE_STEP - 1);
        // With the count set just below the next step, the check keeps the same dialog, and only
        // one RatingDialog has ever been shown.
        main.checkRateAndResearch();
        assertEquals(dialog, main.ratingDialog);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RatingDialog).count());
    }

    @Test
    public void recordingSizeLimitAndHighSpeedFollowTheVideoModeAndStorage() throws Exception {
        File dir = main.camera.galleryLookup.getSaveDir();
        main.switchMode(2);
        View shutter = main.findViewById(R.id.home_take_photo);
        // 1 GiB free: the recording stops 50 MB short of a full storage.
        ShadowStatFs.registerStats(dir, 1 << 18, 1 << 18, 1 << 18);
        click(shutter);
        // The recorder's limit is free bytes minus STORAGE_RESERVE, and reaching it does not start
        // a new file.
        assertEquals((1L << 30) - CameraController.STORAGE_RESERVE, shadowOf(main.cameraConfig.mediaRecorder).getMaxFileSize());
        assertFalse(main.cameraConfig.restartOnMaxFileSize);
        click(shutter);
        // 8 GiB free: no limit of the app; the recorder's own limit rolls over to the next file.
        ShadowStatFs.registerStats(dir, 1 << 21, 1 << 21, 1 << 21);
        click(shutter);
        // 0 means the app sets no limit.
        assertEquals(0, shadowOf(main.cameraConfig.mediaRecorder).getMaxFileSize());
        assertTrue(main.cameraConfig.restartOnMaxFileSize);
        click(shutter);
        // 3GPP never rolls over, so the free space bounds it.
        CameraSettings.putSetting("videoFormat", 2);
        click(shutter);
        // With format 2 the limit is again free space minus the reserve: 8 GiB − STORAGE_RESERVE.
        assertEquals((8L << 30) - CameraController.STORAGE_RESERVE, shadowOf(main.cameraConfig.mediaRecorder).getMaxFileSize());
        click(shutter);
        // Back to format 0 so later tests record as before.
        CameraSettings.putSetting("videoFormat", 0);

        // The rear camera's frame-rate row decides. Its pop-up lists rates up to 60, so the
        // high-speed rate is handed to the row's own callback as its pick.
        assertFalse(main.camera.isHighSpeed());
        // The mode icon starts SettingActivity for a result; the test builds that activity from
        // the captured intent.
        main.binding.topBarMenu.binding.ivMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        click(settings.findViewById(R.id.siv_video_frame_rate_back));
        // Calls the pop-up's callback directly with "120", the pick its list cannot offer.
        settings.binding.bottomPopLayout.selectCallback.onResult(new Request2("120", "120"));
        assertTrue(main.camera.isHighSpeed());
        // While high-speed is on, camera 0's quality is stored under the key with the _highspeed
        // suffix.
        CameraSettings.setCameraSetting(0, "6");
        assertEquals("6", CameraSettings.preferences.getString("video_quality_0_highspeed", null));
        click(settings.findViewById(R.id.siv_video_frame_rate_back));
        ((RecyclerView) settings.binding.bottomPopLayout.findViewById(R.id.rv_size)).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("60", settings.binding.fpsBackItem.desc);
        assertFalse(main.camera.isHighSpeed());
    }
}
