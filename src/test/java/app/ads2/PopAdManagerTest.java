/*
 * Drives MainActivity's settings button under Robolectric and checks three things: the pop-up ad
 * counters kept in PopAdManager's MMKV store, the filter unlock dialog's failed-ad fallback, and
 * the consent forms shown at start and from Settings. The local servers start once for the class,
 * and start() gives each test a fresh MainActivity. openSettings is the step the tests share: it
 * clicks the mode button and drains the main looper, so the click's posted work has run before the
 * asserts.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.bean.filter.LutFilter;
import com.risingcabbage.hd.camera.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.billing.ConsentState;
import app.billing.FilterRepository;
import app.camera.JpegCameraShadow;
import app.dialog.FilterUnlockDialog;

/** Ads on the main screen: the pop-up check, the uninstall flow's no-ads window, the filter unlock ad, consent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class PopAdManagerTest {
    /**
     * Set anew by start() before every test; the tests read its binding and the activities it
     * started.
     */
    private MainActivity main;

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Before
    public void start() throws Exception {
        StartApp.backAndFrontCameras();
        // launch(null, 2) returns the launched activities, and index 1 is cast to MainActivity, so
        // the second one must be the main screen.
        main = (MainActivity) StartApp.launch(null, 2).get(1);
    }

    private void openSettings() throws InterruptedException {
        // Each opening waits 510 ms first, so two calls in a row are never closer together than
        // that.
        Thread.sleep(510);
        main.binding.topBarMenu.binding.ivMode.performClick();
        // Runs the work the click posted on the main looper, so counters and started activities
        // are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popAdOnFourthCheckButNotInNoAdsWindow() throws Exception {
        // The store starts with a recent check time and a count of 2. The first opening raises the
        // count to 3 and leaves popAdTime at 0; the second raises it to 4 and records popAdTime.
        MMKV mmkv = PopAdManager.prefs.mmkv;
        mmkv.putLong("lastCheckPopTime", System.currentTimeMillis());
        mmkv.putInt("POP_TIMES_KEY", 2);
        openSettings();
        assertEquals(0L, mmkv.getLong("popAdTime", 0L));
        openSettings();
        assertEquals(4, mmkv.getInt("POP_TIMES_KEY", 0));
        assertTrue(mmkv.getLong("popAdTime", 0L) > 0);
        // No ad loads here, so settings opens as after a failed show.
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());

        // A REMOVE_AD_TIME of one second ago puts the app inside the no-ads window, so a third
        // opening leaves the count at 4. commit() writes the value before the click.
        App.appContext.getSharedPreferences("UninstallData", 0).edit().putLong("REMOVE_AD_TIME", System.currentTimeMillis() - 1000).commit();
        openSettings();
        assertEquals(4, mmkv.getInt("POP_TIMES_KEY", 0));
    }

    @Test
    public void filterUnlockIsFreeAfterThreeFailedAds() throws Exception {
        Filter filter = new LutFilter();
        filter.categoryName = "Movie";
        FilterUnlockDialog dialog = new FilterUnlockDialog(main, filter);
        dialog.activity = main;
        dialog.show();
        // A new dialog for a Movie LUT filter starts at rate stage 2.
        assertEquals(2, dialog.rateStage);
        // There are four clicks 710 ms apart, yet the fail count is expected to stop at 3 and the
        // Movie category's rate-us flag to be set.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(710);
            dialog.binding.rateStage.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, FilterRepository.getUnlockFailCount(filter));
        assertTrue(app.billing.AppState.AppStateHolder.INSTANCE.prefs.getBoolean("hasShowMovieFilterRateUs_Movie", false));
    }

    @Test
    public void consentFormShowsAtStartWhenRequired() throws Exception {
        // Status 2 is the required case this test covers; the finally block restores 1 because the
        // field is static and would carry over into later tests.
        UserMessagingPlatform.consentStatus = 2;
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        // The task list reports MainActivity as the top activity, for code that checks which
        // screen is in front before it shows the form.
        shadowOf(main.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        try {
            ConsentState.getInstance().requestConsentInfo(main);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(ConsentState.getInstance().consentInfo);
            assertEquals("Consent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            // Settings' privacy options entry opens the consent SDK's privacy options form.
            openSettings();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                    shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            settings.findViewById(R.id.ll_privacy_options).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Privacy options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        } finally {
            UserMessagingPlatform.consentStatus = 1;
        }
    }
}
