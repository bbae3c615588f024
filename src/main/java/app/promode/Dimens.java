/*
 * Computes sizes scaled to a 375 dp wide design once, at class load: for example, a 1080 px screen
 * at density 3 gives 1080 / 1125 = 0.96, and the preview and panel sizes multiply design dp values
 * by it.
 */
package app.promode;

import app.analytics.ScreenUtil;

/**
 * 专业参数调节和设计图对齐的尺寸辅助类
 */
public final class Dimens {

    public static float scaleFactor;
    public static int panelWidth;
    public static int rsbOffset;
    public static int previewHeight;

    static {
        scaleFactor = 1f * ScreenUtil.getScreenWidth() / ScreenUtil.dpToPx(375f);
        previewHeight = (int) (ScreenUtil.dpToPx(568f) * scaleFactor);

        panelWidth = (int) (ScreenUtil.dpToPx(595f) * scaleFactor);
        int dp = (int) (panelWidth / 2f / ScreenUtil.appContext.getResources().getDisplayMetrics().density + 0.5f);

        rsbOffset = ScreenUtil.dpToPx((int) (dp - 0.7818792f * dp) + 210);
    }

}
