/*
 * Holds the twenty-two views of the pro-mode layout: the focus, AEB and AFB panels, five
 * ProModeMenuItemView tabs, four RotateSeekBar controls and the layouts around them. It also holds
 * the turnAuto image with its RoundView turnBg, a tip text view and two plain View masks. The
 * constructor copies each argument into the final field of the same name and does no lookup. The
 * object is therefore a fixed record of the views passed in, nulls included, and it keeps no root
 * view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.function.promode.RotateSeekBar;
import com.prilaren.zendavo.function.promode.aeb.AEBLayout;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;
import com.prilaren.zendavo.view.RoundView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * Views of ProModeLayout, looked up in its constructor.
 */
public final class ProModeBinding {
    public final FocusRsbView focusRsbPanel;
    public final AEBLayout aebLayout;
    public final AFBLayout afbLayout;
    public final ConstraintLayout paramTabs;
    public final View timerMask;
    public final RelativeLayout contentLayout;
    public final RelativeLayout panelContainer;
    public final ConstraintLayout rotatePanelBack;
    /**
     * The five tabs share one type, so swapping two of them in the constructor call still
     * compiles.
     */
    public final ProModeMenuItemView tabEv;
    public final ProModeMenuItemView tabFocus;
    public final ProModeMenuItemView tabIso;
    public final ProModeMenuItemView tabShutter;
    public final ProModeMenuItemView tabWb;
    public final LinearLayout rotatePopHint;
    /**
     * All four bars are RotateSeekBar, so argument order alone decides which field gets which bar;
     * rsbExposure sits between rsbEv and rsbIso.
     */
    public final RotateSeekBar rsbEv;
    public final RotateSeekBar rsbExposure;
    public final RotateSeekBar rsbIso;
    public final RotateSeekBar rsbWb;
    public final ImageView turnAuto;
    public final RoundView turnBg;
    public final AppUIBoldTextView tipText;
    public final View clickMask;

    /**
     * The parameters follow the field order exactly, twenty-two in all. paramTabs and
     * rotatePanelBack are both ConstraintLayout, and contentLayout and panelContainer are both
     * RelativeLayout; each of these pairs also compiles if swapped.
     */
    public ProModeBinding(FocusRsbView focusRsbPanel, AEBLayout aebLayout, AFBLayout afbLayout, ConstraintLayout paramTabs, View timerMask, RelativeLayout contentLayout, RelativeLayout panelContainer, ConstraintLayout rotatePanelBack, ProModeMenuItemView tabEv, ProModeMenuItemView tabFocus, ProModeMenuItemView tabIso, ProModeMenuItemView tabShutter, ProModeMenuItemView tabWb, LinearLayout rotatePopHint, RotateSeekBar rsbEv, RotateSeekBar rsbExposure, RotateSeekBar rsbIso, RotateSeekBar rsbWb, ImageView turnAuto, RoundView turnBg, AppUIBoldTextView tipText, View clickMask) {
        this.focusRsbPanel = focusRsbPanel;
        this.aebLayout = aebLayout;
        this.afbLayout = afbLayout;
        this.paramTabs = paramTabs;
        this.timerMask = timerMask;
        this.contentLayout = contentLayout;
        this.panelContainer = panelContainer;
        this.rotatePanelBack = rotatePanelBack;
        this.tabEv = tabEv;
        this.tabFocus = tabFocus;
        this.tabIso = tabIso;
        this.tabShutter = tabShutter;
        this.tabWb = tabWb;
        this.rotatePopHint = rotatePopHint;
        this.rsbEv = rsbEv;
        this.rsbExposure = rsbExposure;
        this.rsbIso = rsbIso;
        this.rsbWb = rsbWb;
        this.turnAuto = turnAuto;
        this.turnBg = turnBg;
        this.tipText = tipText;
        this.clickMask = clickMask;
    }
}
