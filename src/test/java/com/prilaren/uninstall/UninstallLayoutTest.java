package com.prilaren.uninstall;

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

import androidx.recyclerview.widget.RecyclerView;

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

    private static void clickRow(RecyclerView list, int position) throws Exception {
        Thread.sleep(350);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((uninstall.adapter.ProblemAdapter.ProblemViewHolder) list.findViewHolderForAdapterPosition(position)).button.performClick();
        idle(0);
    }

    private static void idle(long sleep) throws InterruptedException {
        Thread.sleep(sleep);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * At a phone's size: the clear-cache dialog's close and two rows and its clear confirmation, the no-ads notice, the needs
     * dialog's close, choices and submit, and the uninstall confirmation with its logo; the words readable.
     */
    @Test
    public void dialogControls() throws Exception {
        // 1.5 MB of downloaded resources, which the clear-cache dialog offers to clear.
        java.io.File resource = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(""), "res.bin");
        java.nio.file.Files.write(resource.toPath(), new byte[1536 * 1024]);
        UninstallActivity activity = (UninstallActivity) StartApp.launch("shortcut1", 2).get(1);
        for (int i = 0; i < 100 && (activity.adapter.items == null || app.state.UninstallState.resourceSize == 0); i++) idle(50);
        clickRow(activity.problemList, 0);
        ClearCacheDialog clear = (ClearCacheDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(clear.getWindow(), "uninstall-clear-cache", clear.backButton, clear.historyDataLayout, clear.resourcesLayout);
        Thread.sleep(750);
        clear.resourcesLayout.performClick();
        idle(0);
        TwoButtonDialog confirmClear = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(confirmClear.getWindow(), "uninstall-clear-confirm", confirmClear.noButton, confirmClear.yesButton);
        ScreenCheck.readable(confirmClear.getWindow(), "uninstall-clear-confirm");
        confirmClear.dismiss();
        clear.dismiss();
        clickRow(activity.problemList, 2);
        SingleButtonDialog noAds = (SingleButtonDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(noAds.getWindow(), "uninstall-no-ads", noAds.buttonText);
        ScreenCheck.readable(noAds.getWindow(), "uninstall-no-ads");
        noAds.dismiss();
        clickRow(activity.problemList, 4);
        UninstallFeedbackDialog needs = (UninstallFeedbackDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && needs.choiceAdapter.getItemCount() == 0; i++) idle(50);
        ScreenCheck.controls(needs.getWindow(), "uninstall-needs", needs.backButton, needs.submitButton,
                needs.choiceList.getChildAt(0), needs.choiceList.getChildAt(1));
        needs.dismiss();
        Thread.sleep(750);
        activity.uninstallText.performClick();
        idle(0);
        ConfirmUninstallDialog confirm = (ConfirmUninstallDialog) ShadowDialog.getLatestDialog();
        ScreenCheck.controls(confirm.getWindow(), "uninstall-confirm", confirm.backButton, confirm.logoView, confirm.notUninstallButton,
                confirm.uninstallButton);
        ScreenCheck.readable(confirm.getWindow(), "uninstall-confirm");
    }
}
