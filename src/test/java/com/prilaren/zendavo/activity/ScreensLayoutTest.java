package com.prilaren.zendavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.prilaren.zendavo.ScreenCheck;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.prilaren.zendavo.StartApp;
import com.risingcabbage.hd.camera.R;

/** Each screen at a phone's size: the controls its code listens on are shown, at least 24dp each way, with art or a word (PNGs in target/screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensLayoutTest {
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        Thread.sleep(1100);
    }

    /** At a phone's size: cancel, help, the toggle, the mode card and save; the mode panel's tabs and action once opened. */
    @Test
    public void hdrControls() throws Exception {
        HDRPreviewActivity activity = HDRPreviewActivityTest.open();
        app.screen.HdrPreviewBinding b = activity.binding;
        ScreenCheck.controls(activity.getWindow(), "hdr", b.ivCancel, b.ivHelp, b.ivEffectToggle, b.cardView, b.tvApply);
        b.cardView.performClick();
        ScreenCheck.controls(activity.getWindow(), "hdr-modes", b.tvTab1, b.tvTab2, b.tvTab3, b.tvTab4, b.tvModeAction, b.tvApply);
    }

    /** At a phone's size: cancel, the toggle and save. */
    @Test
    public void lowLightControls() throws Exception {
        LowLightPreviewActivity activity = LowLightPreviewActivityTest.open();
        ScreenCheck.controls(activity.getWindow(), "low-light", activity.binding.ivCancel, activity.binding.ivEffectToggle,
                activity.binding.tvApply);
    }

    /** At a phone's size: each paywall's close, purchase, help and link rows (and DEBilling's two plan cards), and the restore help
     * with one dot apart from the others for each page. */
    @Test
    public void paywallControls() throws Exception {
        BillingActivity a = Robolectric.buildActivity(BillingActivity.class).setup().get();
        settle();
        ScreenCheck.controls(a.getWindow(), "billing", a.binding.closeButton, a.binding.purchaseButton, a.binding.priceText,
                a.binding.yearlyButton, a.binding.oneTimeButton, a.binding.restoreButton);
        a.binding.yearlyButton.performClick();
        app.dialog.FailRestoreDialog help = (app.dialog.FailRestoreDialog) a.firstDialog;
        settle();
        ScreenCheck.controls(help.getWindow(), "billing-fail-restore", help.binding.button);
        // Its page dots stand apart: across the indicator's middle row, one run of colour per page.
        View dots = help.binding.indicator;
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        dots.draw(new android.graphics.Canvas(shot));
        int runs = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            if (shot.getPixel(x, shot.getHeight() / 2) != 0 && (x == 0 || shot.getPixel(x - 1, shot.getHeight() / 2) == 0)) runs++;
        }
        assertTrue(help.qaAdapter.getItemCount() > 1);
        assertEquals("dots apart", help.qaAdapter.getItemCount(), runs);
        CBillingActivity c = Robolectric.buildActivity(CBillingActivity.class).setup().get();
        settle();
        ScreenCheck.controls(c.getWindow(), "cbilling", c.binding.closeButton, c.binding.purchaseButton, c.binding.priceText,
                c.binding.yearlyButton, c.binding.oneTimeButton, c.binding.restoreButton);
        DEBillingActivity d = Robolectric.buildActivity(DEBillingActivity.class).setup().get();
        settle();
        ScreenCheck.controls(d.getWindow(), "debilling", d.binding.restoreButton, d.binding.closeButton, d.binding.yearlyButton,
                d.binding.oneTimeButton, d.binding.yearlyPurchaseButton, d.binding.yearlyPriceButton, d.binding.oneTimePurchaseButton);
    }

    /**
     * At a phone's size: a row shows its current value; the contact row's badge of unread replies is a readable mark
     * clear of the screen's edge; the contact dialog's close sits clear of the address.
     */
    @Test
    public void settingRowValueAndContactDialog() throws Exception {
        StartApp.server.supportReply(com.prilaren.feedback.message.FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid(), "Thanks, fixed.");
        SettingActivity activity = SettingActivityTest.open();
        com.prilaren.zendavo.setting.SettingItemView quality = activity.findViewById(R.id.ll_image_quality);
        ScreenCheck.controls(activity.getWindow(), "settings", quality);
        assertTrue(quality.binding.descView.isShown() && ((android.widget.TextView) quality.binding.descView).getText().length() > 0);
        for (int i = 0; i < 100 && !activity.binding.badgeText.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View contactRow = activity.findViewById(R.id.ll_contact_us);
        ((View) contactRow.getParent().getParent()).scrollTo(0, contactRow.getBottom());
        ScreenCheck.controls(activity.getWindow(), "settings-badge", activity.binding.badgeText);
        ScreenCheck.readable(activity.getWindow(), "settings-badge");
        int[] badge = new int[2];
        activity.binding.badgeText.getLocationInWindow(badge);
        assertTrue(badge[0] + activity.binding.badgeText.getWidth() <= contactRow.getWidth() - 16 * activity.getResources().getDisplayMetrics().density);
        com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity watermark =
                Robolectric.buildActivity(com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity.class).setup().get();
        com.prilaren.zendavo.setting.SettingItemView textSize = watermark.viewBinding.textSizeItem;
        ScreenCheck.controls(watermark.getWindow(), "settings-watermark", textSize);
        assertTrue(textSize.binding.descView.isShown() && ((android.widget.TextView) textSize.binding.descView).getText().length() > 0);
        SettingActivityTest.tap(activity, R.id.ll_email_us);
        ui.dialog.ContactDialog contact = (ui.dialog.ContactDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(contact.getWindow(), "settings-contact", contact.binding.closeButton, contact.binding.emailAddressLayout,
                contact.binding.emailTitleLayout);
        int[] close = new int[2], address = new int[2];
        contact.binding.closeButton.getLocationInWindow(close);
        contact.binding.emailAddressLayout.getLocationInWindow(address);
        assertTrue(close[1] + contact.binding.closeButton.getHeight() <= address[1]);
    }
}
