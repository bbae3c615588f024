package com.prilaren.zendavo.view.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.JpegCameraShadow;
import app.ui.adapter2.SelectableListAdapter;

import app.billing.CameraSettings;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/** The main screen's top bar: grid and photo format choices. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class TopBarMenuLayoutTest {
    private MainActivity main;
    private TopBarMenuLayout bar;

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
        bar = main.binding.topBarMenu;
    }

    private void pick(RecyclerView rv, Object value) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(2000, 2000);
        rv.layout(0, 0, 2000, 2000);
        int i = ((SelectableListAdapter) rv.getAdapter()).items.indexOf(value);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridChoiceStoredAndOverlayRedrawn() {
        shadowOf(main.cameraHelper.gridOverlay).clearWasInvalidated();
        bar.binding.ivGrid.performClick();
        bar.binding.ivGrid3x3.performClick();
        assertEquals(1, CameraSettings.getInstance().getGridMode());
        assertTrue(shadowOf(main.cameraHelper.gridOverlay).wasInvalidated());
    }

    @Test
    public void photoFormatPngThenJpg() {
        pick(bar.binding.rvPhotoFormat, 1);
        assertEquals(1, CameraSettings.getInstance().getPhotoFormat());
        pick(bar.binding.rvPhotoFormat, 0);
        assertEquals(0, CameraSettings.getInstance().getPhotoFormat());
    }
}
