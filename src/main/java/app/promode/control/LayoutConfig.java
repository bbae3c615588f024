/*
 * Sizes the pro-mode control area once, at class load, by scaling 595 by 568 dp by screen width
 * over 375 dp and deriving the panel height in pixels from that width.
 */
package app.promode.control;

import app.util.DisplayUtil;

public class LayoutConfig {


    public static float scale =(float) DisplayUtil.getScreenWidth() * 1f / DisplayUtil.dpToPx(375f);
    public static int scaledWidth = (int) (DisplayUtil.dpToPx(595) * scale);
    public static int scaledHeight = (int) (DisplayUtil.dpToPx(568) * scale);
    public static int widthDp = (int) ((scaledWidth / 2f) /
            DisplayUtil.context.getResources().getDisplayMetrics().density + 0.5f);
    public static int offsetDp = (int) (widthDp - widthDp * 0.7818792f);
    public static int heightPx = DisplayUtil.dpToPx(210 + offsetDp);
}
