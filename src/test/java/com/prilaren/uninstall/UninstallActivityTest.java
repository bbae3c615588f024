/*
 * Drives the uninstall screen opened from a launcher shortcut. Each test waits for the problem
 * list to load, then clicks rows to open the clear-cache dialog, the no-ads notice, the feedback
 * chat and the needs dialog, and finally confirms uninstall. Two static helpers keep the steps in
 * order. clickRow lays the list out at a fixed size so row holders exist, clicks a row's button
 * and drains the main looper. idle sleeps in real time and then drains the looper, so work from
 * background threads can post back first. The no-ads grant and the visit to the uninstall page are
 * read back from the UninstallData shared preferences.
 */
package com.prilaren.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.zendavo.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import com.risingcabbage.hd.camera.R;

import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.ConfirmUninstallDialog;
import uninstall.dialog.UninstallFeedbackDialog;
import uninstall.dialog.UninstallInputDialog;

/**
 * Native graphics mode renders real pixels, which the screenshots written by these tests need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UninstallActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void shortcutOpensProblemListAndEachProblemActs() throws Exception {
        UninstallActivity activity = (UninstallActivity) StartApp.launch("shortcut1", 2).get(1);
        // The list's items arrive asynchronously, so this waits up to 100 rounds of 50 ms (about 5
        // s) before counting rows.
        for (int i = 0; i < 100 && activity.adapter.items == null; i++) idle(50);
        // The five problems of asset problem_config.json, in order.
        assertEquals(5, activity.adapter.getItemCount());
        RecyclerView list = activity.problemList;

        // Clear cache: the dialog shows the history and resource sizes.
        clickRow(list, 0);
        ClearCacheDialog clear = (ClearCacheDialog) ShadowDialog.getLatestDialog();
        // Both size texts only need a digit, because the exact values depend on which files happen
        // to exist.
        assertTrue(clear.historyDataText.getText().toString().matches(".*\\d.*"));
        assertTrue(clear.resourcesText.getText().toString().matches(".*\\d.*"));
        clear.dismiss();

        // Too many ads: the 3-day no-ads window is granted once.
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("UninstallData", 0);
        // Row 2 grants the no-ads window on the first click and stores a non-zero grant time.
        clickRow(list, 2);
        long granted = data.getLong("REMOVE_AD_TIME", 0);
        assertTrue(granted > 0);
        ShadowDialog.getLatestDialog().dismiss();
        // A second click must not grant again: the count stays 1 and the stored time is unchanged.
        clickRow(list, 2);
        assertEquals(1, data.getInt("REMOVE_AD_COUNT", 0));
        assertEquals(granted, data.getLong("REMOVE_AD_TIME", 0));
        ShadowDialog.getLatestDialog().dismiss();

        // Feedback opens the chat; not meeting needs lists asset choice_config.json, "Others" takes a text.
        clickRow(list, 1);
        // Row 1 starts the feedback activity directly instead of showing a dialog.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickRow(list, 4);
        UninstallFeedbackDialog needs = (UninstallFeedbackDialog) ShadowDialog.getLatestDialog();
        // The choices load asynchronously, so the adapter must have items before the list is laid
        // out.
        for (int i = 0; i < 100 && needs.choiceAdapter.getItemCount() == 0; i++) idle(50);
        // Measuring and laying out at 1080 by 2000 px creates the view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        needs.choiceList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        needs.choiceList.layout(0, 0, 1080, 2000);
        needs.choiceList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 3 opens a text-input dialog fragment, found below by its tag; idling lets the
        // fragment transaction run first.
        needs.choiceList.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(0);
        UninstallInputDialog others = (UninstallInputDialog) activity.getSupportFragmentManager().findFragmentByTag("UninstallInputDialog");
        others.editText.setText("a timer");
        // Done adds the typed text as a choice. Selections keep click order, so the position-0
        // choice, Filters, comes first and the typed text second.
        others.doneButton.performClick();
        assertEquals("Filters", needs.selectedChoices.get(0).name);
        assertEquals("a timer", needs.selectedChoices.get(1).content);
        needs.dismiss();

        // Uninstall: confirming opens the system app-details page.
        Thread.sleep(750);
        activity.uninstallText.performClick();
        idle(0);
        ConfirmUninstallDialog confirm = (ConfirmUninstallDialog) ShadowDialog.getLatestDialog();
        confirm.uninstallButton.performClick();
        // Read from the application's shadow, not the activity's, because that is where the test
        // expects the settings page to be started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
        // This stored flag records that the user was sent to the system uninstall page.
        assertTrue(data.getBoolean("GOTO_SYSTEM_UNINSTALL_PAGE", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void notMeetingNeedsShowsTheGroupTitleAndUntickingUndoesAChoice() throws Exception {
        UninstallActivity activity = (UninstallActivity) StartApp.launch("shortcut1", 2).get(1);
        for (int i = 0; i < 100 && activity.adapter.items == null; i++) idle(50);
        clickRow(activity.problemList, 4);
        UninstallFeedbackDialog needs = (UninstallFeedbackDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && needs.choiceAdapter.getItemCount() == 0; i++) idle(50);
        assertEquals("What is missing?", needs.titleText.getText().toString());
        // 720 by 1520 px is the configured 360 by 760 dp at xhdpi (2 px per dp), so the rows are
        // laid out at the phone's real size.
        needs.choiceList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        needs.choiceList.layout(0, 0, 720, 1520);
        needs.choiceList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Ticking one choice selects the submit button; unticking the same row must empty the
        // selection and deselect submit again.
        assertTrue(needs.submitButton.isSelected());
        needs.choiceList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertTrue(needs.selectedChoices.isEmpty());
        assertFalse(needs.submitButton.isSelected());
        needs.choiceList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        // The PNG captures the dialog after a choice has been ticked once more.
        StartApp.screenshot(needs.getWindow().getDecorView(), new File("target/screens/uninstall-needs.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void clearingHistoryDataEmptiesTheCacheDirectory() throws Exception {
        // A capture's leftover of 1.5 MB in the app's cache directory.
        File leftover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture/left.jpg");
        leftover.getParentFile().mkdirs();
        // 1536 * 1024 bytes is 1.5 MiB of zeros, so the dialog's history size must be at least
        // 1.5.
        Files.write(leftover.toPath(), new byte[1536 * 1024]);
        UninstallActivity activity = (UninstallActivity) StartApp.launch("shortcut1", 2).get(1);
        for (int i = 0; i < 100 && activity.adapter.items == null; i++) idle(50);
        clickRow(activity.problemList, 0);
        ClearCacheDialog clear = (ClearCacheDialog) ShadowDialog.getLatestDialog();
        assertTrue(clear.historyDataSize >= 1.5f);
        // The label is the size run through the uninstall_mem_count format, so the text and the
        // field must agree.
        assertEquals(String.format(activity.getString(R.string.uninstall_mem_count), clear.historyDataSize), clear.historyDataText.getText().toString());
        StartApp.screenshot(clear.getWindow().getDecorView(), new File("target/screens/uninstall-clear-before.png"));

        Thread.sleep(750);
        // Clicking the row deletes the cache. The loop waits until the size text is visible, after
        // which the file must be gone and the label shows the format applied to 0f.
        clear.historyDataLayout.performClick();
        for (int i = 0; i < 100 && clear.historyDataText.getVisibility() != View.VISIBLE; i++) idle(50);
        assertFalse(leftover.exists());
        assertEquals(String.format(activity.getString(R.string.uninstall_mem_count), 0f), clear.historyDataText.getText().toString());
        assertTrue(clear.historyDataLayout.isSelected());
        StartApp.screenshot(clear.getWindow().getDecorView(), new File("target/screens/uninstall-clear-after.png"));
    }

    /**
     * Sleeps 350 ms before each click. The 4000 px tall layout gives rows their holders. The cast
     * takes the row's button, not the item view, as the click target. The final idle shows any
     * dialog, so callers can read getLatestDialog right away.
     */
    static void clickRow(RecyclerView list, int position) throws Exception {
        Thread.sleep(350);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((uninstall.adapter.ProblemAdapter.ProblemViewHolder) list.findViewHolderForAdapterPosition(position)).button.performClick();
        idle(0);
    }

    /**
     * The real sleep comes first so background threads can post; idle() then runs everything
     * queued on the paused main looper.
     */
    static void idle(long sleep) throws InterruptedException {
        Thread.sleep(sleep);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
