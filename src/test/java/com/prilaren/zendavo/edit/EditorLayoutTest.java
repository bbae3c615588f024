/*
 * Layout checks on the photo editor at a 360x760 dp xhdpi screen. Each test opens the editor
 * through EditActivityTest's helpers and gathers problems as strings, from
 * MainScreenLayoutTest.check and from its own size or clipping checks. It then asserts that the
 * list is empty, using the joined list as the failure text. The editor is closed after each test
 * through EditActivityTest.
 */
package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.MainScreenLayoutTest;
import com.prilaren.zendavo.ScreenCheck;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.risingcabbage.hd.camera.R;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The photo editor at a phone's size: the HSL panel shows its colour row and three bars over the tool strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLayoutTest {
    @After
    public void close() {
        // close is called on a new EditActivityTest instance because this class does not extend
        // it; @After runs it after each test, pass or fail.
        new EditActivityTest().close();
    }

    @Test
    public void hslPanelShowsItsControlsAndBars() throws Exception {
        EditActivity activity = EditActivityTest.open();
        // Tool 7 opens the HSL panel that is cast below.
        EditActivityTest.pick(activity, 7);
        EditAdjustHslPanelLayout hsl = (EditAdjustHslPanelLayout) activity.bottomPanel.binding.hslPanelLayout;
        View root = activity.getWindow().getDecorView();
        List<String> small = MainScreenLayoutTest.check("editor-hsl", root, root);
        // At xhdpi the density is 2, so the 24 dp minimum is 48 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        for (View bar : new View[]{hsl.binding.firstSeekbar, hsl.binding.secondSeekbar, hsl.binding.thirdSeekbar}) {
            // A bar that is hidden or shorter than 24 dp is added to the problems, with its height
            // in px.
            if (!bar.isShown() || bar.getHeight() < 24 * dp) small.add("HSL bar " + bar.getHeight() + " px");
        }
        assertTrue(String.join("\n", small), small.isEmpty());
    }

    /** Light: its list shows each of its rows whole over the tool strip; back after a change asks to quit with two worded buttons. */
    @Test
    public void lightListShowsItsRowsAndTheQuitDialogWordsBothButtons() throws Exception {
        EditActivity activity = EditActivityTest.open();
        EditActivityTest.pick(activity, 1);
        View root = activity.getWindow().getDecorView();
        List<String> small = MainScreenLayoutTest.check("editor-light", root, root);
        RecyclerView rows = activity.bottomPanel.binding.paramList;
        // The first two and the last two rows are checked, the last pair after scrolling to the
        // end.
        int count = rows.getAdapter().getItemCount();
        small.addAll(wholeRows(rows, 0, 1));
        rows.scrollToPosition(count - 1);
        small.addAll(MainScreenLayoutTest.check("editor-light-end", root, rows));
        small.addAll(wholeRows(rows, count - 2, count - 1));
        // More than two rows are required, so the first pair and the last pair are not the same
        // rows.
        assertTrue(String.join("\n", small), count > 2 && small.isEmpty());
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the first row's value gives the editor an edit, which is what makes back ask
        // before quitting.
        PivotSeekbar bar = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sb_pivot_param);
        bar.seekListener.onStartTracking();
        bar.seekListener.onProgressChanged(bar, 30F);
        bar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog quit = ShadowDialog.getLatestDialog();
        ScreenCheck.controls(quit.getWindow(), "editor-quit", quit.findViewById(R.id.tv_callback_negative), quit.findViewById(R.id.tv_callback_positive));
        ScreenCheck.readable(quit.getWindow(), "editor-quit");
    }

    /** The rows first to last of the list whose name, value or bar is not shown whole in it. */
    private static List<String> wholeRows(RecyclerView rows, int first, int last) {
        // A row that is not bound has no holder and counts as cut.
        List<String> cut = new java.util.ArrayList<>();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Setting row to null marks the row as cut and stops the loop over its children.
            for (int c = 0; row != null && c < ((android.view.ViewGroup) row.itemView).getChildCount(); c++) {
                View part = ((android.view.ViewGroup) row.itemView).getChildAt(c);
                // The child's edges are measured in the list's coordinates (row top plus child
                // offset) and must lie between 0 and the list's height.
                if (row.itemView.getTop() + part.getTop() < 0 || row.itemView.getTop() + part.getBottom() > rows.getHeight()) row = null;
            }
            if (row == null) cut.add("row " + i + " cut");
        }
        return cut;
    }
}
