package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;

import com.prilaren.zendavo.activity.SettingActivity;
import com.risingcabbage.hd.camera.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

/** The main camera screen as the launcher opens it: shutter, camera switch, mode strip, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class MainActivityTest {
    private MainActivity main;

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = (MainActivity) StartApp.launch(null, 2).get(1);
    }

    @Test
    public void shutterSavesDecodableJpeg() throws Exception {
        File dir = main.camera.galleryLookup.getSaveDir();
        main.findViewById(R.id.home_take_photo).performClick();
        File[] files = null;
        for (int i = 0; i < 100 && (files == null || files.length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            files = dir.listFiles((d, name) -> name.startsWith("IMG_"));
        }
        assertTrue(files != null && files.length > 0);
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
    }

    @Test
    public void switchButtonOpensFrontCamera() {
        assertTrue(main.cameraConfig.isReady());
        boolean front = main.cameraConfig.isFrontCamera();
        main.findViewById(R.id.home_btn_change).performClick();
        assertNotEquals(front, main.cameraConfig.isFrontCamera());
    }

    @Test
    public void modeStripSelectionStoresIndexAndShowsPanel() {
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
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(999, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("backCameraID", -1));
        assertEquals(1, started.intent.getIntExtra("frontCameraID", -1));
        assertTrue(started.intent.hasExtra("cameraSizeModel") && started.intent.hasExtra("isCamera2"));
    }
}
