/*
 * Drives the camera's pro-mode overlay: a row of parameter tabs (EV, ISO, shutter, focus, white
 * balance) that each open a rotary dial or a list panel over the preview, and the value labels
 * that mirror the saved settings. A tab click builds any missing dial listeners or panels once,
 * shows the matching control and opens the menu overlay; closeMenu tears all of it down again. The
 * open menu is closed automatically by a Timer that is restarted on each interaction. Chosen
 * values are read from and written to CameraPrefs' MMKV store and pushed to the camera through
 * params.cameraParams.
 */
package com.prilaren.zendavo.promode;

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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.promode.aeb.AEBLayout;
import com.prilaren.zendavo.promode.afb.AFBLayout;
import com.prilaren.zendavo.promode.focus.FocusRsbView;
import com.prilaren.zendavo.view.RoundView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;
import com.tencent.mmkv.MMKV;

import app.camera.core.anim.FadeAnimator;
import app.ui.binding.CameraPanelBinding;
import app.camera.core.binding.ProModeBinding;
import camera.gesture.ResultCallback;
import app.camera.core.preview.CameraPreview;
import app.promode.control.ExposureCompListener;
import app.promode.control.ExposureValues;
import app.promode.control.FocusListener;
import app.promode.control.FocusModeListener;
import app.promode.control.FocusTypeListener;
import app.promode.control.IsoListener;
import app.promode.control.LayoutConfig;
import app.promode.control.ShutterListener;
import app.promode.control.WhiteBalanceListener;
import app.camera.core.promode.balance.BalanceModeItem;
import app.camera.core.promode.balance.BalanceModePanel;
import app.camera.core.promode.balance.BalanceModeUtil;
import app.camera.core.promode.focus.FocusState;
import app.camera.core.promode.focus.FocusTypeAdapter;
import app.promode.control.focus.FocusTypeItem;
import app.camera.core.promode.focus.FocusTypePanel;
import app.camera.recording.ProModeParams;
import app.camera.settings.CameraPrefs;
import app.camera.settings.CameraSizeList;
import app.camera.util.CommonUtil;
import e.h.h.config.settings.ModeSettings;
import app.util.GeometryUtil;
import app.util.MainThreadExecutor;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom ConstraintLayout that inflates the pro-mode layout into itself and keeps its own menu,
 * timer and panel state alongside the shared view binding.
 */
public class ProModeLayout extends ConstraintLayout {
    public ProModeBinding binding;
    public final Context context;

    /**
     * View id of the tab whose control is open, or -1 when none is open; showHint reads it to pick
     * its fade timing.
     */
    public int selectedTab = -1;
    /**
     * Set once the four rotary-dial listeners are attached, so the first tab click builds them and
     * later clicks skip that step.
     */
    public boolean listenersBound = false;
    /**
     * Must be assigned before the first tab click, because that click reads its EV and
     * white-balance ranges to build the dial listeners.
     */
    public ProModeParams params;
    /**
     * Told true from showMenu and false from closeMenu, and called with no null check, so it must
     * be set through setShowCallback before either runs.
     */
    public ResultCallback<Boolean> showCallback;
    public boolean menuShown;

    public FocusTypePanel focusTypePanel;
    public BalanceModePanel balancePanel;
    /**
     * Keeps the manual-focus dial from being given its mode lists and callbacks more than once.
     */
    public boolean focusRsbInitialized;

    /**
     * Cleared by onPanelShow and recomputed by updateParamDisplays as the AND of the ISO, focus
     * and white-balance automatic states.
     */
    public boolean controlsEnabled = true;
    /**
     * When false, updateParamDisplays leaves the focus label alone and focus has no say in
     * controlsEnabled.
     */
    public boolean focusEnabled;
    public CameraPanelBinding cameraPanel;
    /**
     * When true, hideModeRecycler does nothing, so the mode list and the back button keep their
     * current visibility.
     */
    public boolean disabled;
    public CameraPreview cameraPreview;
    public MainActivity activity;
    /**
     * Timer whose task closes the menu; replaced on each scheduleAutoHide and cancelled by
     * cancelAutoHide, but left non-null after cancelling.
     */
    public Timer hideTimer;

    public ProModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_promode, this);
        // Holds the id of the view being looked up, so that when a lookup fails and the block is
        // left, the resource name of that id can go into the exception message.
        int missingId;
        // Looks up every view of the layout; the first missing one is reported below
        views:
        {
            missingId = R.id.focus_rsb_panel;
            FocusRsbView focusRsbPanel = (FocusRsbView) findViewById(missingId);
            if (focusRsbPanel == null) {
                break views;
            }
            missingId = R.id.iv_pointer;
            ImageView ivPointer = (ImageView) findViewById(missingId);
            if (ivPointer == null) {
                break views;
            }
            missingId = R.id.layout_aeb;
            AEBLayout aebLayout = (AEBLayout) findViewById(missingId);
            if (aebLayout == null) {
                break views;
            }
            missingId = R.id.layout_afb;
            AFBLayout afbLayout = (AFBLayout) findViewById(missingId);
            if (afbLayout == null) {
                break views;
            }
            missingId = R.id.ll_param_tabs;
            ConstraintLayout llParamTabs = (ConstraintLayout) findViewById(missingId);
            if (llParamTabs == null) {
                break views;
            }
            missingId = R.id.pro_mode_in;
            AppUITextView proModeIn = (AppUITextView) findViewById(missingId);
            if (proModeIn == null) {
                break views;
            }
            missingId = R.id.promode_timer_mask;
            View promodeTimerMask = findViewById(missingId);
            if (promodeTimerMask == null) {
                break views;
            }
            missingId = R.id.rl_content;
            RelativeLayout rlContent = (RelativeLayout) findViewById(missingId);
            if (rlContent == null) {
                break views;
            }
            missingId = R.id.rl_in_promode_tab;
            RelativeLayout rlInPromodeTab = (RelativeLayout) findViewById(missingId);
            if (rlInPromodeTab == null) {
                break views;
            }
            missingId = R.id.rl_panel_container;
            RelativeLayout rlPanelContainer = (RelativeLayout) findViewById(missingId);
            if (rlPanelContainer == null) {
                break views;
            }
            missingId = R.id.rl_rotate_panel_back;
            ConstraintLayout rlRotatePanelBack = (ConstraintLayout) findViewById(missingId);
            if (rlRotatePanelBack == null) {
                break views;
            }
            missingId = R.id.rl_tab_ev;
            ProModeMenuItemView rlTabEv = (ProModeMenuItemView) findViewById(missingId);
            if (rlTabEv == null) {
                break views;
            }
            missingId = R.id.rl_tab_f;
            ProModeMenuItemView rlTabF = (ProModeMenuItemView) findViewById(missingId);
            if (rlTabF == null) {
                break views;
            }
            missingId = R.id.rl_tab_iso;
            ProModeMenuItemView rlTabIso = (ProModeMenuItemView) findViewById(missingId);
            if (rlTabIso == null) {
                break views;
            }
            missingId = R.id.rl_tab_s;
            ProModeMenuItemView rlTabS = (ProModeMenuItemView) findViewById(missingId);
            if (rlTabS == null) {
                break views;
            }
            missingId = R.id.rl_tab_wb;
            ProModeMenuItemView rlTabWb = (ProModeMenuItemView) findViewById(missingId);
            if (rlTabWb == null) {
                break views;
            }
            missingId = R.id.rotate_pop_hint;
            LinearLayout rotatePopHint = (LinearLayout) findViewById(missingId);
            if (rotatePopHint == null) {
                break views;
            }
            missingId = R.id.rsb_ev;
            RotateSeekBar rsbEv = (RotateSeekBar) findViewById(missingId);
            if (rsbEv == null) {
                break views;
            }
            missingId = R.id.rsb_exposure_time;
            RotateSeekBar rsbExposureTime = (RotateSeekBar) findViewById(missingId);
            if (rsbExposureTime == null) {
                break views;
            }
            missingId = R.id.rsb_iso;
            RotateSeekBar rsbIso = (RotateSeekBar) findViewById(missingId);
            if (rsbIso == null) {
                break views;
            }
            missingId = R.id.rsb_wb;
            RotateSeekBar rsbWb = (RotateSeekBar) findViewById(missingId);
            if (rsbWb == null) {
                break views;
            }
            missingId = R.id.turn_auto;
            ImageView turnAuto = (ImageView) findViewById(missingId);
            if (turnAuto == null) {
                break views;
            }
            missingId = R.id.turn_bg;
            RoundView turnBg = (RoundView) findViewById(missingId);
            if (turnBg == null) {
                break views;
            }
            missingId = R.id.tv_rotate_pop_hint_text;
            AppUIBoldTextView tvRotatePopHintText = (AppUIBoldTextView) findViewById(missingId);
            if (tvRotatePopHintText == null) {
                break views;
            }
            missingId = R.id.v_promode_click_mask;
            View vPromodeClickMask = findViewById(missingId);
            if (vPromodeClickMask == null) {
                break views;
            }
            // Reached only when every lookup succeeded; the binding then gives typed access to all
            // the views for the rest of the class.
            binding = new ProModeBinding(this, this, focusRsbPanel, ivPointer, aebLayout,
                    afbLayout, llParamTabs, proModeIn, promodeTimerMask, rlContent,
                    rlInPromodeTab, rlPanelContainer, rlRotatePanelBack, rlTabEv, rlTabF,
                    rlTabIso, rlTabS, rlTabWb, rotatePopHint, rsbEv, rsbExposureTime,
                    rsbIso, rsbWb, turnAuto, turnBg, tvRotatePopHintText,
                    vPromodeClickMask);
            ButterKnife.bind(this, this);

            // Makes the turntable background a square with the scaled width as its side, then
            // pulls it down by a negative bottom margin equal to the width minus the height; for
            // example a width of 400 and a height of 300 gives a bottom margin of -100, so only
            // the top 300 pixels sit inside the layout.
            ViewGroup.LayoutParams params = binding.turnBg.getLayoutParams();
            int scaledWidth = LayoutConfig.scaledWidth;
            int heightPx = LayoutConfig.heightPx;
            params.width = scaledWidth;
            params.height = scaledWidth;
            binding.turnBg.setLayoutParams(params);
            CommonUtil.setViewMargins(binding.turnBg, 0, 0, 0, -(scaledWidth - heightPx));
            binding.turnBg.setGradientHeight(heightPx);

            // Opening the AFB panel closes any open tab menu, so the two never show at once.
            binding.afbLayout.setAfbShowingCallback(afbShowing -> {
                if (afbShowing) {
                    closeMenu();
                }
            });
            return;
        }
        // Only reached through one of the breaks above, with missingId still naming the view that
        // was not found.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static helper that hands the release straight to the given params object.
     */
    public static void releaseParams(ProModeParams params) {
        params.release();
    }

    /**
     * Called when an external panel appears: controls are flagged off, the auto-hide timer is
     * stopped so the menu stays open, and the content area is shown.
     */
    public static void onPanelShow(ProModeLayout layout) {
        layout.controlsEnabled = false;
        layout.cancelAutoHide();
        layout.binding.rlContent.setVisibility(VISIBLE);
    }

    /**
     * Static wrapper that restarts the auto-hide countdown with the given number of seconds.
     */
    public static void restartAutoHide(ProModeLayout layout, float second) {
        layout.scheduleAutoHide(second);
    }

    /**
     * Reverse of onPanelShow: starts the click-mask fade through showHint(false), restarts the
     * 5-second auto-hide and removes the content area.
     */
    public static void onPanelHide(ProModeLayout layout) {
        layout.showHint(false, "");
        layout.scheduleAutoHide(5);
        layout.binding.rlContent.setVisibility(GONE);
    }

    /**
     * Click handler shared by the parameter tabs; it works out which control to show from the id
     * of the clicked view.
     */
    @OnClick
    public void onClickProTab(View v) {
        // The dial listeners are built on the first click instead of in the constructor because
        // they need the ranges in params and the ISO and shutter value lists, which may not be
        // ready when the view is inflated.
        if (!listenersBound) {
            int minEv = params.minEv;
            int maxEv = params.maxEv;
            binding.evValue.setAutoState();
            binding.rsbEv.setRotateCallBack(new ExposureCompListener(this, minEv, maxEv));
            // The ISO and shutter dials get the full value list plus its size, so a dial position
            // can be turned into an index into that list.
            List<Long> isoValues = ExposureValues.getInstance().getIsoValues();
            int isoNum = isoValues.size();
            binding.rsbIso.setRotateCallBack(new IsoListener(this, isoNum, isoValues));
            List<Long> shutterSpeeds = ExposureValues.Holder.INSTANCE.getShutterSpeeds();
            int shutterNum = shutterSpeeds.size();
            binding.rsbExposureTime.setRotateCallBack(new ShutterListener(this, shutterNum, shutterSpeeds));
            int minWb = params.minWb;
            int maxWb = params.maxWb;
            binding.rsbWb.setRotateCallBack(new WhiteBalanceListener(this, maxWb, minWb));
            listenersBound = true;
        }
        // A second tap on the tab that is already open toggles the menu shut and clears
        // selectedTab instead of reopening it.
        if (v.isSelected() && binding.menuOverlay.getVisibility() == View.VISIBLE) {
            closeMenu();
            hideMenuViews();
            cancelAutoHide();
            selectedTab = -1;
            return;
        }
        // Everything from a previous tab is torn down and deselected before the new tab is marked,
        // so only one control is visible at a time; a fresh 5-second auto-hide starts at the same
        // moment.
        closeMenu();
        scheduleAutoHide(5);
        hideMenuViews();
        v.setSelected(true);
        hideModeRecycler();
        selectedTab = v.getId();
        CameraPrefs prefs = CameraPrefs.getInstance();
        // Whether ISO is saved as automatic picks the corner icon on the ISO and shutter tabs:
        // type 2 (automatic icon) when automatic, else type 0.
        boolean autoIso = TextUtils.equals(prefs.getProIso(), "auto");
        // Chooses the control by the clicked id; EV only needs its dial and the rotate hint.
        if (selectedTab == R.id.rl_tab_ev) {
            binding.rsbEv.setVisibility(View.VISIBLE);
            showRotateHint();
        } else if (selectedTab == R.id.rl_tab_iso) {
            binding.rsbIso.setVisibility(View.VISIBLE);
            setTabIcon(true, autoIso ? 2 : 0);
            showRotateHint();
        } else if (selectedTab == R.id.rl_tab_s) {
            binding.rsbExposureTime.setVisibility(View.VISIBLE);
            setTabIcon(true, autoIso ? 2 : 0);
            showRotateHint();
        } else if (selectedTab == R.id.rl_tab_f) {
            // Without manual focus support the focus tab shows a list of focus modes instead of
            // the focus dial.
            if (!CameraSizeList.SizeListHolder.INSTANCE.isManualFocusSupported()) {
                // The list panel is created and added to the panel container once, then reused
                // hidden or shown on later clicks.
                if (focusTypePanel == null) {
                    focusTypePanel = new FocusTypePanel(context);
                    // The focus-mode item list lives in a static field of CommonUtil, so it is
                    // filled only when that field is still null and is shared by every panel that
                    // reads it; each item pairs a normal and a selected drawable with a label and
                    // the preference key it stands for.
                    if (CommonUtil.previewItems == null) {
                        ArrayList<FocusTypeItem> items = new ArrayList<>();
                        CommonUtil.previewItems = items;
                        items.add(new FocusTypeItem(4,
                                R.drawable.wb_tool_btn_af_n, R.drawable.wb_tool_btn_af_s,
                                R.string.Auto, "focus_mode_auto"));
                        CommonUtil.previewItems.add(new FocusTypeItem(1,
                                R.drawable.turntable_icon_macro2_n, R.drawable.turntable_icon_macro2_s,
                                R.string.Macro, "focus_mode_macro"));
                        CommonUtil.previewItems.add(new FocusTypeItem(5,
                                R.drawable.af_tool_btn_lock_n, R.drawable.af_tool_btn_lock_s,
                                R.string.Lock, "focus_mode_locked"));
                        CommonUtil.previewItems.add(new FocusTypeItem(3,
                                R.drawable.turntable_icon_infinity2_n, R.drawable.turntable_icon_infinity2_s,
                                R.string.Infinity, "focus_mode_infinity"));
                        CommonUtil.previewItems.add(new FocusTypeItem(5,
                                R.drawable.turntable_icon_continuity2_n, R.drawable.turntable_icon_continuity2_s,
                                R.string.Continuity, "focus_mode_continuous_picture"));
                    }
                    focusTypePanel.setDataList(CommonUtil.previewItems);
                    focusTypePanel.setCallback(new FocusTypeListener(this));
                    focusTypePanel.setVisibility(GONE);
                    binding.rlPanelContainer.addView(focusTypePanel);
                }
                // Finds the index of the saved focus mode by comparing item keys; when no key
                // matches, the index stays -1, ToastUtil.warmUp is called and no item is
                // preselected.
                String currentSelectedFocusMode = CameraPrefs.getInstance().getProFocusType();
                FocusTypePanel panel = focusTypePanel;
                int selectedPosition = -1;
                if (CommonUtil.previewItems != null) {
                    for (int index = 0; index < CommonUtil.previewItems.size(); index++) {
                        if (CommonUtil.previewItems.get(index).key.equals(currentSelectedFocusMode)) {
                            selectedPosition = index;
                            break;
                        }
                    }
                    if (selectedPosition == -1) {
                        ToastUtil.warmUp();
                    }
                }
                // The index is checked against the panel's own item list before the adapter is
                // told to select it, and the adapter may still be null.
                if (selectedPosition >= 0 && selectedPosition <= panel.items.size() - 1) {
                    FocusTypeAdapter adapter = panel.adapter;
                    if (adapter != null) {
                        adapter.selectPosition(selectedPosition);
                    }
                }
                // The corner mode icon is hidden because the list itself shows the current mode.
                binding.turnAuto.setVisibility(GONE);
                focusTypePanel.setVisibility(VISIBLE);
            } else {
                showRotateHint();
                // The manual-focus dial gets its left and right mode lists, its saved pointer
                // angle (0 when none is stored) and its two callbacks only on the first visit to
                // this branch.
                if (!focusRsbInitialized) {
                    float maxFocusDistance = params.maxFocusDistance;
                    ArrayList<FocusState> manualFocusListLeft = new ArrayList<>();
                    manualFocusListLeft.add(new FocusState(-1, -1, "focus_mode_manual2"));
                    manualFocusListLeft.add(new FocusState(1, R.drawable.turntable_icon_macro2_n,
                            "focus_mode_macro"));
                    manualFocusListLeft.add(new FocusState(2, R.drawable.turntable_icon_continuity2_n,
                            "focus_mode_continuous_picture"));
                    binding.focusRsbPanel.setLeftModeList(manualFocusListLeft);
                    ArrayList<FocusState> manualFocusListRight = new ArrayList<>();
                    manualFocusListRight.add(new FocusState(-2, -1, "focus_mode_manual2"));
                    manualFocusListRight.add(new FocusState(3, R.drawable.turntable_icon_infinity2_n,
                            "focus_mode_infinity"));
                    manualFocusListRight.add(new FocusState(2, R.drawable.turntable_icon_continuity2_n,
                            "focus_mode_continuous_picture"));
                    binding.focusRsbPanel.setRightModeList(manualFocusListRight);
                    // The pointer angle comes from MMKV, so the dial reopens where the user left
                    // it.
                    binding.focusRsbPanel.setPointDegree(CameraPrefs.getInstance().
                            store.mmkv.getFloat("KEY_FOCUS_PANEL_DEGREE", 0.0F));
                    binding.focusRsbPanel.setRotateCallBack(new FocusListener(this, maxFocusDistance));
                    binding.focusRsbPanel.setShifterCallback(new FocusModeListener(this));
                }
                focusRsbInitialized = true;
                // Shows the automatic icon (type 2) when the saved focus mode counts as automatic,
                // else icon type 0.
                setTabIcon(true, !CommonUtil.isAutoFocusMode() ? 0 : 2);
                binding.focusRsbPanel.setVisibility(View.VISIBLE);
            }
            // Records the focus mode as the tab opens, in both the list and the dial case.
            CommonUtil.lastFocusMode = CameraPrefs.getInstance().getProFocusType();
        } else {
            // Every id other than the four above lands here, the white-balance tab among them; the
            // mode in force on opening is recorded first.
            CommonUtil.lastBalanceMode = CameraPrefs.getInstance().getProWbType();
            // The white-balance list panel is created once, hidden, and given a callback that runs
            // for each item picked.
            if (balancePanel == null) {
                balancePanel = new BalanceModePanel(context);
                binding.rlPanelContainer.addView(balancePanel);
                balancePanel.setVisibility(GONE);
                // Each pick restarts the auto-hide, so the menu stays open while the user is
                // choosing.
                balancePanel.setCallback(wbModeItem -> {
                    scheduleAutoHide(5);
                    // An item with id -1 opens the temperature dial without changing the saved
                    // mode; the list is hidden without tracking, and the corner icon reflects
                    // whether the saved mode is automatic.
                    if (wbModeItem.id == -1) {
                        hideBalancePanel(true);
                        showRotateHint();
                        showMenu();
                        binding.rsbWb.setVisibility(View.VISIBLE);
                        if (BalanceModeUtil.isAutoMode(CameraPrefs.getInstance().getProWbType())) {
                            setTabIcon(true, 2);
                        } else {
                            setTabIcon(true, 1);
                        }
                        return;
                    }
                    // Any other item is saved first, then the UI follows: an automatic mode closes
                    // the menu, a temperature mode swaps the list for the dial, and every other
                    // mode leaves the list open.
                    applyWbType(wbModeItem.key);
                    if (BalanceModeUtil.isAutoMode(wbModeItem.key)) {
                        closeMenu();
                    } else if (BalanceModeUtil.isTemperatureMode(wbModeItem.key)) {
                        hideBalancePanel(true);
                        showRotateHint();
                        showMenu();
                        binding.rsbWb.setVisibility(View.VISIBLE);
                        setTabIcon(true, 1);
                    }
                    // The white-balance label is refreshed for every pick except the id -1 case,
                    // which returns early.
                    updateWbDisplay();
                });
            }
            String selectedWbMode = CameraPrefs.getInstance().getProWbType();
            // Automatic white balance opens straight onto the dial, but only when the device lists
            // "manual" as supported; otherwise an automatic mode falls through to the list panel.
            if (BalanceModeUtil.isAutoMode(selectedWbMode) && CameraSizeList.SizeListHolder.INSTANCE.isSupported("manual")) {
                showRotateHint();
                binding.rsbWb.setVisibility(View.VISIBLE);
                setTabIcon(true, 2);
            } else if (BalanceModeUtil.isTemperatureMode(selectedWbMode)) {
                showRotateHint();
                int temperature = CameraPrefs.getInstance().getProWbTemperature();
                // Places the dial pointer at the saved temperature's position within the device's
                // minWb to maxWb range before showing it.
                float percent = GeometryUtil.normalizedPosition(params.minWb, params.maxWb, temperature);
                binding.rsbWb.setPercentReverse(percent);
                binding.rsbWb.setVisibility(View.VISIBLE);
                setTabIcon(true, 1);
            } else {
                // Named presets open on the list panel with the saved mode preselected; the corner
                // icon is hidden there.
                updateBalancePanel();
                binding.turnAuto.setVisibility(GONE);
            }
        }
        // Every branch except the toggle-off case ends by opening the menu overlay.
        showMenu();
    }

    /**
     * Stops the pending close without replacing the timer; a later scheduleAutoHide creates a new
     * one.
     */
    public final void cancelAutoHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Cancels any earlier countdown first, so at most one close is pending; the delay is converted
     * from seconds to milliseconds, so 5 becomes 5000.
     */
    public final void scheduleAutoHide(float second) {
        cancelAutoHide();
        // A new Timer is needed each time because a cancelled Timer cannot schedule further tasks.
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread; if the layout is no longer visible the close is
                // skipped.
                if (getVisibility() != View.VISIBLE) {
                    return;
                }
                // closeMenu touches views, so it is posted to the main thread rather than run on
                // the timer thread.
                MainThreadExecutor.postDelayed(() -> closeMenu(), 0L);
            }
        }, (long) (second * 1e3f));
    }

    /**
     * Opens the overlay, then updates the AEB and AFB panels, which read the overlay's visibility.
     */
    public final void showMenu() {
        binding.menuOverlay.setVisibility(View.VISIBLE);
        menuShown = true;
        showCallback.onResult(true);
        updateAfbVisibility();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the more icon and bottom panel keep their space in the
     * layout while hidden.
     */
    public void setPanelIconsVisible(boolean visible) {
        CommonUtil.setViewsVisibility(visible ? View.VISIBLE : View.INVISIBLE,
                cameraPanel.moreIcon, cameraPanel.bottomPanel);
    }

    /**
     * Closes every control a tab may have opened and notifies showCallback; it is safe to call
     * when nothing is open.
     */
    public void closeMenu() {
        // Tracking events are sent before the dials are hidden, because they are chosen by
        // checking which dial is still visible.
        if (binding.focusRsbPanel.getVisibility() == View.VISIBLE) {
            CommonUtil.trackFocusModeEvent();
        }
        if (binding.rsbWb.getVisibility() == View.VISIBLE) {
            CommonUtil.trackBalanceModeEvent();
        }
        // Hides all five dials whatever the selected tab, then clears the tab selection, the
        // rotate hint and the corner icon.
        CommonUtil.hideViews(binding.rsbEv, binding.rsbIso, binding.rsbExposureTime, binding.focusRsbPanel, binding.rsbWb);
        hideMenuViews();
        CommonUtil.hideViews(binding.rotatePopHint, binding.turnAuto);
        if (focusTypePanel != null) {
            if (focusTypePanel.getVisibility() == View.VISIBLE) {
                CommonUtil.trackFocusModeEvent();
            }
            focusTypePanel.setVisibility(GONE);
        }
        // Passing false makes the balance panel send its tracking event if it was showing.
        hideBalancePanel(false);
        binding.menuOverlay.setVisibility(View.GONE);
        // Must run after the overlay is set to GONE so the AEB and AFB panels see the menu as
        // closed.
        updateAfbVisibility();
        menuShown = false;
        showCallback.onResult(false);
        // Any click-mask fade in progress is cancelled and the mask made transparent.
        if (binding.clickMask != null) {
            binding.clickMask.animate().cancel();
            binding.clickMask.setAlpha(0.f);
        }
    }

    /**
     * Hiding the tab whose control is open closes the menu first, so no dial is left visible for a
     * tab that is gone.
     */
    public final void setMenuItemVisible(boolean visible, ProModeMenuItemView view) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            if (view.isSelected()) {
                closeMenu();
            }
            view.setVisibility(GONE);
        }
    }

    /**
     * keepBtnState true hides the panel without a tracking event, for switching from the list to
     * the temperature dial; false also tracks when the panel was visible.
     */
    public final void hideBalancePanel(boolean keepBtnState) {
        if (balancePanel != null) {
            if (balancePanel.getVisibility() == VISIBLE) {
                if (!keepBtnState) {
                    CommonUtil.trackBalanceModeEvent();
                }
            }
            balancePanel.setVisibility(GONE);
        }
    }

    /**
     * The AEB panel is shown whenever the menu overlay is visible; the AFB panel is shown only in
     * pro photo mode with photo mode 5, where it is reset and, if the menu is open, faded in again
     * with its margins reapplied.
     */
    public void updateAfbVisibility() {
        boolean menuShown = binding.menuOverlay.getVisibility() == View.VISIBLE;
        binding.aebLayout.setShown(menuShown);
        AFBLayout afbLayout = binding.afbLayout;
        boolean afbAvailable = ModeSettings.getInstance().isProPhotoMode() &&
                CameraPrefs.getInstance().getPhotoMode() == 5;
        if (afbAvailable) {
            afbLayout.reset();
            if (menuShown) {
                FadeAnimator animator = afbLayout.animator;
                if (animator != null) {
                    animator.start();
                }
                CommonUtil.setViewMargins(afbLayout.panel.view, 0, 0,
                        afbLayout.marginRight, afbLayout.marginBottom);
            }
            afbLayout.setVisibility(VISIBLE);
        } else {
            afbLayout.setVisibility(GONE);
        }
    }

    /**
     * Sets the corner mode icon: type 0 and 2 follow the existing comments below, type 1 uses the
     * plain mode button; show false hides the icon whatever the type.
     */
    public void setTabIcon(boolean show, int type) {
        if (show) {
            int iconRes = 0;
            if (type == 0) {
                //a模式
                iconRes = R.drawable.turntable_btn_a;
            } else if (type == 1) {
                iconRes = R.drawable.home_turntable_btn_mode;
            } else if (type == 2) {
                //自动模式
                iconRes = R.drawable.home_turntable_btn_mode_s;
            }
            binding.turnAuto.setImageResource(iconRes);
            binding.turnAuto.setVisibility(VISIBLE);
        } else {
            binding.turnAuto.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the requested type equals the saved one; otherwise pushes it to the camera
     * if camera parameters exist and saves it under the white-balance key.
     */
    public final void applyWbType(String wbType) {
        CameraPrefs prefs = CameraPrefs.getInstance();
        String currentWb = prefs.getProWbType();
        if (!TextUtils.equals(currentWb, wbType)) {
            if (this.params.cameraParams != null) {
                this.params.cameraParams.setWhiteBalanceType(wbType);
            }
            prefs.store.mmkv.putString("KEY_PRO_MODE_WB_TYPE", wbType);
            // currentWb was read before the new value was saved, so this tests the mode being
            // left: leaving a temperature mode asks params to refresh the white balance.
            if (BalanceModeUtil.isTemperatureMode(currentWb)) {
                this.params.refreshWhiteBalance();
            }
        }
    }

    /**
     * Hides the mode list and shows the back button in its place; both enableControls and
     * disableControls go through here.
     */
    public void hideModeRecycler() {
        if (disabled) {
            return;
        }
        cameraPanel.modeRecycler.setVisibility(INVISIBLE);
        binding.rlRotatePanelBack.setVisibility(VISIBLE);
    }

    /**
     * Preselects the saved mode in the list without notifying, then shows the panel; from
     * onClickProTab the panel has just been created, so the null branch is not reached from there.
     */
    public final void updateBalancePanel() {
        if (balancePanel != null) {
            String selectedWbMode = CameraPrefs.getInstance().getProWbType();
            BalanceModePanel panel = balancePanel;
            if (panel.selector != null) {
                // Looks the saved key up among the panel's own items and passes the match to the
                // selector.
                BalanceModeItem selectedMode = BalanceModeUtil.findItem(panel.items, selectedWbMode);
                panel.selector.select(selectedMode, false);
            }
            balancePanel.setVisibility(VISIBLE);
        } else {
            ToastUtil.warmUp();
        }
    }

    /**
     * Deselects the five value views; selection is set back only on the view that was clicked.
     */
    public final void hideMenuViews() {
        CommonUtil.setViewsSelected(false, binding.evValue, binding.isoValue, binding.shutterValue,
                binding.focusValue, binding.wbValue);
    }

    /**
     * Shows the rotate hint bubble; its text is set separately in showHint.
     */
    public final void showRotateHint() {
        binding.rotatePopHint.setVisibility(View.VISIBLE);
    }

    // Returns true when the focus value is automatic
    public final boolean updateFocusDisplay() {
        // The saved key is only used in the last branch, where the label shows the name of a
        // non-manual, non-automatic mode.
        String selectedFocusMode = CameraPrefs.getInstance().getProFocusType();
        if (CommonUtil.isAutoFocusMode()) {
            binding.focusValue.setAutoState();
        } else {
            if (CommonUtil.isManualFocusMode()) {
                // Turns the saved focus distance into a share of maxFocusDistance, maps it through
                // linearToLog and inverts it; if linearToLog returned 0.25, the label would read
                // 0.75, formatted to two decimals.
                float value = 1.0F - (float) CommonUtil.linearToLog(CameraPrefs.getInstance().store.mmkv
                        .getFloat("KEY_PRO_MODE_FOCUS_DISTANCE", 0.0F) / params.maxFocusDistance);
                binding.focusValue.setParamValue(ExposureValues.twoDecimalFormat.format(value));
                binding.focusValue.setManualState();
                return false;
            }
            // Other fixed modes such as macro or infinity show their name but still count as
            // automatic.
            binding.focusValue.setParamValue(CommonUtil.getFocusModeName(selectedFocusMode));
            binding.focusValue.setAutoState();
        }
        return true;
    }

    // Returns true when the white balance value is not a manual temperature
    public final boolean updateWbDisplay() {
        // Three cases by the saved key: "auto" shows the automatic text, "manual" shows the
        // temperature, and any other key shows that preset's icon.
        String wbType = CameraPrefs.getInstance().getProWbType();
        boolean valueAuto = true;
        if (TextUtils.equals(wbType, "auto")) {
            binding.wbValue.setType(0);
            binding.wbValue.setParamValue(getContext().getString(R.string.Auto_WB));
            binding.wbValue.setAutoState();
        } else if (TextUtils.equals(wbType, "manual")) {
            binding.wbValue.setType(0);
            int currentWbTemperature = CameraPrefs.getInstance().getProWbTemperature();
            binding.wbValue.setManualState();
            // The temperature is shown with a K suffix, so 5500 reads 5500K.
            binding.wbValue.setParamValue(currentWbTemperature + "K");
            valueAuto = false;
        } else {
            // The icon is found in two passes over allItems: the first takes the id of the item
            // whose key matches, the second the icon of the first item with that id; either pass
            // ends with ToastUtil.warmUp when nothing matches, and the icon stays -1 when the
            // second finds none.
            binding.wbValue.setType(1);
            int entryId = -1;
            Iterator<BalanceModeItem> entryIterator = BalanceModeUtil.allItems.iterator();
            while (true) {
                if (!entryIterator.hasNext()) {
                    ToastUtil.warmUp();
                    break;
                }
                BalanceModeItem item = entryIterator.next();
                if (TextUtils.equals(item.key, wbType)) {
                    entryId = item.id;
                    break;
                }
            }
            int iconRes = -1;
            Iterator<BalanceModeItem> iconIterator = BalanceModeUtil.allItems.iterator();
            while (true) {
                if (!iconIterator.hasNext()) {
                    ToastUtil.warmUp();
                    break;
                }
                BalanceModeItem item = iconIterator.next();
                if (item.id == entryId) {
                    iconRes = item.iconRes;
                    break;
                }
            }
            binding.wbValue.setIcon(iconRes);
        }
        return valueAuto;
    }

    /**
     * Refreshes every value label and dial position from the saved settings and recomputes
     * controlsEnabled.
     */
    public final void updateParamDisplays() {
        MMKV mmkv = CameraPrefs.getInstance().store.mmkv;
        boolean allAuto = false;
        // EV is read with 0 as default, shown with the device's EV step, and its label is always
        // put in the automatic state; the dial is placed by the value's position between minEv and
        // maxEv.
        int ev = mmkv.getInt("KEY_PRO_MODE_EV", 0);
        binding.evValue.setParamValue(ExposureValues.formatExposureCompensation(ev,
                this.params.evStep));
        binding.evValue.setAutoState();
        float degree = GeometryUtil.normalizedPosition(this.params.minEv,
                this.params.maxEv, ev);
        binding.rsbEv.setPercentReverse(degree);
        String isoValue = CameraPrefs.getInstance().getProIso();
        boolean isoAuto;
        // A non-automatic ISO must be a whole-number string, since Integer.parseInt throws
        // NumberFormatException otherwise; the dial snaps to the nearest listed ISO value.
        if (TextUtils.equals(isoValue, "auto")) {
            binding.isoValue.setAutoState();
            isoAuto = true;
        } else {
            int iso = Integer.parseInt(isoValue);
            float isoDegree = ExposureValues.getNearestPosition(ExposureValues.Holder.INSTANCE.getIsoValues(), iso);
            binding.rsbIso.setPercentReverse(isoDegree);
            binding.isoValue.setManualState();
            binding.isoValue.setParamValue(isoValue);
            isoAuto = false;
        }
        // The shutter follows ISO: automatic ISO makes the shutter automatic too, and only then
        // does allAuto become true.
        if (TextUtils.equals(isoValue, "auto")) {
            binding.shutterValue.setAutoState();
            allAuto = isoAuto;
        } else {
            // A manual shutter reads the saved exposure time, defaulting to 33333333, the same
            // value switchExposureToAuto writes, and snaps the dial to the nearest listed speed.
            long exposureTime = CameraPrefs.getInstance().store.mmkv.getLong("KEY_PRO_MODE_EXPOSURE_TIME", 33333333L);
            float shutterDegree = ExposureValues.getNearestPosition(ExposureValues.Holder.INSTANCE.getShutterSpeeds(), exposureTime);
            binding.shutterValue.setManualState();
            binding.rsbExposureTime.setPercentReverse(shutterDegree);
            binding.shutterValue.setParamValue(ExposureValues.formatShutterSpeed(exposureTime));
        }
        // The non-short-circuit & makes updateFocusDisplay run even when allAuto is already false,
        // so the focus label is refreshed either way.
        boolean focusAuto = this.focusEnabled ? allAuto & updateFocusDisplay() : allAuto;
        // Again & rather than &&, so the white-balance label is always refreshed; the result is
        // true only when ISO is automatic, the white balance is not a manual temperature and, if
        // focus is enabled, focus is automatic.
        this.controlsEnabled = updateWbDisplay() & focusAuto;
    }

    /**
     * Shows the timer mask, swaps the mode list for the back button, enables that button and shows
     * the panel icons; disableControls does the reverse for all but the mode list.
     */
    public void enableControls() {
        binding.promodeTimerMask.setVisibility(View.VISIBLE);
        hideModeRecycler();
        binding.rlRotatePanelBack.setEnabled(true);
        setPanelIconsVisible(true);
    }

    /**
     * Only acts when camera parameters exist and exposure is currently manual, so repeated calls
     * do nothing.
     */
    public final void switchExposureToAuto() {
        if (params == null || params.cameraParams == null) {
            return;
        }
        if (!params.cameraParams.isManualExposure()) {
            return;
        }
        // Saves ISO as automatic before turning manual exposure off, then resets the exposure time
        // to the same default updateParamDisplays uses.
        CameraPrefs.getInstance().store.mmkv.putString("KEY_PRO_MODE_ISO", "auto");
        if (params.cameraParams != null) {
            params.cameraParams.setManualExposure(false, 0);
        }
        binding.isoValue.setAutoState();
        params.setExposureTime(33333333L);
        binding.shutterValue.setAutoState();
    }

    /**
     * Only acts when camera parameters exist and exposure is currently automatic.
     */
    public final void switchExposureToManual() {
        if (params == null || params.cameraParams == null) {
            return;
        }
        if (params.cameraParams.isManualExposure()) {
            return;
        }
        // The starting ISO is the camera's current exposure value when one is set, else 800.
        int sensor;
        boolean iso = false;
        if (params.cameraParams != null) {
            iso = params.cameraParams.isExposureSet();
        }
        if (iso) {
            sensor = params.cameraParams.getExposureValue();
        } else {
            sensor = 800;
        }
        if (params.cameraParams != null) {
            params.cameraParams.setManualExposure(true, sensor);
        }
        // The chosen ISO is saved as a string, matching the way updateParamDisplays parses it
        // back.
        CameraPrefs.getInstance().setProIso(String.valueOf(sensor));
        binding.isoValue.setManualState();
        // Carries over an exposure time the camera already has; when there is none, it only logs
        // and the saved exposure time is left as it was.
        if (params.cameraParams != null && params.cameraParams.hasExposureTime()) {
            long exposureTime = params.cameraParams.getExposureTime();
            params.setExposureTime(exposureTime);
        } else {
            Log.d("ProModeLayout", "exposureAutoToManual: 不存在已有的曝光时间设置");
        }
        binding.shutterValue.setManualState();
        // Shows the corner mode icon without changing its image.
        binding.turnAuto.setVisibility(VISIBLE);
    }

    /**
     * Counterpart of enableControls: the timer mask becomes INVISIBLE and the back button is
     * disabled.
     */
    public void disableControls() {
        binding.promodeTimerMask.setVisibility(View.INVISIBLE);
        hideModeRecycler();
        binding.rlRotatePanelBack.setEnabled(false);
        setPanelIconsVisible(false);
    }

    /**
     * show true sets the hint text, restarts the AFB and AEB fade animators and makes the click
     * mask fully opaque; show false ignores the text.
     */
    public final void showHint(boolean show, String text) {
        if (show) {
            binding.tvRotatePopHintText.setText(text);
        }
        if (show) {
            FadeAnimator afbAnimator = binding.afbLayout.animator;
            if (afbAnimator != null) {
                afbAnimator.start();
            }
            FadeAnimator aebAnimator = binding.aebLayout.animator;
            if (aebAnimator != null) {
                aebAnimator.start();
            }
            // Cancels any running fade on the click mask before forcing it visible and opaque.
            if (binding.clickMask != null) {
                binding.clickMask.animate().cancel();
                binding.clickMask.setVisibility(VISIBLE);
                binding.clickMask.setAlpha(1.f);
            }
        } else {
            // On the focus tab outside manual focus, the mask is handed to CommonUtil.fadeIn with
            // the longer timings 500 and 1500; every other case uses 0 and 750.
            if (selectedTab == R.id.rl_tab_f && !CommonUtil.isManualFocusMode()) {
                CommonUtil.fadeIn(binding.clickMask, 500L, 1500L);
            } else {
                CommonUtil.fadeIn(binding.clickMask, 0L, 750L);
            }
        }
    }

    /**
     * Must be called before the menu is opened or closed, because showMenu and closeMenu call the
     * callback without a null check.
     */
    public void setShowCallback(ResultCallback<Boolean> callback) {
        this.showCallback = callback;
    }

    /**
     * Only acts when ModeSettings reports function three; it then shows the camera panel's layout
     * and swaps the more and gallery icons depending on photo or video mode.
     */
    public void updateModeIcons() {
        if (!ModeSettings.getInstance().isFunctionThree()) {
            return;
        }
        cameraPanel.constraintLayout.setVisibility(VISIBLE);
        // In pro photo mode the gallery slot shows the video icon and the more slot the camera
        // circle; otherwise the two are swapped for their video and camera counterparts.
        if (ModeSettings.Holder.INSTANCE.isProPhotoMode()) {
            cameraPanel.moreIcon.setImageResource(R.drawable.home_tab_btn_cam_circle);
            cameraPanel.galleryIcon.setImageResource(R.drawable.home_tab_btn_video);
        } else {
            cameraPanel.moreIcon.setImageResource(R.drawable.home_tab_btn_cam_video_circle);
            cameraPanel.galleryIcon.setImageResource(R.drawable.home_tab_btn_camera);
        }
    }

}
