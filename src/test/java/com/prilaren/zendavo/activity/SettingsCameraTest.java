/*
 * Checks, on the main camera screen under Robolectric, that choices made in the settings rows and
 * in process-wide settings reach the camera parameters, the media recorder, the saved JPEG's
 * pixels and its EXIF GPS tags. Before each test the screen is launched fresh with a back and a
 * front camera, two camcorder profiles for camera 0, granted permissions and a battery broadcast
 * at 80 of 100, and its save directory is emptied. The settings screen is opened through the main
 * screen's button, and rows are tapped and options picked with helpers from SettingActivityTest.
 * backToMain then pauses and resumes the main screen, and the asserts after it depend on that.
 * Photos come from HalfCameraShadow's two-colour JPEG and are found by polling the save directory
 * for an IMG_ file. FunctionMode.currentFunction is static, so start and finish both set it to 1.
 */
package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.pick;
import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.test.platform.app.InstrumentationRegistry;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.album.MediaStoreRows;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import app.billing.CameraSettings;
import app.camera.Camera1Controller;
import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import app.camera.Mp4RecorderShadow;

/** What the settings rows choose is what the camera and the recorder are given, from the launcher's main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {SettingsCameraTest.HalfCameraShadow.class, Mp4RecorderShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsCameraTest {
    // The main screen that start launches for each test, used by shoot, backToMain and the
    // asserts. The GPS test's relaunched screen is used directly and is not stored here.
    private MainActivity main;

    /** A sensor whose picture is red on the left half and blue on the right, so a mirrored one can be told. */
    @Implements(Camera.class)
    public static class HalfCameraShadow extends JpegCameraShadow {
        /**
         * Robolectric fills this with the Camera being shadowed, which is passed on to the jpeg
         * callback as its camera argument.
         */
        @RealObject
        private Camera camera;

        /**
         * Ignores the shutter and raw callbacks and calls the jpeg callback directly inside
         * takePicture. It hands over a 64x48 picture whose columns 0 to 31 are red and 32 to 63
         * are blue, encoded at quality 100.
         */
        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            // Paints x 0..31 red over all 48 rows of the blue background; a mirrored photo has the
            // red at x 32..63 instead.
            for (int x = 0; x < 32; x++) for (int y = 0; y < 48; y++) bitmap.setPixel(x, y, Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        StartApp.backAndFrontCameras();
        // The back camera records 1080p and 720p.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_1080P,
                2, 2, 17000000, 30, 1920, 1080, 3, 96000, 48000, 2));
        // This profile's own frame rate of 30 and bit rate of 12000000 differ from the 60 and
        // 8000000 the quality test expects, so those asserts show that the settings rows set them,
        // not the profile.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_720P,
                2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 2));
        // Camera, microphone, storage and both location permissions are granted up front, covering
        // shooting, recording with audio, saving and the GPS fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The low-battery check of the recording screen reads the battery's sticky broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Every test launches in mode 1; the quality test switches to 2 for video, and finish sets
        // it back.
        FunctionMode.currentFunction = 1;
        main = launch();
    }

    /** The click debounce turns back on from a posted runnable; the mode is process state. */
    @After
    public void finish() {
        shadowOf(Looper.getMainLooper()).idle();
        FunctionMode.currentFunction = 1;
    }

    // Launches with no shortcut and takes the second of the two screens StartApp returns, the main
    // screen that follows the splash. It then deletes every file in the save directory, so shoot's
    // count of IMG_ files starts from zero.
    private static MainActivity launch() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
        for (File file : main.camera.galleryLookup.getSaveDir().listFiles()) file.delete();
        return main;
    }

    /** The settings screen as the main screen's settings button opens it. */
    private SettingActivity openSettings() {
        // The click's work is posted, so the looper is idled before the started-for-result intent
        // is read.
        main.binding.topBarMenu.binding.ivMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric records the start but does not create the screen, so it is built here from
        // that intent, with the extras the main screen sent.
        return Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
    }

    /** Back from a screen the main screen opened: it pauses while the other shows, then resumes. */
    private void backToMain(Activity screen) throws Exception {
        // The settings screen's back control is iv_setting_back; any other screen is tapped on
        // iv_back.
        tap(screen, screen instanceof SettingActivity ? R.id.iv_setting_back : R.id.iv_back);
        // The main screen stays resumed in Robolectric while the other screen shows. This pause
        // and resume is what the asserts after backToMain rely on for the main screen to pick up
        // the new settings.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    // Presses the shutter, then polls up to 100 times. Each round advances the main looper by 100
    // ms and sleeps 50 ms of real time, so the wait is about 5 s of wall clock at most. The poll
    // ends as soon as an IMG_ file appears, and exactly one must exist.
    private File shoot(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.home_take_photo).performClick();
        File[] files = null;
        for (int i = 0; i < 100 && (files == null || files.length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The self-timer counts in wall-clock time.
            Thread.sleep(50);
            // Only names starting with IMG_ count, so any other file in the directory does not end
            // the wait.
            files = main.camera.galleryLookup.getSaveDir().listFiles((d, name) -> name.startsWith("IMG_"));
        }
        // If nothing appeared within the 100 rounds, this fails with a count of 0.
        assertEquals(1, files.length);
        return files[0];
    }

    // Pick indexes choose options by position in each panel. The asserts trace them through: image
    // quality 2 gives JPEG quality 80, video size 1 gives 1280x720, frame rate 4 gives 60, bit
    // rate 5 gives 8000000 and audio source 1 gives MIC.
    @Test
    public void qualitySizeAudioFpsAndBitrateReachCameraAndRecorder() throws Exception {
        SettingActivity settings = openSettings();
        // The photo size row shows the size the camera takes.
        Camera.Size picture = ((Camera1Controller) main.cameraConfig.camera).camera.getParameters().getPictureSize();
        assertEquals(picture.width + "x" + picture.height, settings.binding.photoBackSizeItem.desc);
        tap(settings, R.id.ll_image_quality);
        pick(settings.binding.imageQualityPanel, 2);
        tap(settings, R.id.siv_video_back_size);
        pick(settings.binding.videoBackSizeLayout, 1);
        tap(settings, R.id.siv_video_frame_rate_back);
        pick(settings.binding.bottomPopLayout, 4);
        tap(settings, R.id.siv_video_bitrate);
        pick(settings.binding.bottomPopLayout, 5);
        tap(settings, R.id.siv_video_audio_source);
        pick(settings.binding.bottomPopLayout, 1);
        // The PNG is written for inspection; no assert reads it.
        StartApp.screenshot(settings, new File("target/screens/settings-camera.png"));
        backToMain(settings);
        assertEquals(80, main.cameraConfig.camera.getJpegQuality());

        // The fake MediaStore rows are registered before recording. The save directory's
        // filesystem gets 1048576 (1 << 20) total, free and available blocks, so any free-space
        // check made during recording finds room.
        MediaStoreRows.register();
        ShadowStatFs.registerStats(main.camera.galleryLookup.getSaveDir(), 1 << 20, 1 << 20, 1 << 20);
        // In mode 2 the same shutter button starts recording, as the recorder asserts after the
        // click show.
        main.switchMode(2);
        main.findViewById(R.id.home_take_photo).performClick();
        // The recorder's shadow exposes what the app configured on it, so these asserts read the
        // settings directly, with no recorded file involved.
        ShadowMediaRecorder recorder = shadowOf(main.cameraConfig.mediaRecorder);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(1280, recorder.getVideoWidth());
        assertEquals(720, recorder.getVideoHeight());
        assertEquals(60, recorder.getVideoFrameRate());
        assertEquals(8000000, recorder.getVideoEncodingBitRate());
        // A second tap within ClickThrottle's 700 ms window is ignored, as a double tap is.
        Thread.sleep(1200);
        // Both real time and looper time move on by 1200 ms, past the 700 ms window on either
        // clock, so this tap counts and stops the recording.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        main.findViewById(R.id.home_take_photo).performClick();
        assertFalse(main.cameraConfig.isRecording());
    }

    // Turns front mirroring on, switches to the front camera and shoots. In the saved 64x48 photo,
    // x 4 must be blue and x 60 red, the reverse of HalfCameraShadow's sensor picture.
    @Test
    public void mirroredFrontPhotoIsMirrored() throws Exception {
        CameraSettings.putSetting("KEY_MIRROR_FRONT", true);
        main.findViewById(R.id.home_btn_change).performClick();
        assertTrue(main.cameraConfig.isFrontCamera());
        // The click debounce turns back on from a posted runnable.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap photo = BitmapFactory.decodeFile(shoot(main).getPath());
        // The sensor's red left half is on the right.
        assertTrue(photo.getWidth() + "x" + photo.getHeight() + " " + Integer.toHexString(photo.getPixel(4, 24)) + " " + Integer.toHexString(photo.getPixel(60, 24)),
                Color.blue(photo.getPixel(4, 24)) > 200 && Color.red(photo.getPixel(4, 24)) < 50);
        // Channels run from 0 to 255, so the thresholds 200 and 50 leave room for JPEG error
        // around pure red and blue.
        assertTrue(Color.red(photo.getPixel(60, 24)) > 200);
    }

    // timerMode 1 with the beep row on must give three tones, one a second. shoot's real-time
    // sleeps let the wall-clock timer run down while it polls.
    @Test
    public void selfTimerBeepsEachSecondWhenTheRowIsOn() throws Exception {
        CameraSettings.putSetting("timerMode", 1);
        CameraSettings.putSetting("KEY_TIMER_BEEP", true);
        shoot(main);
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
        CameraSettings.putSetting("timerMode", 0);
    }

    // Stored position is switched off first and then turned on only through the watermark screen's
    // GPS style row, option 1. Photos must then carry GPS both after returning to the main screen
    // and after a new launch. The two fixes differ, so the second check cannot pass on coordinates
    // left over from the first.
    @Test
    public void locationOnFromWatermarkScreenGivesGpsAlsoAfterRestart() throws Exception {
        CameraSettings.setStorePosition(false);
        SettingActivity settings = openSettings();
        tap(settings, R.id.setting_item_watermark);
        // The settings screen starts the watermark screen without a result, so its intent is on
        // the plain started-activity queue.
        Intent watermarkIntent = shadowOf(settings).getNextStartedActivity();
        SettingWatermarkActivity watermark = Robolectric.buildActivity(SettingWatermarkActivity.class, watermarkIntent).setup().get();
        tap(watermark, R.id.siv_gps_style);
        pick(watermark.viewBinding.bottomPopLayout, 1);
        StartApp.screenshot(watermark, new File("target/screens/settings-watermark.png"));
        tap(watermark, R.id.iv_back);
        backToMain(settings);
        assertGps(main, 48.85, 2.35);
        // Started again with the row on.
        main.finish();
        // The relaunched main screen is checked directly; the field main still holds the finished
        // one.
        assertGps(launch(), -33.87, 151.21);
        // Resets the GPS style, the watermark total and stored position, so later tests start with
        // no GPS stamp.
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_no");
        CameraSettings.setStorePosition(false);
    }

    // Feeds LocationManager a GPS fix at the given coordinates stamped with the current time, and
    // idles so the app receives it. It then shoots and reads the photo's EXIF latitude and
    // longitude back, which must match to within 0.001 degrees.
    private void assertGps(MainActivity main, double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // ExifInterface.getLatLong returns null when the file has no GPS tags, which the next
        // assert reports.
        double[] latLong = new ExifInterface(shoot(main).getPath()).getLatLong();
        assertNotNull(latLong);
        assertEquals(latitude, latLong[0], 0.001);
        assertEquals(longitude, latLong[1], 0.001);
    }
}
