/*
 * Subclass of f_2 that passes a lazily built ColorStateList to c_2.a_2.c when
 * useMaterialThemeColors is on and passes null when it is off. It reapplies the list on attach
 * while the flag is set.
 */
package app.ui;

import S.c_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import l.f_2;

public final class ThemeTintButton extends f_2 {
    /**
     * Android picks the first matching row, so order matters: enabled rows come before disabled
     * ones, and the color array built below must keep the same index order.
     */
    public static final int[][] STATE_SET_COLORS = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ThemeTintButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached in themeTintList; later calls reuse it while the field stays
        // non-null, so colors resolved on first use persist.
        if (themeTintList == null) {
            // Theme color attributes resolved from the view's context
            int controlActivated = H3.a_2.d(this, 2130968795);
            int onSurface = H3.a_2.d(this, 2130968812);
            int disabled = H3.a_2.d(this, 2130968804);
            // Index i colors row i of STATE_SET_COLORS: checked and enabled, unchecked and
            // enabled, then the two disabled rows.
            int[] colors =
                    new int[] {
                            H3.a_2.f(1f, onSurface, controlActivated),
                            H3.a_2.f(0.54f, onSurface, disabled),
                            H3.a_2.f(0.38f, onSurface, disabled),
                            H3.a_2.f(0.38f, onSurface, disabled)
                    };
            themeTintList = new ColorStateList(STATE_SET_COLORS, colors);
        }
        return themeTintList;
    }

    public boolean useMaterialThemeColors;
    public ColorStateList themeTintList;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies on attach only when the flag is on and c_2.a_2.a returns null for this view.
        if (useMaterialThemeColors && c_2.a_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        useMaterialThemeColors = useThemeColors;
        if (useThemeColors) {
            c_2.a_2.c(this, getMaterialThemeColorsTintList());
        } else {
            c_2.a_2.c(this, null);
        }
    }
}
