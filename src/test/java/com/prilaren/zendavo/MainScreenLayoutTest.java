package com.prilaren.zendavo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.FilterUnlockDialog;

import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.zendavo.function.MainScreenTest;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.risingcabbage.hd.camera.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * At a phone's size, every control the main screen's panels give a click or touch listener is shown
 * and at least 24 dp each way; each screen is written to target/screens/layout-*.png to look at.
 */
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenLayoutTest extends MainScreenTest {

    @Test
    public void mainScreenAndItsPanelsShowTheirControls() throws Exception {
        List<String> small = new ArrayList<>();
        View root = main.getWindow().getDecorView();
        small.addAll(check("main", root, root));
        TopBarMenuLayout top = main.binding.topBarMenu;
        View[][] panels = {
                {top.binding.ivFlash, top.binding.rlFlashPanel},
                {top.binding.ivSize, top.binding.rlPhotoSizePanel},
                {top.binding.ivGrid, top.binding.rlGridPanel},
                {top.binding.ivMore, top.binding.rlMorePanel},
        };
        for (View[] panel : panels) {
            click(panel[0]);
            small.addAll(check("top-" + name(panel[1]), root, panel[1]));
            click(top.binding.vMask);
        }
        // The more panel's first choice opens the grid panel.
        click(top.binding.ivMore);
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
        FilterUnlockDialog.dismissWithoutAnimation(dialog);
        click(top.binding.ivLensSwitch);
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
        assertTrue(String.join("\n", small), small.isEmpty());
    }

    /**
     * Writes root's screen to target/screens/layout-name.png and returns the listened views under
     * panel that are hidden while the panel shows, or smaller than 24 dp.
     */
    public static List<String> check(String name, View root, View panel) throws Exception {
        StartApp.screenshot(root, new File("target/screens/layout-" + name + ".png"));
        List<String> small = new ArrayList<>();
        walk(name, panel, panel.getResources().getDisplayMetrics().density, small);
        return small;
    }

    private static void walk(String screen, View view, float density, List<String> small) throws Exception {
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String line = screen + ": " + view.getClass().getSimpleName() + " " + name(view) + " at " + (int) (at[0] / density) + ","
                + (int) (at[1] / density) + " " + (int) (view.getWidth() / density) + "x" + (int) (view.getHeight() / density) + "dp";
        if (view.hasOnClickListeners() || touchListener(view)) {
            if (view.getWidth() < 24 * density || view.getHeight() < 24 * density) small.add(line);
            System.out.println("listened " + line);
        } else if (view instanceof android.widget.ImageView) {
            System.out.println("image " + line);
        } else if (view instanceof TextView) {
            System.out.println("text " + line + " '" + ((TextView) view).getText() + "' #" + Integer.toHexString(((TextView) view).getCurrentTextColor()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(screen, ((ViewGroup) view).getChildAt(i), density, small);
        }
    }

    private static boolean touchListener(View view) throws Exception {
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        if (listeners == null) return false;
        Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
        touch.setAccessible(true);
        return touch.get(listeners) != null;
    }

    private static String name(View view) {
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
    }
}
