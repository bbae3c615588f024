/*
 * Collects the fast-burst panel's views into final fields: three LinearLayout option lists, three
 * ProModeMenuItemView tabs, the RelativeLayout content area and three plain View overlays. The
 * constructor sets them once and neither looks them up nor checks them for null.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;

/**
 * Views of FastBurstLayout, looked up in its constructor.
 */
public final class FastBurstBinding {
    public final LinearLayout numList;
    public final LinearLayout speedList;
    public final LinearLayout timerList;
    public final RelativeLayout rlContent;
    public final ProModeMenuItemView numTab;
    public final ProModeMenuItemView speedTab;
    public final ProModeMenuItemView timerTab;
    public final View viewBackground;
    public final View viewClickMask;
    public final View viewTimerMask;

    /**
     * The ten parameters come in same-typed groups (lists, then tabs, then overlays); within a
     * group, a swapped argument still compiles.
     */
    public FastBurstBinding(LinearLayout numList, LinearLayout speedList, LinearLayout timerList, RelativeLayout rlContent, ProModeMenuItemView numTab, ProModeMenuItemView speedTab, ProModeMenuItemView timerTab, View viewBackground, View viewClickMask, View viewTimerMask) {
        this.numList = numList;
        this.speedList = speedList;
        this.timerList = timerList;
        this.rlContent = rlContent;
        this.numTab = numTab;
        this.speedTab = speedTab;
        this.timerTab = timerTab;
        this.viewBackground = viewBackground;
        this.viewClickMask = viewClickMask;
        this.viewTimerMask = viewTimerMask;
    }
}
