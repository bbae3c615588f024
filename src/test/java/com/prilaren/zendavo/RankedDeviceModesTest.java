package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.JpegCameraShadow;
import app.camera.MediaScannerShadow;
import app.camera.Mp4RecorderShadow;

import com.risingcabbage.hd.camera.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * On a device whose rank (start-up detection) allows them, HDR mode and low light are offered; their
 * preview screens open from a capture and save with the "saved" toast. A class of its own: the rank
 * is detected once per process, at start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {JpegCameraShadow.class, Mp4RecorderShadow.class, MediaScannerShadow.class})
public class RankedDeviceModesTest {
    private MainActivity main;

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @After
    public void unpaid() {
        store.StoreClientImpl.owned.clear();
        app.billing.BillingManager.InstanceHolder.INSTANCE.adsRemoved = false;
    }

    private void idle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() throws Exception {
        StartApp.backAndFrontCameras();
        FunctionMode.currentFunction = 1;
        main = (MainActivity) StartApp.launch(null, 2).get(1);
        idle(100);
    }

    /**
     * The app's own detection runs on its start-up thread when the app is created (done once App.appReady is
     * set); then the device gets a Qualcomm chip of rank 1 in the CPU table, and the detection runs again as it
     * does at the start of such a device.
     */
    public static void rankedQualcommDevice() throws InterruptedException {
        for (int i = 0; i < 300 && !App.appReady; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowBuild.setHardware("qcom");
        config.ConfigLoader.SingletonHolder.INSTANCE.qualcommCpuBeanList =
                new java.util.ArrayList<>(java.util.Collections.singletonList(new com.prilaren.deviceinfo.cpu.CpuBean("Snapdragon", "qcom", 1)));
        new app.task.ActionTask(7, new app.billing.TuplePair(app.billing.HdrLevelState.getInstance())).run();
    }

    private Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle(100);
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent;
    }

    /** Applies the preview screen the capture opened and waits for the toast that follows its save. */
    private String applyPreview(Intent intent, Class<? extends android.app.Activity> type) throws Exception {
        android.app.Activity preview = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.screenshot(preview, new File("target/screens/main-" + type.getSimpleName() + ".png"));
        ShadowToast.reset();
        preview.findViewById(R.id.tv_apply).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) idle(100);
        return toastText(ShadowToast.getLatestToast().getView());
    }

    private static String toastText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String text = "";
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text += toastText(((android.view.ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    @Test
    public void rankedDeviceOffersHdrAndLowLightWhosePreviewsSaveWithoutFalseToast() throws Exception {
        // The user has paid: the store stand-in reports remove-ads owned.
        com.prilaren.zendavo.activity.BillingActivityTest.ownRemoveAds();
        rankedQualcommDevice();
        launch();
        assertTrue(main.modeAdapter.modes.contains(9));
        String saved = main.getString(R.string.hdr_successfully_saved);
        main.switchMode(9);
        main.findViewById(R.id.home_take_photo).performClick();
        Intent hdr = nextStarted();
        assertEquals(com.prilaren.zendavo.activity.HDRPreviewActivity.class.getName(), hdr.getComponent().getClassName());
        assertEquals(saved, applyPreview(hdr, com.prilaren.zendavo.activity.HDRPreviewActivity.class));
        // Low light is offered in photo mode: a paid user turns it on from the more panel's row, which shows its one-time guide.
        main.switchMode(1);
        main.binding.topBarMenu.binding.ivMore.performClick();
        idle(100);
        androidx.recyclerview.widget.RecyclerView features = main.binding.topBarMenu.binding.rvFeature;
        for (int i = 0; i < features.getChildCount(); i++) {
            if (features.getChildViewHolder(features.getChildAt(i)) instanceof cameraoptions.SettingsAdapter.LowLightHolder) features.getChildAt(i).performClick();
        }
        idle(100);
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ScreenCheck.controls(guide.getWindow(), "main-low-light-guide", guide.findViewById(R.id.iv_tip_dialog_close), guide.findViewById(R.id.tv_tip_dialog_button));
        ScreenCheck.readable(guide.getWindow(), "main-low-light-guide");
        guide.findViewById(R.id.tv_tip_dialog_button).performClick();
        assertTrue(CameraSettings.isLowLightEnabled());
        main.findViewById(R.id.home_take_photo).performClick();
        Intent light = nextStarted();
        assertEquals(com.prilaren.zendavo.activity.LowLightPreviewActivity.class.getName(), light.getComponent().getClassName());
        assertEquals(saved, applyPreview(light, com.prilaren.zendavo.activity.LowLightPreviewActivity.class));
    }
}
