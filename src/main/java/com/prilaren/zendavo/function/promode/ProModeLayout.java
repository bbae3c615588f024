/*
 * Drives the camera's pro-mode controls: a row of tabs for exposure value, ISO, shutter, focus and
 * white balance, each opening a rotating dial or a list panel. A tab tap binds the dial callbacks
 * once, hides whatever was open, shows the chosen control and starts a timer that closes
 * everything again after a delay. hideAllPanels is the one place that closes every control, and
 * updateParams rewrites each tab label and dial position from CameraSettings. The layout is open
 * while clickMask is visible: showMenu and hideAllPanels flip it and tell showCallback. proParams
 * must be assigned before any tab is tapped or labels are refreshed, and homeBinding before the
 * home-tab methods run.
 */
package com.prilaren.zendavo.function.promode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.event.MainUIEvent;
import org.greenrobot.eventbus.EventBus;
import com.prilaren.zendavo.function.promode.aeb.AEBLayout;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;
import com.prilaren.zendavo.view.RoundView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import app.analytics.Analytics;
import app.ui.binding.MainViewHolder;
import binding.ProModeBinding;
import camera.gesture.ResultCallback;
import app.camera.engine.CameraConfig;
import distance.DistanceUtils;
import app.focus.FocusModeUtil;
import app.media.MathUtils;
import app.modes.FocusMode;
import app.modes.FocusModeView;
import modes.FocusRsbMode;
import app.modes.ModeAdapter;
import app.promode.Dimens;
import app.promode.ExposureIsoSteps;
import app.promode.FocusModeListener;
import app.promode.FocusSliderListener;
import app.promode.ModeChangeHandler;
import app.promode.ProModeToggleHandler;
import app.billing.CameraCapabilities;
import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import app.stats.FocusStats;
import app.analytics.ThreadUtils;
import app.analytics.ViewAnimator;
import app.analytics.ViewUtils;
import whitebalance.WbMode;
import whitebalance.WbModes;
import whitebalance.WhiteBalanceView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds shared UI state across taps (selected tab, lazily built panels, the pending hide timer),
 * so most methods read or change these fields rather than passing values.
 */
public class ProModeLayout extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Kept from the constructor and used to build the focus list panel and the white-balance panel
     * the first time their tab is opened.
     */
    public final Context appContext;

    /**
     * Always non-null once construction finishes, because the constructor throws before returning
     * if any required child view is missing.
     */
    public ProModeBinding ui;
    /**
     * Not assigned here; setHomeTabsVisible and updateModeTabIcons dereference it, so it must be
     * set before they are called.
     */
    public MainViewHolder homeBinding;

    /**
     * Source of the EV, white-balance and focus ranges and the camera handle; not assigned here
     * but read by tab clicks and updateParams.
     */
    public CameraConfig proParams;
    /**
     * Receives true from showMenu and false from hideAllPanels, so a listener can follow whether
     * the pro controls are open.
     */
    public ResultCallback<Boolean> showCallback;

    // =========================================================================
    // Panels and related state
    // =========================================================================

    public FocusModeView focusPanel;
    /**
     * Guards the one-time setup of the focus dial's mode lists and callbacks; it is set on every
     * focus-tab open, but only the first one does the setup.
     */
    public boolean focusPanelInited;

    /**
     * Built on the first white-balance tab tap and added to panelContainer; null until then, which
     * the white-balance helpers check for.
     */
    public WhiteBalanceView wbPanel;


    // =========================================================================
    // State variables
    // =========================================================================

    public Timer hideTimer;
    /**
     * Holds the view id of the selected tab, or -1 when none is selected; onClickAuto switches on
     * it.
     */
    public int selectedTabId = -1;
    /**
     * Set after the first tab tap binds the rotate callbacks to all four dials, so later taps skip
     * the binding.
     */
    public boolean callbacksBound = false;
    /**
     * EVENT_SHOW_SEL_TAB is posted on each tab selection while this is false.
     */
    public boolean selTabEventSent;
    /**
     * True only when updateParams finds EV 0, ISO auto, white balance auto and focus auto (or
     * focus ignored); restoreMenu clears it.
     */
    public boolean autoAllSet = false;
    /**
     * When false, updateParams skips the focus label refresh and counts focus as auto in
     * autoAllSet.
     */
    public boolean focusAutoMode;


    // =========================================================================
    // Constructor & UI binding
    // =========================================================================

    public ProModeLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied on top of the XML
        // attributes.
        super(context, attrs, 0);
        appContext = context;

        // Inflating with this as the root attaches the layout's children straight to this view,
        // which is what the findChildViewById lookups below search.
        LayoutInflater.from(context).inflate(R.layout.layout_promode, this);

        // Look up every bound view; the first missing one is reported by its resource name.
        int missingId;
        // missingId is set before each lookup, so a break carries the id of the view that failed
        // out of the block; the return at its end is the only normal exit.
        bindViews:
        {
            missingId = R.id.focus_rsb_panel;
            FocusRsbView focusRsbPanel = ViewBindings.findChildViewById(this, R.id.focus_rsb_panel);
            if (focusRsbPanel == null) break bindViews;
            missingId = R.id.iv_pointer;
            ImageView pointer = ViewBindings.findChildViewById(this, R.id.iv_pointer);
            if (pointer == null) break bindViews;
            missingId = R.id.layout_aeb;
            AEBLayout aebLayout = ViewBindings.findChildViewById(this, R.id.layout_aeb);
            if (aebLayout == null) break bindViews;
            missingId = R.id.layout_afb;
            AFBLayout afbLayout = ViewBindings.findChildViewById(this, R.id.layout_afb);
            if (afbLayout == null) break bindViews;
            missingId = R.id.ll_param_tabs;
            ConstraintLayout paramTabs = ViewBindings.findChildViewById(this, R.id.ll_param_tabs);
            if (paramTabs == null) break bindViews;
            missingId = R.id.promode_timer_mask;
            View timerMask = ViewBindings.findChildViewById(this, R.id.promode_timer_mask);
            if (timerMask == null) break bindViews;
            missingId = R.id.rl_content;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(this, R.id.rl_content);
            if (contentLayout == null) break bindViews;
            missingId = R.id.rl_panel_container;
            RelativeLayout panelContainer = ViewBindings.findChildViewById(this, R.id.rl_panel_container);
            if (panelContainer == null) break bindViews;
            missingId = R.id.rl_rotate_panel_back;
            ConstraintLayout rotatePanelBack = ViewBindings.findChildViewById(this, R.id.rl_rotate_panel_back);
            if (rotatePanelBack == null) break bindViews;
            missingId = R.id.rl_tab_ev;
            ProModeMenuItemView tabEv = ViewBindings.findChildViewById(this, R.id.rl_tab_ev);
            if (tabEv == null) break bindViews;
            missingId = R.id.rl_tab_f;
            ProModeMenuItemView tabFocus = ViewBindings.findChildViewById(this, R.id.rl_tab_f);
            if (tabFocus == null) break bindViews;
            missingId = R.id.rl_tab_iso;
            ProModeMenuItemView tabIso = ViewBindings.findChildViewById(this, R.id.rl_tab_iso);
            if (tabIso == null) break bindViews;
            missingId = R.id.rl_tab_s;
            ProModeMenuItemView tabShutter = ViewBindings.findChildViewById(this, R.id.rl_tab_s);
            if (tabShutter == null) break bindViews;
            missingId = R.id.rl_tab_wb;
            ProModeMenuItemView tabWb = ViewBindings.findChildViewById(this, R.id.rl_tab_wb);
            if (tabWb == null) break bindViews;
            missingId = R.id.rotate_pop_hint;
            LinearLayout rotatePopHint = ViewBindings.findChildViewById(this, R.id.rotate_pop_hint);
            if (rotatePopHint == null) break bindViews;
            missingId = R.id.rsb_ev;
            RotateSeekBar rsbEv = ViewBindings.findChildViewById(this, R.id.rsb_ev);
            if (rsbEv == null) break bindViews;
            missingId = R.id.rsb_exposure_time;
            RotateSeekBar rsbExposure = ViewBindings.findChildViewById(this, R.id.rsb_exposure_time);
            if (rsbExposure == null) break bindViews;
            missingId = R.id.rsb_iso;
            RotateSeekBar rsbIso = ViewBindings.findChildViewById(this, R.id.rsb_iso);
            if (rsbIso == null) break bindViews;
            missingId = R.id.rsb_wb;
            RotateSeekBar rsbWb = ViewBindings.findChildViewById(this, R.id.rsb_wb);
            if (rsbWb == null) break bindViews;
            missingId = R.id.turn_auto;
            ImageView turnAuto = ViewBindings.findChildViewById(this, R.id.turn_auto);
            if (turnAuto == null) break bindViews;
            missingId = R.id.turn_bg;
            RoundView turnBg = ViewBindings.findChildViewById(this, R.id.turn_bg);
            if (turnBg == null) break bindViews;
            missingId = R.id.tv_rotate_pop_hint_text;
            AppUIBoldTextView tipText = ViewBindings.findChildViewById(this, R.id.tv_rotate_pop_hint_text);
            if (tipText == null) break bindViews;
            missingId = R.id.v_promode_click_mask;
            View clickMask = ViewBindings.findChildViewById(this, R.id.v_promode_click_mask);
            if (clickMask == null) break bindViews;

            // Built only after every lookup succeeded, so no field of the binding is null.
            ui = new ProModeBinding(focusRsbPanel, aebLayout, afbLayout, paramTabs,
                    timerMask, contentLayout, panelContainer, rotatePanelBack, tabEv,
                    tabFocus, tabIso, tabShutter, tabWb, rotatePopHint,
                    rsbEv, rsbExposure, rsbIso, rsbWb, turnAuto, turnBg,
                    tipText, clickMask);

            // Connects the @OnClick methods to this view's children; it runs after ui is set
            // because the handlers read ui.
            ButterKnife.bind(this, this);

            // Makes the turntable background a square of panelWidth on each side.
            ViewGroup.LayoutParams layoutParams = ui.turnBg.getLayoutParams();

            int panelSize = Dimens.panelWidth;
            int panelOffset = Dimens.rsbOffset;
            layoutParams.width = panelSize;
            layoutParams.height = panelSize;
            ui.turnBg.setLayoutParams(layoutParams);

            // A negative margin of panelSize minus panelOffset lets the square spill past its
            // slot; with panelWidth 300 and rsbOffset 60 the margin is -240, and the gradient
            // height matches the 60.
            int topMargin = panelSize - panelOffset;
            ViewUtils.setMargins(ui.turnBg, 0, 0, 0, -topMargin);
            ui.turnBg.setGradientHeight(panelOffset);

            // The AFB layout reports its showing changes to a handler that holds this layout.
            ui.afbLayout.setAfbShowingCallback(new ProModeToggleHandler(this));
            return;
        }
        // Turns the failed id into its resource name so the exception names the missing view.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clears the all-auto flag, drops any pending auto-hide and shows the timer mask;
     * hideOnTimeout does the opposite with the mask.
     */
    public static void restoreMenu(ProModeLayout proModeLayout) {
        proModeLayout.autoAllSet = false;
        proModeLayout.cancelHideTimer();
        proModeLayout.ui.timerMask.setVisibility(VISIBLE);
    }


    /**
     * Fades out the hint, hides the layout's controls after five seconds and removes the timer
     * mask.
     */
    public static void hideOnTimeout(ProModeLayout proModeLayout) {
        proModeLayout.showTipText(false, "");
        proModeLayout.scheduleAutoHide(5.0f);
        proModeLayout.ui.timerMask.setVisibility(GONE);
    }

    /**
     * Hiding a tab that is selected first closes all panels, so no dial stays open for a tab the
     * user can no longer see.
     */
    public final void setTabVisible(boolean visible, ProModeMenuItemView item) {
        if (visible) {
            item.setVisibility(VISIBLE);
        } else {
            if (item.isSelected()) hideAllPanels();
            item.setVisibility(GONE);
        }
    }

    /**
     * Hides the white-balance list panel, reporting white-balance stats only if it was showing and
     * dontReport is false; a no-op before the panel exists.
     */
    public final void hideFocusPanel(boolean dontReport) {
        if (wbPanel == null) return;
        if (wbPanel.getVisibility() == VISIBLE && !dontReport) {
            FocusStats.reportWhiteBalance();
        }
        wbPanel.setVisibility(GONE);
    }

    /**
     * Returns whether focus is auto and sets the focus tab text three ways: the Auto string, a
     * distance for manual focus, or the name of a preset mode.
     */
    public final boolean updateFocusParam() {
        String focusType = CameraSettings.getInstance().getFocusType();
        boolean isAuto = FocusModeUtil.isAutoFocus();
        if (isAuto) {
            ui.tabFocus.setParamValue(getContext().getString(R.string.Auto));
            ui.tabFocus.hideLine();
        } else if (FocusModeUtil.isManualFocus()) {
            // The stored distance is divided by focusRange, converted by DistanceUtils.toPercent
            // and then inverted, so a result of 0.3 is shown as 0.7 through TWO_DECIMAL_FORMAT.
            float dist = (float) DistanceUtils.toPercent(
                    CameraSettings.preferences.getFloat("KEY_PRO_MODE_FOCUS_DISTANCE", 0.0f) / proParams.focusRange);
            dist = 1 - dist;
            ui.tabFocus.setParamValue(ExposureIsoSteps.TWO_DECIMAL_FORMAT.format(dist));
            ui.tabFocus.showLine();
        } else {
            // Any other focus type shows its own mode name, with the line hidden as for auto.
            ui.tabFocus.setParamValue(FocusModeUtil.getFocusModeValue(focusType));
            ui.tabFocus.hideLine();
        }
        return isAuto;
    }

    /**
     * Refreshes every tab label and dial position from CameraSettings and then recomputes
     * autoAllSet; the auto-hide timer calls it after closing the panels.
     */
    public final void updateParams() {
        int ev = CameraSettings.getInstance().getExposureValue();
        ui.tabEv.setParamValue(ExposureIsoSteps.formatSignedValue(ev, proParams.exposureStep));
        ui.tabEv.hideLine();
        // inverseLerp places ev between minExposure and maxExposure; as an inverse lerp, a range
        // of -4 to 4 with ev 2 gives 0.75, which the dial applies reversed.
        float ratio = MathUtils.inverseLerp(proParams.minExposure, proParams.maxExposure, ev);
        ui.rsbEv.setPercentReverse(ratio);
        // Only an EV of exactly 0 counts toward the all-auto state.
        boolean evIs0 = ev == 0;

        String iso = CameraSettings.getInstance().getIso();
        // ISO is stored as text: "auto" or a number, and any other text makes parseInt throw
        // NumberFormatException.
        boolean isoIsAuto = TextUtils.equals(iso, "auto");
        if (isoIsAuto) {
            ProModeMenuItemView tabIso = ui.tabIso;
            tabIso.binding.tvParamValue.setText(tabIso.context.getText(R.string.Auto));
            ui.tabIso.hideLine();
        } else {
            int isoInt = Integer.parseInt(iso);
            // The dial is placed at the step in the ISO list closest to the stored value, so a
            // value between steps snaps to the nearer one.
            ratio = ExposureIsoSteps.getClosestPosition(ExposureIsoSteps.ExposureStepsHolder.INSTANCE.getIsoValues(), isoInt);
            ui.rsbIso.setPercentReverse(ratio);
            ui.tabIso.showLine();
            ui.tabIso.setParamValue(iso);
        }
        // In auto ISO the shutter tab keeps its previous text and dial position; only its line is
        // hidden.
        if (isoIsAuto) {
            ui.tabShutter.hideLine();
        } else {
            long shutter = CameraSettings.getInstance().getExposureTime();
            ratio = ExposureIsoSteps.getClosestPosition(ExposureIsoSteps.ExposureStepsHolder.INSTANCE.getShutterValues(), shutter);
            ui.tabShutter.showLine();
            ui.rsbExposure.setPercentReverse(ratio);
            ui.tabShutter.setParamValue(ExposureIsoSteps.formatShutterSpeed(shutter));
        }
        // Short-circuits, so the focus label is refreshed only when focusAutoMode is set;
        // otherwise focus counts as auto.
        boolean focusOk = !focusAutoMode || updateFocusParam();
        // Runs every time because its result is needed for autoAllSet and it also rewrites the
        // white-balance tab.
        boolean wbOk = updateWbParam();
        if (evIs0 && isoIsAuto && wbOk && focusOk) {
            autoAllSet = true;
        } else {
            autoAllSet = false;
        }
    }

    /**
     * Returns true only for auto white balance. Auto shows the Auto WB text, manual shows the
     * temperature (5500 becomes "5500K"), and any other tag switches the tab to icon type 1.
     */
    public final boolean updateWbParam() {
        String wbType = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
        boolean isAuto = TextUtils.equals(wbType, "auto");
        if (isAuto) {
            ui.tabWb.setType(0);
            ui.tabWb.setParamValue(getContext().getString(R.string.Auto_WB));
            ui.tabWb.hideLine();
        } else if (TextUtils.equals(wbType, "manual")) {
            ui.tabWb.setType(0);
            int temp = CameraSettings.getInstance().getWhiteBalanceTemperature();
            ui.tabWb.showLine();
            ui.tabWb.setParamValue(temp + "K");
        } else {
            ui.tabWb.setType(1);
            // Two passes: the tag is matched to a mode id, then the id to an icon; an unknown tag
            // leaves both at -1, and -1 is passed to setIcon unless some mode has id -1.
            int modeId = -1;
            for (WbMode m : WbModes.modes) {
                if (TextUtils.equals(m.tag, wbType)) { modeId = m.id; break; }
            }
            int iconRes = -1;
            for (WbMode m : WbModes.modes) {
                if (m.id == modeId) { iconRes = m.iconRes; break; }
            }
            ui.tabWb.setIcon(iconRes);
        }
        return isAuto;
    }

    /**
     * Syncs the AEB and AFB sub-layouts with whether the menu is open, which it reads from
     * clickMask, so callers must set the mask first.
     */
    public final void updateAfbLayout() {
        boolean maskVisible = ui.clickMask.getVisibility() == VISIBLE;

        // 处理aeb模块
        ui.aebLayout.updateVisibility(maskVisible);

        // 处理afb模块
        boolean isPhotoMode = FunctionModeManager.Holder.INSTANCE.isPhotoModeSelected()
                && CameraSettings.getInstance().getPhotoMode() == 5;
        AFBLayout afbLayout = ui.afbLayout;
        if (isPhotoMode) {
            afbLayout.resetPanel();
            // With the menu open, the AFB tip is hidden and its pointer moved to bigMargin.
            if (maskVisible) {
                if (afbLayout.tipView != null) {
                    afbLayout.tipView.hide();
                }
                ViewUtils.setMargins(afbLayout.findViewById(R.id.iv_pointer), 0, 0, -1, afbLayout.bigMargin);
            }
            afbLayout.setVisibility(VISIBLE);

            // 录制时 afb选中的点不显示
            if (afbLayout.preview != null && afbLayout.preview.isRecording()) {
                afbLayout.findViewById(R.id.iv_pointer).setVisibility(INVISIBLE);
            } else {
                afbLayout.findViewById(R.id.iv_pointer).setVisibility(VISIBLE);
            }

        } else {
            afbLayout.setVisibility(GONE);
        }
    }

    // =========================================================================
    // ButterKnife click handlers
    // =========================================================================

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClickAuto() {
        // Acts on the tab that is currently open; with no tab selected (-1) nothing happens.
        switch (selectedTabId) {
            case R.id.rl_tab_iso:
            case R.id.rl_tab_s:
                // ISO and shutter share one auto switch: auto ISO goes to manual, and manual goes
                // back to auto and closes the controls after one second.
                if (TextUtils.equals(CameraSettings.getInstance().getIso(), "auto")) {
                    switchExposureToManual();
                    updateRotateIcon(0);
                } else {
                    updateRotateIcon(2);
                    switchExposureToAuto();
                    scheduleAutoHide(1f);
                }
                // Logged for both the ISO and the shutter tab, whichever way the switch went.
                Analytics.logEvent("Promode_A_点击", "1.2");
                break;
            case R.id.rl_tab_f:
                // Switches between auto focus and focus_mode_manual2 through proParams, updating
                // the tab line and the button icon to match.
                if (FocusModeUtil.isAutoFocus()) {
                    proParams.setFocusMode("focus_mode_manual2", false, true, true);
                    ui.tabFocus.showLine();
                    updateRotateIcon(0);

                } else {
                    updateRotateIcon(2);
                    proParams.setFocusMode("focus_mode_auto", false, true, true);
                    ui.tabFocus.hideLine();
                    ProModeMenuItemView tabFocus = ui.tabFocus;
                    tabFocus.binding.tvParamValue.setText(tabFocus.context.getText(R.string.Auto));
                    scheduleAutoHide(1f);
                }
                break;
            case R.id.rl_tab_wb:
                // For white balance the button swaps the temperature dial for the preset list and
                // restarts the five-second hide.
                ui.rsbWb.setVisibility(GONE);
                ViewUtils.setInvisibleAll(ui.rotatePanelBack,ui.turnAuto);
                scheduleAutoHide(5f);

                // Keeps the click mask and the open state in place while the list replaces the
                // dial.
                showMenu();

                updateWbPanel();
                break;
            default:
                break;
        }
    }

    /**
     * A tap on the empty mask closes everything and cancels the pending auto-hide, so the timer
     * does not fire on an already closed layout.
     */
    @OnClick
    public void onClickBottomEmptyMask() {
        hideAllPanels();
        cancelHideTimer();
    }

    // =========================================================================
    // Pro tab click & rsb callbacks
    // =========================================================================

    @OnClick
    public void onClickProTab(View tabView) {
        // The dial callbacks are bound on the first tap only; the EV and white-balance ranges and
        // the step lists are read at that moment.
        if (!callbacksBound) {
            int minEv = proParams.minExposure, maxEv = proParams.maxExposure;
            ui.tabEv.hideLine();

            ui.rsbEv.setRotateCallBack(new ExposureRotateCallback(this, minEv, maxEv));

            ExposureIsoSteps steps = ExposureIsoSteps.ExposureStepsHolder.INSTANCE;
            // The step lists must be ArrayList instances, or these casts throw ClassCastException.
            ArrayList<Long> isoData = (ArrayList<Long>) steps.getIsoValues();
            int isoCount = isoData.size();
            ui.rsbIso.setRotateCallBack(new IsoRotateCallback(this, isoCount, isoData));

            ArrayList<Long> shutterData = (ArrayList<Long>) steps.getShutterValues();
            int shutterCount = shutterData.size();
            ui.rsbExposure.setRotateCallBack(new ShutterRotateCallback(this, shutterCount, shutterData));

            int minWb = proParams.minWbTemp, maxWb = proParams.maxWbTemp;
            ui.rsbWb.setRotateCallBack(new WbRotateCallback(this, maxWb, minWb));

            callbacksBound = true;
        }

        // Tapping the open tab again closes all controls and clears the selection.
        if (tabView.isSelected() && ui.clickMask.getVisibility() == VISIBLE) {

            hideAllPanels();
            hideParamViews();
            cancelHideTimer();
            selectedTabId = -1;

        } else {
            // Otherwise the order matters: close everything, start a five-second hide, deselect
            // all tabs, then select this one, so only one tab ends up selected.
            hideAllPanels();
            scheduleAutoHide(5f);
            hideParamViews();
            tabView.setSelected(true);

            if (!selTabEventSent) {
                EventBus.getDefault().post(MainUIEvent.EVENT_SHOW_SEL_TAB);
            }
            selectedTabId = tabView.getId();

            // Auto ISO decides which button icon the ISO and shutter dials show: 2 for auto, 0 for
            // manual.
            String iso = CameraSettings.getInstance().getIso();
            boolean isoAuto = TextUtils.equals(iso, "auto");

            if (selectedTabId == R.id.rl_tab_ev) {
                ui.rsbEv.setVisibility(VISIBLE);
                showParamBar();
            } else if (selectedTabId == R.id.rl_tab_iso) {
                ui.rsbIso.setVisibility(VISIBLE);
                updateRotateIcon(isoAuto ? 2 : 0);
                showParamBar();
            } else if (selectedTabId == R.id.rl_tab_s) {
                ui.rsbExposure.setVisibility(VISIBLE);
                updateRotateIcon(isoAuto ? 2 : 0);
                showParamBar();
            } else if (selectedTabId == R.id.rl_tab_f) {
                // Without manual focus support a list of fixed focus modes is shown instead of the
                // focus dial.
                if (!CameraCapabilities.InstanceHolder.INSTANCE.isManualFocusSupported()) {
                    if (focusPanel == null) {
                        focusPanel = new FocusModeView(appContext);

                        // FocusModeUtil.focusModes is static and shared. It is filled only when
                        // null, so an existing list is reused as it is.
                        if (FocusModeUtil.focusModes == null) {
                            FocusModeUtil.focusModes = new ArrayList<>();
                            FocusModeUtil.focusModes.add(new FocusMode(R.drawable.wb_tool_btn_af_n,
                                    R.drawable.wb_tool_btn_af_s, R.string.Auto, "focus_mode_auto"));
                            FocusModeUtil.focusModes.add(new FocusMode(R.drawable.turntable_icon_macro2_n,
                                    R.drawable.turntable_icon_macro2_s, R.string.Macro, "focus_mode_macro"));
                            FocusModeUtil.focusModes.add(new FocusMode(R.drawable.af_tool_btn_lock_n,
                                    R.drawable.af_tool_btn_lock_s, R.string.Lock, "focus_mode_locked"));
                            FocusModeUtil.focusModes.add(new FocusMode(R.drawable.turntable_icon_infinity2_n,
                                    R.drawable.turntable_icon_infinity2_s, R.string.Infinity, "focus_mode_infinity"));
                            FocusModeUtil.focusModes.add(new FocusMode(R.drawable.turntable_icon_continuity2_n,
                                    R.drawable.turntable_icon_continuity2_s, R.string.Continuity,
                                    "focus_mode_continuous_picture"));
                        }
                        ArrayList<FocusMode> focusModes = FocusModeUtil.focusModes;
                        focusPanel.setDataList(focusModes);
                        focusPanel.setCallback(new ModeChangeHandler(this));

                        focusPanel.setVisibility(GONE);
                        ui.panelContainer.addView(focusPanel);
                    }
                    // Finds the stored focus type in the shared list; an unknown type leaves the
                    // index at -1 and the selection unchanged.
                    String currentFocus = CameraSettings.getInstance().getFocusType();
                    int index = -1;
                    ArrayList<FocusMode> modes = FocusModeUtil.focusModes;
                    if (modes != null) {
                        for (int fi = 0; fi < modes.size(); fi++) {
                            if (modes.get(fi).tag.equals(currentFocus)) {
                                index = fi;
                                break;
                            }
                        }
                    }
                    // The index must also fit the panel's own list, since the shared list and the
                    // panel's modes are separate collections.
                    if (index >= 0 && index <= focusPanel.modes.size() - 1) {
                        ModeAdapter adapter = focusPanel.adapter;
                        if (adapter != null) {
                            // Both the old and the new positions are notified, so the first is
                            // redrawn as unselected and the second as selected.
                            int previousIndex = adapter.getSelectedPosition();
                            adapter.selectedItem = adapter.items.get(index);
                            adapter.notifyItemChanged(previousIndex);
                            adapter.notifyItemChanged(index);
                        }
                    }
                    ui.turnAuto.setVisibility(GONE);
                    focusPanel.setVisibility(VISIBLE);
                } else {
                    // With manual focus supported, the focus dial is used, with a left and a right
                    // list of shifter modes.
                    showParamBar();
                    if (!focusPanelInited) {
                        float maxFd = proParams.focusRange;
                        ArrayList<FocusRsbMode> leftModes = new ArrayList<>();
                        leftModes.add(new FocusRsbMode(-1, -1, "focus_mode_manual2"));
                        leftModes.add(new FocusRsbMode(1, R.drawable.turntable_icon_macro2_n, "focus_mode_macro"));
                        leftModes.add(new FocusRsbMode(2, R.drawable.turntable_icon_continuity2_n, "focus_mode_continuous_picture"));
                        ui.focusRsbPanel.setLeftModeList(leftModes);

                        ArrayList<FocusRsbMode> rightModes = new ArrayList<>();
                        rightModes.add(new FocusRsbMode(-2, -1, "focus_mode_manual2"));
                        rightModes.add(new FocusRsbMode(3, R.drawable.turntable_icon_infinity2_n, "focus_mode_infinity"));
                        rightModes.add(new FocusRsbMode(2, R.drawable.turntable_icon_continuity2_n, "focus_mode_continuous_picture"));
                        ui.focusRsbPanel.setRightModeList(rightModes);

                        float savedPos;
                        // The dial resumes at the angle saved in preferences, or 0 when none is
                        // stored.
                        savedPos = CameraSettings.preferences.getFloat("KEY_FOCUS_PANEL_DEGREE", 0.0f);
                        ui.focusRsbPanel.setPointDegree(savedPos);

                        ui.focusRsbPanel.setRotateCallBack(new FocusSliderListener(this, maxFd));

                        ui.focusRsbPanel.setShifterCallback(new FocusModeListener(this));
                        // Centres the wheel half the screen across and half a row (the dial area) down.
                        ui.focusRsbPanel.post(new app.export.ActionRunnable(8, ui.focusRsbPanel));
                    }
                    // Set outside the setup block; only the first open of the dial does the setup.
                    focusPanelInited = true;
                    updateRotateIcon(!FocusModeUtil.isAutoFocus() ? 0 : 2);
                    ui.focusRsbPanel.setVisibility(VISIBLE);
                }

                // Records the focus type as the tab opens, for FocusStats.
                FocusStats.lastFocusMode = CameraSettings.getInstance().getFocusType();
            } else {
                // Any other tab id reaches this branch, which handles white balance; the type is
                // recorded for FocusStats as the tab opens.
                FocusStats.lastWhiteBalance = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
                if (wbPanel == null) {
                    wbPanel = new WhiteBalanceView(appContext);
                    ui.panelContainer.addView(wbPanel);
                    wbPanel.setVisibility(GONE);

                    // Picking a preset applies it, refreshes all tab labels and marks the new
                    // choice in the list.
                    wbPanel.setCallback(new ResultCallback<WbMode>() {

                        @Override
                        public void onResult(WbMode result) {
                            String wbTag = result.tag;
                            applyModeChange(wbTag);
                            updateParams();
                            updateWbPanel();
                        }

                    });
                }
                String wbType = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
                // Auto white balance on a device that supports manual opens the temperature dial;
                // manual opens it at the stored temperature; any other type shows the preset list.
                if (WbModes.isAuto(wbType) && CameraCapabilities.InstanceHolder.INSTANCE.isSupportedValue("manual")) {
                    showParamBar();
                    ui.rsbWb.setVisibility(VISIBLE);
                    updateRotateIcon(2);
                } else if (WbModes.isManual(wbType)) {
                    showParamBar();
                    int val = CameraSettings.getInstance().getWhiteBalanceTemperature();
                    // As an inverse lerp, a range of 2000 to 8000 with 5000 stored gives 0.5,
                    // which the dial applies reversed.
                    float ratio = MathUtils.inverseLerp(proParams.minWbTemp, proParams.maxWbTemp, val);
                    ui.rsbWb.setPercentReverse(ratio);
                    ui.rsbWb.setVisibility(VISIBLE);
                    updateRotateIcon(1);
                } else {
                    updateWbPanel();
                    ui.turnAuto.setVisibility(GONE);
                }
            }
            // Every open path ends here, so the mask and callback state follow the newly opened
            // tab.
            showMenu();
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, which is why scheduleAutoHide makes a fresh one
     * each time.
     */
    public final void cancelHideTimer() {
        if (hideTimer != null) hideTimer.cancel();
    }

    /**
     * Shows the turntable button with an icon for the mode: 0, 1 or 2; any other value passes
     * resource 0 and sets no image.
     */
    public final void updateRotateIcon(int mode) {
        int resId = 0;
        if (mode == 0) resId = R.drawable.turntable_btn_a;
        else if (mode == 1) resId = R.drawable.home_turntable_btn_mode;
        else if (mode == 2) resId = R.drawable.home_turntable_btn_mode_s;
        ui.turnAuto.setImageResource(resId);
        ui.turnAuto.setVisibility(VISIBLE);
    }

    /**
     * Does nothing without a camera or on the front camera. ISO starts at 800, or at the camera's
     * getMaxFocusAreas value when HDR is supported, and is stored as text.
     */
    public final void switchExposureToManual() {
        if (proParams == null || proParams.camera == null || proParams.camera.isFacingFront()) return;
        int val = 800;
        if (proParams.camera != null && proParams.camera.isHdrSupported()) {
            val = proParams.camera.getMaxFocusAreas();
        }
        if (proParams.camera != null) proParams.camera.setMeteringMode(true, val);
        CameraSettings.getInstance().setIso(val + "");
        ui.tabIso.showLine();
        // The exposure time comes from the camera's preview timestamp only when metering is
        // supported; otherwise it is left unchanged and logged.
        if (proParams.camera != null && proParams.camera.isMeteringSupported()) {
            long shutter = proParams.camera.getPreviewTimestamp();
            proParams.setExposureTime(shutter);
        } else {
            Log.d("ProModeLayout", "exposureAutoToManual: 不存在已有的曝光时间设置");
        }
        ui.tabShutter.showLine();
        ui.turnAuto.setVisibility(VISIBLE);
    }

    /**
     * The reverse of switchExposureToManual, with the same camera guard: ISO is set to "auto",
     * metering is turned off and the exposure time is set to 33333333.
     */
    public final void switchExposureToAuto() {
        if (proParams == null || proParams.camera == null || proParams.camera.isFacingFront()) return;
        CameraSettings.getInstance().setIso("auto");
        if (proParams.camera != null) proParams.camera.setMeteringMode(false, 0);
        ui.tabIso.hideLine();
        proParams.setExposureTime(33333333L);
        ui.tabShutter.hideLine();
    }

    /**
     * Closes every dial and panel. Stats are reported before hiding because they depend on what is
     * still visible; the mask is cleared before updateAfbLayout, which reads it.
     */
    public final void hideAllPanels() {
        if (ui.focusRsbPanel.getVisibility() == VISIBLE) {

            FocusStats.reportFocusMode();
        }
        if (ui.rsbWb.getVisibility() == VISIBLE) {

            FocusStats.reportWhiteBalance();
        }
        ViewUtils.setInvisibleAll(ui.rsbEv,ui.rsbIso,ui.rsbExposure,ui.focusRsbPanel,ui.rsbWb);
        hideParamViews();
        ViewUtils.setInvisibleAll(ui.rotatePanelBack,ui.turnAuto);
        if (focusPanel != null) {
            if (focusPanel.getVisibility() == VISIBLE) FocusStats.reportFocusMode();
            focusPanel.setVisibility(GONE);
        }
        // Hides the white-balance list and reports its stats if it was showing.
        hideFocusPanel(false);
        ui.clickMask.setVisibility(GONE);
        updateAfbLayout();
        // Tells the listener the controls are closed, matching the true sent by showMenu.
        if (showCallback != null) showCallback.onResult(false);
        if (ui.rotatePopHint != null) {
            // Cancels any running hint fade so it cannot bring the hint back, then makes it fully
            // transparent.
            ui.rotatePopHint.animate().cancel();
            ui.rotatePopHint.setAlpha(0f);
        }
    }

    // Home tab visibility
    public final void setHomeTabsVisible(boolean visible) {
        // INVISIBLE keeps the space of the photo/video switch and zoom container, so the surrounding
        // layout does not shift; Pro's shutter (modeImage) stays to stop a recording.
        int visibilityVal = visible ? VISIBLE : INVISIBLE;
        ViewUtils.setVisibilityAll(visibilityVal, homeBinding.otherModeImage, homeBinding.zoomContainer);
    }

    // Home tab icons for the current photo/video mode
    public final void updateModeTabIcons() {
        // Only in pro mode: the main and alternate home icons are swapped to match photo or video.
        FunctionModeManager modeManager = FunctionModeManager.Holder.INSTANCE;
        if (!modeManager.isProMode()) return;
        if (modeManager.isPhotoModeSelected()) {
            homeBinding.modeImage.setImageResource(R.drawable.home_tab_btn_cam_circle);
            homeBinding.otherModeImage.setImageResource(R.drawable.home_tab_btn_video);
        } else {
            homeBinding.modeImage.setImageResource(R.drawable.home_tab_btn_cam_video_circle);
            homeBinding.otherModeImage.setImageResource(R.drawable.home_tab_btn_camera);
        }
    }


    /**
     * Shows contentLayout.
     */
    public final void showBottomMask() {
        ui.contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Shows the backing behind the dial that is being opened.
     */
    public final void showParamBar() {
        ui.rotatePanelBack.setVisibility(VISIBLE);
    }

    // =========================================================================
    // Tip text
    // =========================================================================

    public final void showTipText(boolean show, String tip) {
        if (show) ui.tipText.setText(tip);
        if (show) {
            if (ui.afbLayout.tipView != null) {
                ui.afbLayout.tipView.hide();
            }
            if (ui.aebLayout.toast != null) {
                ui.aebLayout.toast.hide();
            }
            if (ui.rotatePopHint != null) {
                ui.rotatePopHint.animate().cancel();
                ui.rotatePopHint.setVisibility(VISIBLE);
                ui.rotatePopHint.setAlpha(1f);
            }
        } else {
            // The focus tab without manual focus uses the 500 and 1500 ms timing; every other case
            // uses 0 and 750.
            if (selectedTabId == R.id.rl_tab_f && !FocusModeUtil.isManualFocus()) {
                ViewAnimator.fadeInThenOut(ui.rotatePopHint, 500L, 1500L);
            } else {
                ViewAnimator.fadeInThenOut(ui.rotatePopHint, 0L, 750L);
            }
        }
    }

    public void setShowCallback(ResultCallback<Boolean> cb) {
        this.showCallback = cb;
    }

    /**
     * Deselects all five tabs; callers select the new tab afterwards.
     */
    public final void hideParamViews() {
        ViewUtils.setSelectedAll(false, ui.tabEv,ui.tabIso,ui.tabShutter,ui.tabFocus,ui.tabWb);
    }

    /**
     * Only a tag that differs from the stored one is applied, to the camera first and then to
     * settings.
     */
    public final void applyModeChange(String wbTag) {
        String currentWb = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
        if (!TextUtils.equals(currentWb, wbTag)) {
            if (proParams.camera != null) proParams.camera.setWhiteBalanceMode(wbTag);
            CameraSettings.getInstance().setWhiteBalanceType(wbTag);
            // restart preview when leaving manual white balance
            if (WbModes.isManual(currentWb)) {
                proParams.restartPreview();
            }
        }
    }

    /**
     * The mask is shown before updateAfbLayout so that it sees the menu as open.
     */
    public final void showMenu() {
        ui.clickMask.setVisibility(VISIBLE);
        if (showCallback != null) showCallback.onResult(true);
        updateAfbLayout();
    }

    /**
     * Marks the stored white-balance type in the preset list and shows the list; with no matching
     * tag null is passed as the selection, and it does nothing before the panel exists.
     */
    public final void updateWbPanel() {
        if (wbPanel != null) {
            String wbType = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
            if (wbPanel.adapter != null) {
                WbMode selected = null;
                for (WbMode mode : wbPanel.modes) {
                    if (TextUtils.equals(mode.tag, wbType)) {
                        selected = mode;
                        break;
                    }
                }
                wbPanel.adapter.setSelectedItem(selected, false);
            }
            wbPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any pending hide with a new one after delaySec seconds, turned into milliseconds
     * (1.5 becomes 1500).
     */
    public final void scheduleAutoHide(float delaySec) {
        cancelHideTimer();
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each Timer runs a single task, so its thread is ended once the task fires.
                timer.cancel();
                // Runs on the timer thread: if the layout is no longer visible nothing happens;
                // otherwise the UI work is posted to the main thread.
                if (ProModeLayout.this.getVisibility() != VISIBLE) return;
                ThreadUtils.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        hideAllPanels();
                        // After closing, the labels are rebuilt, which also recomputes autoAllSet.
                        ProModeLayout.this.updateParams();
                    }
                });
            }
        }, (long) (delaySec * 1000));
    }
}
