package com.prilaren.zendavo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** A screen's or dialog's window drawn to target/screens/NAME.png, and the controls the code listens on checked. */
public final class ScreenCheck {

    /**
     * Lays the window out at the size it has (the display's when it has none yet), writes the PNG, then asserts
     * each control shown and at least 24dp each way, an image showing its art and a text its word.
     */
    public static void controls(Window window, String name, View... controls) throws Exception {
        View root = window.getDecorView();
        StartApp.screenshot(root, new File("target/screens/" + name + ".png"));
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        int min = Math.round(24 * dm.density);
        for (View v : controls) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
            assertTrue(name + ": " + id + " shown", v.isShown());
            assertTrue(name + ": " + id + " " + v.getWidth() + "x" + v.getHeight(), v.getWidth() >= min && v.getHeight() >= min);
            if (v instanceof ImageView) {
                assertNotNull(name + ": " + id + " art", ((ImageView) v).getDrawable());
            } else if (v instanceof TextView) {
                assertTrue(name + ": " + id + " word", ((TextView) v).getText().length() > 0);
            }
        }
    }
}
