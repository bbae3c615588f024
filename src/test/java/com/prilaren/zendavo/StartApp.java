package com.prilaren.zendavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The start command (README): starts the app under Robolectric as a launcher does, follows each
 * hand-over to the next screen and writes every screen it reaches as target/screens/N-Name.png.
 * -Dshortcut=shortcut1..4 starts it from that launcher shortcut's data. The stand-in servers
 * (stubs/server) run on loopback, and the app's server settings point at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    public static StandInServer server;
    /** The last hand-over intent launch() saw, followed or not. */
    public static Intent lastHandOver;

    /** Starts the stand-in servers once and points the app's base URL settings at them. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        for (String key : new String[]{"cdn.host", "survey.host", "feedback.host", "feedback.replyHost", "deviceinfo.host"}) {
            System.setProperty(key, server.baseUrl);
        }
    }

    /**
     * Launches the launcher activity with the given intent data and builds up to maxScreens screens,
     * following each hand-over; the launcher's own hand-over is always waited for (lastHandOver).
     */
    public static List<Activity> launch(String data, int maxScreens) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        List<Activity> screens = new ArrayList<>();
        while (intent != null && intent.getComponent() != null && screens.size() < maxScreens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(activity);
            intent = null;
            // The splash hands over once the background start-up has set App.appReady.
            long end = System.currentTimeMillis() + 30_000;
            while (intent == null && (screens.size() < maxScreens || screens.size() == 1) && !activity.isFinishing()
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(10);
            }
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            lastHandOver = intent;
        }
        return screens;
    }

    /**
     * Starts intent in the task of screens (bottom first) as the system does for the manifest's launch mode:
     * a singleTask screen already in the task comes back to the top (the screens above it finish, it gets
     * the intent as a new one); any other screen is started anew on top. Returns the screen on top.
     */
    public static Activity follow(List<Activity> task, Intent intent) throws Exception {
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = 0; info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && i < task.size(); i++) {
            if (task.get(i).getClass().getName().equals(info.name)) {
                while (task.size() > i + 1) task.remove(task.size() - 1).finish();
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(task.get(i), intent);
                shadowOf(Looper.getMainLooper()).idle();
                return task.get(i);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        task.add(Robolectric.buildActivity(type, intent).setup().get());
        return task.get(task.size() - 1);
    }

    /** A back and a front camera, and the permissions a user grants at the first start. */
    public static void backAndFrontCameras() {
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id == 0 ? android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK : android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Makes the back camera also answer through Camera2 as a device with manual sensor control does:
     * ISO 50-1600, exposure 1/8000-1/2 s, focus down to 10 dioptres, EV -4..4 in half steps, and
     * auto, incandescent, daylight and off (manual) white balance, and the night and portrait scenes.
     */
    public static void manualSensorBackCamera() {
        android.hardware.camera2.CameraCharacteristics c = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.shadows.ShadowCameraCharacteristics s = org.robolectric.shadow.api.Shadow.extract(c);
        s.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        s.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0, 1});
        s.set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new android.util.Range<>(50, 1600));
        s.set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new android.util.Range<>(125_000L, 500_000_000L));
        s.set(android.hardware.camera2.CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
        s.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new android.util.Range<>(-4, 4));
        s.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new android.util.Rational(1, 2));
        s.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[]{0, 1, 2, 5});
        s.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[]{5, 3});
        s.set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 4000, 3000));
        android.hardware.camera2.CameraManager manager = (android.hardware.camera2.CameraManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", c);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), file);
    }

    /** Lays the view out at the size it has (the display's when it has none yet) and draws it into a PNG file. */
    public static File screenshot(View root, File file) throws Exception {
        android.util.DisplayMetrics display = root.getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : display.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : display.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        List<Activity> screens = launch(System.getProperty("shortcut"), 2);
        File dir = new File("target/screens");
        for (int i = 0; i < screens.size(); i++) {
            File png = screenshot(screens.get(i), new File(dir, (i + 1) + "-" + screens.get(i).getClass().getSimpleName() + ".png"));
            System.out.println("screen " + (i + 1) + ": " + screens.get(i).getClass().getName() + " -> " + png);
        }
    }
}
