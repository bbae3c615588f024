package com.prilaren.zendavo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Each text shown in the window (after controls() laid it out) stands out from what is drawn behind it: its
     * colour, laid over the most common colour of its box, has a contrast of at least 2.5:1 with it (a
     * grey counter of the app's own, #999999 on white, is 2.8:1; white on white or #BEBEBE on white, under 2:1, is not).
     */
    public static void readable(Window window, String name) {
        View root = window.getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        List<String> faint = new ArrayList<>();
        texts(root, shot, name, faint);
        assertTrue(String.join("\n", faint), faint.isEmpty());
    }

    private static void texts(View view, Bitmap shot, String name, List<String> faint) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int left = Math.max(0, at[0]), top = Math.max(0, at[1]);
            int w = Math.min(shot.getWidth(), at[0] + view.getWidth()) - left, h = Math.min(shot.getHeight(), at[1] + view.getHeight()) - top;
            if (w <= 0 || h <= 0) return;
            int[] pixels = new int[w * h];
            shot.getPixels(pixels, 0, w, left, top, w, h);
            Map<Integer, Integer> counts = new HashMap<>();
            int back = 0, most = 0;
            for (int pixel : pixels) {
                int n = counts.merge(pixel, 1, Integer::sum);
                if (n > most) { most = n; back = pixel; }
            }
            int text = ((TextView) view).getCurrentTextColor();
            float a = (text >>> 24) / 255f;
            double fore = luminance(a * (text >> 16 & 255) + (1 - a) * (back >> 16 & 255), a * (text >> 8 & 255) + (1 - a) * (back >> 8 & 255),
                    a * (text & 255) + (1 - a) * (back & 255));
            double behind = luminance(back >> 16 & 255, back >> 8 & 255, back & 255);
            double contrast = (Math.max(fore, behind) + 0.05) / (Math.min(fore, behind) + 0.05);
            if (contrast < 2.5) {
                faint.add(name + ": '" + ((TextView) view).getText() + "' #" + Integer.toHexString(text) + " on #" + Integer.toHexString(back)
                        + String.format(" %.1f:1", contrast));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), shot, name, faint);
        }
    }

    private static double luminance(double r, double g, double b) {
        double[] c = {r / 255, g / 255, b / 255};
        for (int i = 0; i < 3; i++) c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
