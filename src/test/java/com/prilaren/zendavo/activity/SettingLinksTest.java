/*
 * Covers the settings rows whose tap leads out of the screen: rating and sharing, the privacy and
 * terms pages, contact with its unread-reply badge, the email dialog and privacy options form, and
 * the remove-ads paywall. Each test opens the settings activity fresh, taps a row, then inspects
 * the intent Robolectric recorded, the dialog last shown, or the stored prefs. Started intents are
 * taken one at a time, so each check reads the next one straight after its tap.
 */
package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.next;
import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.FeedbackConfig;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.billing.AppState;
import ui.dialog.ContactDialog;

/** The settings rows that lead out of the app or to another screen or dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingLinksTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void rateAndShareOpenTheStoreAndTheChooser() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.ll_rate_us);
        // Rating goes out through a URI with the market scheme, and the tap also records
        // KEY_HAS_RATE in the app prefs.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertTrue(AppState.AppStateHolder.INSTANCE.prefs.getBoolean("KEY_HAS_RATE", false));
        tap(activity, R.id.ll_share);
        // Sharing wraps the send intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT extra and must contain the store page for this package name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.ll_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        tap(activity, R.id.ll_term_of_use);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // Both intents are captured before either page is built, because each tap queues its own.
        // The terms page must load exactly the URL from its "URL" extra and take its title from a
        // string resource.
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, terms).setup().get();
        assertEquals(terms.getStringExtra("URL"), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(page.getString(2131755077), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page = Robolectric.buildActivity(WebDetailActivity.class, privacy).setup().get();
        assertEquals(page.getString(2131755058), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void contactUsShowsUnreadRepliesAndOpensFeedback() throws Exception {
        // The reply is queued on the test server under this device's feedback id before the screen
        // opens, so the screen's unread check finds it.
        StartApp.server.supportReply(FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid(), "Thanks, fixed.");
        SettingActivity activity = SettingActivityTest.open();
        // The badge appears only after an asynchronous check. Each round advances the main looper
        // 50 ms and sleeps 50 ms, for at most 100 rounds (about 5 s), and the loop stops as soon
        // as the badge is visible.
        for (int i = 0; i < 100 && activity.binding.badgeLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Shown only for a positive count (other tests may have left replies unread too).
        assertEquals(View.VISIBLE, activity.binding.badgeLayout.getVisibility());
        tap(activity, R.id.ll_contact_us);
        assertEquals(FeedbackActivity.class.getName(), next(activity));
        // Besides starting FeedbackActivity, the screen sets its own flag recording that feedback
        // was opened.
        assertTrue(activity.feedbackOpened);
    }

    @Test
    public void emailUsCopiesTheAddressAndPrivacyOptionsShowTheConsentForm() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.ll_email_us);
        ContactDialog dialog = (ContactDialog) ShadowDialog.getLatestDialog();
        // Clicking the address line in the contact dialog copies it, so the clipboard's first item
        // must equal the contact_address string.
        dialog.findViewById(R.id.email_address_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.contact_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(activity, R.id.ll_privacy_options);
        Dialog form = ShadowDialog.getLatestDialog();
        // The privacy options form is a second dialog, a different object from the contact dialog,
        // and it must still be showing.
        assertTrue(form != dialog && form.isShowing());
    }

    @Test
    public void removeAdsOpensThePaywallOfTheUserType() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        // The stored user type is saved first, with -1 when absent, and written back at the end so
        // later tests see it unchanged; the writes go straight to prefs.storage.
        int userType = AppState.AppStateHolder.INSTANCE.prefs.getInt("KEY_BILLING_USER_TYPE", -1);
        AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_BILLING_USER_TYPE", 0);
        // The same row chooses the paywall from the type stored at tap time: 0 opens
        // BillingActivity and 3 opens DEBillingActivity.
        tap(activity, R.id.siv_remove_ad);
        assertEquals(BillingActivity.class.getName(), next(activity));
        AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_BILLING_USER_TYPE", 3);
        tap(activity, R.id.siv_remove_ad);
        assertEquals(DEBillingActivity.class.getName(), next(activity));
        AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_BILLING_USER_TYPE", userType);
    }
}
