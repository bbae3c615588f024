package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilaren.zendavo.MainScreenLayoutTest;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The photo editor at a phone's size: the HSL panel shows its colour row and three bars over the tool strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLayoutTest {
    @After
    public void close() {
        new EditActivityTest().close();
    }

    @Test
    public void hslPanelShowsItsControlsAndBars() throws Exception {
        EditActivity activity = EditActivityTest.open();
        EditActivityTest.pick(activity, 7);
        EditAdjustHslPanelLayout hsl = (EditAdjustHslPanelLayout) activity.bottomPanel.binding.hslPanelLayout;
        View root = activity.getWindow().getDecorView();
        List<String> small = MainScreenLayoutTest.check("editor-hsl", root, root);
        float dp = activity.getResources().getDisplayMetrics().density;
        for (View bar : new View[]{hsl.binding.firstSeekbar, hsl.binding.secondSeekbar, hsl.binding.thirdSeekbar}) {
            if (!bar.isShown() || bar.getHeight() < 24 * dp) small.add("HSL bar " + bar.getHeight() + " px");
        }
        assertTrue(String.join("\n", small), small.isEmpty());
    }
}
