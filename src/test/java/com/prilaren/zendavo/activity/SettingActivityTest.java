/*
 * Opens the settings screen the way the main screen does: open() launches MainActivity through
 * StartApp, clicks the top bar's mode icon and takes the intent it started for request 999. It
 * then builds SettingActivity from that intent. main, request and controller are kept in static
 * fields, so later steps can stop and restart the screen or hand its result back to main. tap()
 * waits out the double-tap guards before each click. Settings written through CameraSettings and
 * AppState persist between tests, so tests that turn something on set it back at the end.
 */
package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.activity.splash.SplashActivity;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.risingcabbage.hd.camera.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.billing.AppState;
import app.billing.CameraSettings;
import popup.OptionDialog;

/** The settings screen as the main screen's settings button opens it (request 999). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    /**
     * Set by each open() call: the main screen that started the settings screen, its intent, and
     * the controller that drives the settings screen's lifecycle.
     */
    static MainActivity main;
    static Intent request;
    static org.robolectric.android.controller.ActivityController<SettingActivity> controller;

    /**
     * The servers are started once for the whole class; every test's launch relies on them.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    static SettingActivity open() throws Exception {
        // The second entry that launch returns is the main screen.
        main = (MainActivity) StartApp.launch(null, 2).get(1);
        main.binding.topBarMenu.binding.ivMode.performClick();
        // Idling runs the posted work, so the start request has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        request = started.intent;
        // Building the settings screen from this exact intent gives it the same extras the main
        // screen sent.
        assertTrue(request.hasExtra("backCameraID") && request.hasExtra("frontCameraID") && request.hasExtra("cameraSizeModel")
                && request.hasExtra("isFront") && request.hasExtra("isCamera2"));
        controller = Robolectric.buildActivity(SettingActivity.class, request).setup();
        return controller.get();
    }

    /** Taps a row past the app's double-tap guards. */
    static void tap(Activity activity, int id) throws InterruptedException {
        // A real 1.1 s pause before every click, so no tap is swallowed as a double tap.
        Thread.sleep(1100);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position in a shown settings pop-up's list. */
    static void pick(View pop, int position) {
        // The list lays out its rows in posted work; findViewHolderForAdapterPosition returns null
        // until that has run.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) pop.findViewById(R.id.rv_size)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start;
        // it throws when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsWriteTheirKeysAndOpenTheirScreens() throws Exception {
        SettingActivity activity = open();
        // The starting values are read first and each is expected to flip, so the test holds
        // whatever state earlier tests left.
        boolean beep = CameraSettings.isTimerBeepEnabled(), mirror = CameraSettings.isFrontMirror(), bright = CameraSettings.isMaxBrightness();
        tap(activity, R.id.ll_timer_beep);
        tap(activity, R.id.siv_mirror_front);
        tap(activity, R.id.siv_max_brightness);
        assertNotEquals(beep, CameraSettings.isTimerBeepEnabled());
        assertNotEquals(mirror, CameraSettings.isFrontMirror());
        assertNotEquals(bright, CameraSettings.isMaxBrightness());

        // Each next() call consumes the start caused by the tap just before it.
        tap(activity, R.id.ll_exposure_bracket);
        assertEquals(SettingAebActivity.class.getName(), next(activity));
        tap(activity, R.id.setting_item_watermark);
        assertEquals(SettingWatermarkActivity.class.getName(), next(activity));
    }

    /** In ad group B the watermark screen, opened from its settings row, shows the loaded banner in its slot. */
    @Test
    public void groupBBannerShowsOnTheWatermarkScreen() throws Exception {
        // Group 1 is stored before the app starts, so the watermark screen's slot uses it.
        AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_AD_BANNER_TEST_190", 1);
        SettingActivity activity = open();
        tap(activity, R.id.setting_item_watermark);
        SettingWatermarkActivity screen = Robolectric.buildActivity(SettingWatermarkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup slot = screen.findViewById(com.prilaren.zendavo.R.id.v_banner_ad);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        StartApp.screenshot(screen, new File("target/screens/fixes-banner-group-b.png"));
    }

    /** Back from the watermark screen, the watermark and location rows show what was turned on there. */
    @Test
    public void rowsFollowTheWatermarkScreen() throws Exception {
        SettingActivity settings = open();
        tap(settings, R.id.setting_item_watermark);
        // Pausing and stopping the settings screen as if the watermark screen covered it makes
        // restart().resume() below run its return-to-foreground path, which is where the rows show
        // the new values.
        controller.pause().stop();
        SettingWatermarkActivity activity = Robolectric.buildActivity(SettingWatermarkActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        tap(activity, R.id.siv_watermark_switch);
        // Location permission is granted before the GPS row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(activity, R.id.siv_gps_style);
        // Picks the second row of the GPS style pop-up.
        pick(activity.viewBinding.bottomPopLayout, 1);
        tap(activity, R.id.iv_back);
        controller.restart().resume();
        assertEquals(settings.getString(R.string.setting_on), settings.binding.watermarkItem.desc);
        assertTrue(settings.binding.storeLocationSwitch.binding.switchOn.isSelected());
        // The second screenshot overwrites the same file after scrolling, once the first drawing
        // has laid the list out.
        File png = StartApp.screenshot(settings, new File("target/screens/fixes-settings-after-watermark.png"));
        // Scrolled down to the two rows, once the first drawing has laid the list out.
        ((View) settings.binding.storeLocationSwitch.getParent().getParent()).scrollTo(0, settings.binding.storeLocationSwitch.getTop());
        StartApp.screenshot(settings, png);
        // Later tests here start with the stamp and the location off again.
        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_no");
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
        CameraSettings.setStorePosition(false);
    }

    /** Remove ads opens the paywall of the user type drawn from the remote config at start. */
    @Test
    public void removeAdsOpensTheDrawnPaywall() throws Exception {
        // Rolls 1-100 all fall in the second group: type 3.
        StartApp.server.cdnFiles.put("config/config.json",
                "{\"versionCode\":7,\"billingRatios\":[0,100,100]}".getBytes(StandardCharsets.UTF_8));
        SettingActivity activity = open();
        // Waits up to about 10 s, in 100 ms steps, until the user type has moved from -1, that is,
        // until the config fetched at start has been applied.
        for (int i = 0; i < 100 && AppState.AppStateHolder.INSTANCE.getBillingUserType() == -1; i++) Thread.sleep(100);
        tap(activity, R.id.siv_remove_ad);
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(DEBillingActivity.class.getName(), paywall.getComponent().getClassName());
        StartApp.screenshot(Robolectric.buildActivity(DEBillingActivity.class, paywall).setup().get(),
                new File("target/screens/fixes-remove-ads-paywall.png"));
    }

    @Test
    public void restoreResetsPrefsAndBackReturnsToMain() throws Exception {
        SettingActivity activity = open();
        // The beep is turned on first, so the restore has a visible value to reset.
        CameraSettings.preferences.putBoolean("KEY_TIMER_BEEP", true);
        tap(activity, R.id.ll_restore_settings);
        Thread.sleep(1100);
        ((OptionDialog) ShadowDialog.getLatestDialog()).binding.secondCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CameraSettings.isTimerBeepEnabled());
        assertEquals(SplashActivity.class.getName(), next(activity));
        // The restart leaves neither the old main screen nor this one behind the new main screen.
        assertTrue(main.isFinishing() && activity.isFinishing());

        // A fresh settings screen is built from the saved request, because the restore finished
        // the previous one.
        activity = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
        tap(activity, R.id.iv_setting_back);
        assertTrue(activity.isFinishing());
        // The result is handed to the main screen by hand; main.lastResultCode must then equal the
        // code the settings screen set on back.
        shadowOf(main).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(shadowOf(activity).getResultCode(), main.lastResultCode);
    }
}
