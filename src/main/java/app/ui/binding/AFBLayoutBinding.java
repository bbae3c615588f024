/*
 * Keeps a panel's views as final fields set once: two circle views, each paired with a rotating
 * seek bar, plus a background, a parameter row, the panel back and a click mask.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilaren.zendavo.function.promode.RotateSeekBar;
import com.prilaren.zendavo.function.promode.afb.AFBCircleView;
import com.prilaren.zendavo.view.RoundView;

/**
 * Views of AFBLayout, looked up in its constructor.
 */
public final class AFBLayoutBinding {
    public final AFBCircleView sourceCircle;
    public final AFBCircleView targetCircle;
    public final RoundView turnBg;
    public final LinearLayout paramLayout;
    public final ConstraintLayout panelBack;
    public final RotateSeekBar sourceBar;
    public final RotateSeekBar targetBar;
    public final View clickMask;

    /**
     * Two pairs share types, sourceCircle with targetCircle and sourceBar with targetBar, so
     * argument order alone keeps source and target apart.
     */
    public AFBLayoutBinding(AFBCircleView sourceCircle, AFBCircleView targetCircle, RoundView turnBg, LinearLayout paramLayout, ConstraintLayout panelBack, RotateSeekBar sourceBar, RotateSeekBar targetBar, View clickMask) {
        this.sourceCircle = sourceCircle;
        this.targetCircle = targetCircle;
        this.turnBg = turnBg;
        this.paramLayout = paramLayout;
        this.panelBack = panelBack;
        this.sourceBar = sourceBar;
        this.targetBar = targetBar;
        this.clickMask = clickMask;
    }
}
