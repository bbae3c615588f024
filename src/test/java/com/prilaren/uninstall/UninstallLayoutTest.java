package com.prilaren.uninstall;



import com.prilaren.zendavo.ScreenCheck;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;



import com.prilaren.zendavo.StartApp;

import com.prilaren.uninstall.activity.UninstallActivity;
import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.ConfirmUninstallDialog;
import uninstall.dialog.SingleButtonDialog;
import uninstall.dialog.TwoButtonDialog;
import uninstall.dialog.UninstallFeedbackDialog;

/** Each screen at a phone's size: the controls its code listens on are shown, at least 24dp each way, with art or a word (PNGs in target/screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UninstallLayoutTest {
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    /**
     * At a phone's size: the clear-cache dialog's close and two rows and its clear confirmation, the no-ads notice (these two
     * centred cards over a dim), the needs dialog's close, choices and submit, and the uninstall confirmation with its logo; the words readable.
     */
    @Test
    public void dialogControls() throws Exception {
        // 1.5 MB of downloaded resources, which the clear-cache dialog offers to clear.
        java.io.File resource = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(""), "res.bin");
        java.nio.file.Files.write(resource.toPath(), new byte[1536 * 1024]);
        UninstallActivity activity = (UninstallActivity) StartApp.launch("shortcut1", 2).get(1);
        for (int i = 0; i < 100 && (activity.adapter.items == null || app.state.UninstallState.resourceSize == 0); i++) UninstallActivityTest.idle(50);
        UninstallActivityTest.clickRow(activity.problemList, 0);
        ClearCacheDialog clear = (ClearCacheDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(clear.getWindow(), "uninstall-clear-cache", clear.backButton, clear.historyDataLayout, clear.resourcesLayout);
        Thread.sleep(750);
        clear.resourcesLayout.performClick();
        UninstallActivityTest.idle(0);
        TwoButtonDialog confirmClear = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(confirmClear.getWindow(), "uninstall-clear-confirm", confirmClear.noButton, confirmClear.yesButton);
        ScreenCheck.readable(confirmClear.getWindow(), "uninstall-clear-confirm");
        centredAndDimmed(confirmClear.getWindow(), (android.view.View) confirmClear.yesButton.getParent().getParent());
        confirmClear.dismiss();
        clear.dismiss();
        UninstallActivityTest.clickRow(activity.problemList, 2);
        SingleButtonDialog noAds = (SingleButtonDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(noAds.getWindow(), "uninstall-no-ads", noAds.buttonText);
        ScreenCheck.readable(noAds.getWindow(), "uninstall-no-ads");
        centredAndDimmed(noAds.getWindow(), (android.view.View) noAds.buttonText.getParent());
        noAds.dismiss();
        UninstallActivityTest.clickRow(activity.problemList, 4);
        UninstallFeedbackDialog needs = (UninstallFeedbackDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && needs.choiceAdapter.getItemCount() == 0; i++) UninstallActivityTest.idle(50);
        ScreenCheck.controls(needs.getWindow(), "uninstall-needs", needs.backButton, needs.submitButton,
                needs.choiceList.getChildAt(0), needs.choiceList.getChildAt(1));
        needs.dismiss();
        Thread.sleep(750);
        activity.uninstallText.performClick();
        UninstallActivityTest.idle(0);
        ConfirmUninstallDialog confirm = (ConfirmUninstallDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(confirm.getWindow(), "uninstall-confirm", confirm.backButton, confirm.logoView, confirm.notUninstallButton,
                confirm.uninstallButton);
        ScreenCheck.readable(confirm.getWindow(), "uninstall-confirm");
    }

    /** A small dialog's card sits in the middle of the window (after controls() laid it out), and the window's corner is dimmed. */
    private static void centredAndDimmed(android.view.Window window, android.view.View card) {
        android.view.View root = window.getDecorView();
        int[] at = new int[2];
        card.getLocationInWindow(at);
        org.junit.Assert.assertEquals("card across", root.getWidth() / 2f, at[0] + card.getWidth() / 2f, root.getWidth() / 20f);
        org.junit.Assert.assertEquals("card down", root.getHeight() / 2f, at[1] + card.getHeight() / 2f, root.getHeight() / 20f);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        int corner = shot.getPixel(2, root.getHeight() - 3);
        org.junit.Assert.assertTrue("corner dimmed #" + Integer.toHexString(corner), android.graphics.Color.alpha(corner) >= 0x60
                && android.graphics.Color.red(corner) < 0x40);
    }
}
