/*
 * Drives the three paywall screens and the watermark settings screen's banner slot against the
 * store client in StoreClientImpl, checking that each paywall shows StoreClientImpl.price, that a
 * purchase ends in the buy_failed toast while nothing is owned, and that restore on connect turns
 * on adsRemoved once ownRemoveAds has planted a signed purchase. settle() pumps the main looper
 * and then waits in real time, so billing callbacks have landed before each assertion. The
 * AppState prefs, the BillingManager singleton and StoreClientImpl.owned are static and outlive a
 * test, so the restore test puts all three back in its finally block.
 */
package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.prilaren.zendavo.activity.splash.SplashActivity;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;

import app.billing.AppState;
import app.billing.BillingManager;
import store.StoreClientImpl;

/** The three paywalls with the billing stand-in (unpaid), and restore on connect with a test-signed purchase;
 * the banner slot follows the ads-removed state. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    /**
     * Three rounds of idleFor move the paused main looper's clock 9 seconds in all, running
     * delayed posts. The 1.1 s real sleep then lets work on other threads finish; it is the same
     * pause that SettingActivityTest.tap uses to get past the app's double-tap guards.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        Thread.sleep(1100);
    }

    /** The app's toasts carry their text in their own view. */
    private static String toast() {
        // getLatestToast gives null when no toast has been shown, so this throws if the click
        // before it raised none.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.prilaren.zendavo.R.id.toast_message)).getText().toString();
    }

    /** The banner slot on a screen that has one, in the given A/B group (0 direct, 1 cached). */
    private static View slot(int group) throws InterruptedException {
        // Written before the screen is built, so its setup already sees the group.
        AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_AD_BANNER_TEST_190", group);
        SettingWatermarkActivity screen = Robolectric.buildActivity(SettingWatermarkActivity.class).setup().get();
        settle();
        return screen.findViewById(com.prilaren.zendavo.R.id.v_banner_ad);
    }

    private static int banner() throws InterruptedException {
        // Group 1 is used for the visibility checks; group 0 is used only where the test looks for
        // the AdView child.
        return slot(1).getVisibility();
    }

    @Test
    public void paywallsShowPricesAndPurchaseEndsUnpaid() throws Exception {
        SplashActivity.splashShown = true;
        settle();
        BillingActivity a = Robolectric.buildActivity(BillingActivity.class).setup().get();
        settle();
        // The price text matches only once the product query has come back during settle().
        assertEquals(StoreClientImpl.price, a.binding.priceText.getText().toString());
        a.binding.purchaseButton.performClick();
        settle();
        assertEquals(a.getString(R.string.buy_failed), toast());

        CBillingActivity c = Robolectric.buildActivity(CBillingActivity.class).setup().get();
        settle();
        assertEquals(StoreClientImpl.price, c.binding.priceText.getText().toString());
        // Cleared so the toast read below comes from this click and not from the first paywall's.
        ShadowToast.reset();
        c.binding.purchaseButton.performClick();
        settle();
        assertEquals(c.getString(R.string.buy_failed), toast());

        DEBillingActivity d = Robolectric.buildActivity(DEBillingActivity.class).setup().get();
        settle();
        assertEquals(StoreClientImpl.price, d.binding.yearlyPriceText.getText().toString());
        ShadowToast.reset();
        // On this paywall it is the close button whose click ends in the buy_failed toast.
        d.binding.closeButton.performClick();
        settle();
        assertEquals(d.getString(R.string.buy_failed), toast());
        // No purchase went through, so ads stay on: the group-1 slot is visible and the group-0
        // slot holds an AdView as its first child.
        assertFalse(BillingManager.InstanceHolder.INSTANCE.adsRemoved);
        assertEquals(View.VISIBLE, banner());
        assertTrue(((android.view.ViewGroup) slot(0)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void restoreHelpPrivacyAndClose() throws Exception {
        BillingActivity a = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Real 710 ms pauses separate the taps; the looper is not idled, so the dialog and the
        // started activity are checked right after each click.
        Thread.sleep(710);
        a.binding.yearlyButton.performClick();
        assertTrue(a.firstDialog instanceof app.dialog.FailRestoreDialog && a.firstDialog.isShowing());
        Thread.sleep(710);
        a.binding.restoreButton.performClick();
        assertEquals(com.prilaren.zendavo.setting.WebDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(710);
        a.binding.closeButton.performClick();
        assertTrue(a.isFinishing());
    }

    /** The store stand-in reports remove-ads bought, signed with a key made here that the app checks it against (undo with StoreClientImpl.owned.clear()). */
    public static void ownRemoveAds() throws Exception {
        // Each call makes a new key pair and replaces the static public key, so a purchase signed
        // in an earlier call no longer verifies.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        app.billing2.BillingManager.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // purchaseState 0 and acknowledged false describe an owned purchase that still needs
        // acknowledging.
        String json = "{\"productId\":\"com.risingcabbage.hd.camera.removeads\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        // The signature covers the JSON's bytes exactly as they are passed to Purchase; the JSON
        // is ASCII, so getBytes gives the same bytes in any default charset.
        StoreClientImpl.owned.add(new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
    }

    /** Restore on connect, then a purchase the stand-in reports bought: acknowledged, success dialog, one paid state. */
    @Test
    public void restoreOnConnectSetsAdsRemoved() throws Exception {
        ownRemoveAds();
        try {
            // Waiting lets the billing client connect and run its restore, which finds the planted
            // purchase.
            settle();
            assertTrue(BillingManager.InstanceHolder.INSTANCE.adsRemoved);
            assertEquals(View.GONE, banner());
            // User type 0 is stored before the paywall is built; the finally block puts back -1,
            // the value SettingActivityTest treats as not yet drawn.
            AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_BILLING_USER_TYPE", 0);
            BillingActivity a = Robolectric.buildActivity(BillingActivity.class).setup().get();
            Thread.sleep(710);
            a.binding.purchaseButton.performClick();
            settle();
            assertEquals(a.getString(R.string.buy_success), ((app.dialog.InfoDialog) a.secondDialog).title);
            assertTrue(settings.VipManager.getInstance().isVip());
        } finally {
            // Undoes every shared change in this test so that later tests again see an unpaid user
            // with nothing owned.
            AppState.AppStateHolder.INSTANCE.prefs.storage.putInt("KEY_BILLING_USER_TYPE", -1);
            StoreClientImpl.owned.clear();
            BillingManager.InstanceHolder.INSTANCE.adsRemoved = false;
        }
    }
}
