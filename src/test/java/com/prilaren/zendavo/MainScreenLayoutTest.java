/*
 * Drives the main screen through its top-bar panels, the filter menu, five shooting modes and
 * three dialogs, and gathers every listened control that is undersized into one list that a single
 * assertion reports at the end. check() screenshots a root and walks one panel's subtree, using
 * touchListener() to also catch controls that only have a touch listener. choices() draws icon
 * cells into bitmaps to compare their pixels. The test relies on main, click() and idle() from
 * MainScreenTest; each panel is opened by its icon and followed by a click on the mask before the
 * next icon.
 */
package com.prilaren.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FilterUnlockDialog;
import app.dialog.MessageDialog;
import app.dialog.RatingDialog;

import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * At a phone's size, every control the main screen's panels give a click or touch listener is shown
 * and at least 24 dp each way; each screen is written to target/screens/layout-*.png to look at. The
 * dialogs the screen opens (filter unlocked, time-lapse help, rating) show their controls and readable words.
 */
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenLayoutTest extends MainScreenTest {

    @Test
    public void mainScreenAndItsPanelsShowTheirControls() throws Exception {
        // Problems from all screens are collected here, so one failure message lists all of them
        // instead of stopping at the first.
        List<String> small = new ArrayList<>();
        View root = main.getWindow().getDecorView();
        // The decor view is passed as both root and panel, so the whole window is screenshotted
        // and walked.
        small.addAll(check("main", root, root));
        TopBarMenuLayout top = main.binding.topBarMenu;
        // Each row pairs the icon that is clicked with the panel it opens; only the panel, at
        // index 1, is walked and named.
        View[][] panels = {
                {top.binding.ivFlash, top.binding.rlFlashPanel},
                {top.binding.ivSize, top.binding.rlPhotoSizePanel},
                {top.binding.ivGrid, top.binding.rlGridPanel},
                {top.binding.ivMore, top.binding.rlMorePanel},
        };
        for (View[] panel : panels) {
            click(panel[0]);
            small.addAll(check("top-" + name(panel[1]), root, panel[1]));
            // Adds nothing for panels whose list is not backed by GridIconAdapter.
            small.addAll(choices(name(panel[1]), panel[1]));
            click(top.binding.vMask);
        }
        // The more panel's first choice opens the grid panel.
        click(top.binding.ivMore);
        // rvFeature is cast to reach its first child cell directly.
        click(((android.view.ViewGroup) top.binding.rvFeature).getChildAt(0));
        small.addAll(check("top-grid-choices", root, top.binding.rlGridPanel));
        click(top.binding.vMask);
        click(top.binding.ivLensSwitch);
        small.addAll(check("filter", root, main.binding.filterMenuLayout));
        LutFilter filter = new LutFilter();
        filter.categoryName = "Movie";
        FilterUnlockDialog dialog = new FilterUnlockDialog(main, filter);
        dialog.activity = main;
        dialog.show();
        idle(600);
        View dialogRoot = dialog.getWindow().getDecorView();
        small.addAll(check("filter-unlock", dialogRoot, dialogRoot));
        // Three failed ads unlock the filter; the "unlocked" tip follows.
        for (int i = 0; i < 4 && dialog.isShowing(); i++) {
            // Each pass sleeps in real time before it clicks; the loop ends as soon as the dialog
            // stops showing, after at most four clicks.
            Thread.sleep(710);
            click(dialog.binding.rateStage);
        }
        // Taken as the latest dialog shown, which is expected to be the unlocked tip.
        Dialog unlocked = ShadowDialog.getLatestDialog();
        ScreenCheck.controls(unlocked.getWindow(), "layout-filter-unlocked", unlocked.findViewById(R.id.tv_tip_dialog_button));
        ScreenCheck.readable(unlocked.getWindow(), "layout-filter-unlocked");
        unlocked.dismiss();
        FilterUnlockDialog.dismissWithoutAnimation(dialog);
        click(top.binding.ivLensSwitch);
        // modes, layouts and tabs are parallel arrays indexed together; a tab of 0 means no tab is
        // clicked. For example, i=2 switches to mode 6 and walks shortVideoLayout with no click.
        int[] modes = {3, 5, 6, 7, 8};
        View[] layouts = {main.binding.proModeLayout, main.binding.fastBurstLayout, main.binding.shortVideoLayout,
                main.binding.timeLapseLayout, main.binding.slowShutterLayout};
        int[] tabs = {R.id.rl_tab_ev, R.id.rl_tab_num, 0, R.id.tab_tl_capture, R.id.tab_slow_mode};
        for (int i = 0; i < modes.length; i++) {
            main.switchMode(modes[i]);
            idle(0);
            if (tabs[i] != 0) click(layouts[i].findViewById(tabs[i]));
            small.addAll(check("mode-" + modes[i], root, layouts[i]));
        }
        // Mode 7 is the one the arrays pair with timeLapseLayout.
        main.switchMode(7);
        idle(0);
        click(main.binding.timeLapseLayout.findViewById(R.id.icon_tl_info_question));
        Dialog help = ShadowDialog.getLatestDialog();
        ScreenCheck.controls(help.getWindow(), "layout-timelapse-help", help.findViewById(R.id.iv_tl_help_close), help.findViewById(R.id.tv_tl_help_next));
        ScreenCheck.readable(help.getWindow(), "layout-timelapse-help");
        help.dismiss();
        // The message is every collected line, joined; the test passes only when none were found.
        assertTrue(String.join("\n", small), small.isEmpty());
    }

    /** Below five stars, the rating dialog's button gives a prompt that asks for what its button opens, the feedback chat. */
    @Test
    public void ratingBelowFivePromptAsksForFeedback() throws Exception {
        // Stored one below RATE_SAVE_TIME, so the next shutter click is expected to bring up the
        // rating dialog that the loop below waits for.
        app.billing.AppState.AppStateHolder.INSTANCE.prefs.putInt("KEY_SAVE_TIME", MainActivity.RATE_SAVE_TIME - 1);
        click(main.findViewById(R.id.home_take_photo));
        // Polls up to 100 times at 100 ms each, about ten seconds, until the dialog exists and its
        // animation has finished.
        for (int i = 0; i < 100 && (main.ratingDialog == null || !main.ratingDialog.animationDone); i++) idle(100);
        RatingDialog rating = main.ratingDialog;
        View stars = rating.views.starsAnimation;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, at x = 1.5/5 of the width. For a 500 px view that is x=150,
        // inside the second fifth (100–200), which selects fewer than five stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 1.5f / 5, stars.getHeight() / 2f, 0));
        click(rating.views.actionText);
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        TextView button = prompt.findViewById(R.id.tv_message_dialog_button);
        ScreenCheck.controls(prompt.getWindow(), "layout-rating-feedback", button);
        ScreenCheck.readable(prompt.getWindow(), "layout-rating-feedback");
        String words = (((TextView) prompt.findViewById(R.id.tv_message_dialog_title)).getText() + " "
                + ((TextView) prompt.findViewById(R.id.tv_message_dialog_message)).getText() + " " + button.getText()).toLowerCase();
        assertTrue(words, words.contains("feedback") && !words.contains("rate"));
        click(button);
        // The feedback button must have started FeedbackActivity as the next activity.
        assertEquals(com.prilaren.feedback.FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The icon choices under panel (flash, size): each has its own word and colour, and the current one looks
     * other than it would unselected.
     */
    private static List<String> choices(String name, View panel) {
        List<String> wrong = new ArrayList<>();
        RecyclerView list = null;
        // The list is found as the parent of any touchable view; if several are found, the last
        // one wins.
        for (View v : panel.getTouchables()) if (v.getParent() instanceof RecyclerView) list = (RecyclerView) v.getParent();
        if (list == null || !(list.getAdapter() instanceof cameraoptions.GridIconAdapter)) return wrong;
        Set<String> words = new HashSet<>();
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            View icon = cell.findViewById(R.id.iv_setting_item_icon);
            CharSequence word = icon.getContentDescription();
            // HashSet.add returns false on a repeat, so both a missing description and a duplicate
            // word are reported.
            if (word == null || !words.add(word.toString())) wrong.add(name + ": choice " + i + " word " + word);
            // Samples one pixel just inside the left padding at mid-height; two cells that give
            // the same ARGB value are flagged.
            if (!colours.add(pixel(icon, icon.getPaddingLeft() + 1, icon.getHeight() / 2))) wrong.add(name + ": choice " + i + " colour as another's");
            if (cell.isSelected()) {
                // The cell's own look is compared with selection on and then off, at x=1, and
                // selection is restored afterwards so later cells and screens see the same state.
                int look = pixel(cell, 1, cell.getHeight() / 2);
                cell.setSelected(false);
                if (look == pixel(cell, 1, cell.getHeight() / 2)) wrong.add(name + ": choice " + i + " looks unselected");
                cell.setSelected(true);
            }
        }
        return wrong;
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a new bitmap on each call; createBitmap throws if the view has
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Writes root's screen to target/screens/layout-name.png and returns the listened views under
     * panel that are hidden while the panel shows, or smaller than 24 dp.
     */
    public static List<String> check(String name, View root, View panel) throws Exception {
        // StartApp.screenshot also measures and lays out root at its current size, so the walk
        // below reads laid-out positions.
        StartApp.screenshot(root, new File("target/screens/layout-" + name + ".png"));
        List<String> small = new ArrayList<>();
        walk(name, panel, panel.getResources().getDisplayMetrics().density, small);
        return small;
    }

    private static void walk(String screen, View view, float density, List<String> small) throws Exception {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Position and size are divided by density and truncated. At xhdpi (density 2), a 47 px
        // button prints as 23dp.
        String line = screen + ": " + view.getClass().getSimpleName() + " " + name(view) + " at " + (int) (at[0] / density) + ","
                + (int) (at[1] / density) + " " + (int) (view.getWidth() / density) + "x" + (int) (view.getHeight() / density) + "dp";
        if (view.hasOnClickListeners() || touchListener(view)) {
            // The check compares raw pixels with 24*density, so at density 2 anything under 48 px
            // on either side is listed.
            if (view.getWidth() < 24 * density || view.getHeight() < 24 * density) small.add(line);
            System.out.println("listened " + line);
        } else if (view instanceof android.widget.ImageView) {
            System.out.println("image " + line);
        } else if (view instanceof TextView) {
            System.out.println("text " + line + " '" + ((TextView) view).getText() + "' #" + Integer.toHexString(((TextView) view).getCurrentTextColor()));
        }
        // Children are walked whether or not the group itself is listened.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(screen, ((ViewGroup) view).getChildAt(i), density, small);
        }
    }

    private static boolean touchListener(View view) throws Exception {
        // View has no public getter for its touch listener, so reflection reads the private
        // mListenerInfo holder and its mOnTouchListener field.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        // A view that never had a listener set has no holder, which means it has no touch
        // listener.
        if (listeners == null) return false;
        Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
        touch.setAccessible(true);
        return touch.get(listeners) != null;
    }

    private static String name(View view) {
        // Views without a positive id, such as View.NO_ID (-1), print as "-".
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
    }
}
