/*
 * Computes three pixel sizes once, when the class loads, by scaling dp values by the ratio of the
 * screen width to 375dp.
 */
package zendavo.promode;

import app.camera.support.DisplayUtil;

public final class PreviewLayoutSizes {
    public static final int rowHeight;
    public static final int sheetHeight;
    public static final int bottomMargin;

    static {
        // Sizes are designed for a 375dp wide screen and scaled to the actual width
        int screenWidth = DisplayUtil.getScreenWidth();
        float ratio = (float)screenWidth * 1.0F / (float) DisplayUtil.dpToPx(375.0F);
        rowHeight = (int)((float)DisplayUtil.dpToPx(568.0F) * ratio);
        sheetHeight = (int)((float)DisplayUtil.dpToPx(595.0F) * ratio);
        float halfSheet = (float)sheetHeight / 2.0F;
        float density = DisplayUtil.appContext.getResources().getDisplayMetrics().density;
        int halfSheetDp = (int)(halfSheet / density + 0.5F);
        float halfSheetDpF = (float)halfSheetDp;
        // bottomMargin is 210dp plus the part of half the sheet height, rounded to whole dp, that
        // the factor leaves out. For example, a sheet of 300dp has a half of 150, and 150 - 117.28
        // truncates to 32, giving 242dp.
        int offsetDp = (int)(halfSheetDpF - halfSheetDpF * 0.7818792F);
        bottomMargin = DisplayUtil.dpToPx(210 + offsetDp);
    }
}
