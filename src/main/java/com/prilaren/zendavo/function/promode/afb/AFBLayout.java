/*
 * Builds a focus panel with a source circle and a target circle, each tied to a rotating seek bar.
 * Tapping a circle shows the distance stored for it. A tap reads that distance from
 * CameraSettings, positions the matching bar against the preview's minimum focus distance, and
 * labels the circle with the reciprocal of the distance or an infinity icon. Opening the panel
 * starts a five-second timer that resets it on the main thread, and each new open or reset cancels
 * the earlier timer. setPreview must run before any tap, because the tap handlers read preview.
 */
package com.prilaren.zendavo.function.promode.afb;

import androidx.viewbinding.ViewBindings;
import distance.DistanceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.function.promode.RotateSeekBar;
import com.prilaren.zendavo.view.RoundView;
import com.risingcabbage.hd.camera.R;

import app.camera.CameraUtils;
import app.camera.listener.ToastView;
import app.promode.Dimens;
import app.promode.ExposureIsoSteps;
import app.billing.CameraSettings;
import app.ui.binding.AFBLayoutBinding;
import app.analytics.ScreenUtil;
import app.analytics.ThreadUtils;
import app.analytics.ViewUtils;
import focus.FocusRotateCommitListener;
import focus.FocusRotateListener;
import focus.LayoutClickListener;
import camera.gesture.ResultCallback;
import app.camera.engine.CameraConfig;

import java.text.DecimalFormat;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AFB驻焦页面
 */
@SuppressLint("NonConstantResourceId")
public class AFBLayout extends RelativeLayout {
    /**
     * Bottom margin in pixels for the parameter row while the panel is closed (12dp); bigMargin
     * (60dp) is used while it is open, see resetPanel and showPanel.
     */
    public final int smallMargin;
    public final int bigMargin;
    public final Context context;
    public AFBLayoutBinding binding;
    /**
     * Null until setPreview is called; both tap handlers divide by its minFocusDistance.
     */
    public CameraConfig preview;
    /**
     * Created on the first showTip and reused afterwards.
     */
    public ToastView tipView;
    /**
     * Holds the pending auto-hide; replaced by each scheduleHide and cancelled by resetPanel.
     */
    public Timer hideTimer;
    /**
     * Optional; receives true each time showPanel opens the panel.
     */
    public ResultCallback<Boolean> afbShowingCallback;

    public AFBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        smallMargin = ScreenUtil.dpToPx(12.0F);
        bigMargin = ScreenUtil.dpToPx(60.0F);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_afb_panel, this);
        // Tracks which required child is missing so the error can name it.
        int missingId = R.id.afb_circle_src;
        AFBCircleView sourceCircle = (AFBCircleView) ViewBindings.findChildViewById(this, R.id.afb_circle_src);
        if (sourceCircle != null) {
            // missingId is set to each view's ID just before its lookup, so a null at any depth
            // falls through to the throw naming the first missing view.
            missingId = R.id.afb_circle_target;
            AFBCircleView targetCircle = (AFBCircleView) ViewBindings.findChildViewById(this, R.id.afb_circle_target);
            if (targetCircle != null) {
                missingId = R.id.afb_turn_bg;
                RoundView turnBg = (RoundView) ViewBindings.findChildViewById(this, R.id.afb_turn_bg);
                if (turnBg != null) {
                    missingId = R.id.iv_pointer;
                    // The pointer and space_param_hold views are only checked for presence; they
                    // are not kept in the binding.
                    if ((ImageView) ViewBindings.findChildViewById(this, R.id.iv_pointer) != null) {
                        missingId = R.id.ll_afb_param;
                        LinearLayout paramLayout = (LinearLayout) ViewBindings.findChildViewById(this, R.id.ll_afb_param);
                        if (paramLayout != null) {
                            missingId = R.id.rl_afb_panel_back;
                            ConstraintLayout panelBack = (ConstraintLayout) ViewBindings.findChildViewById(this, R.id.rl_afb_panel_back);
                            if (panelBack != null) {
                                missingId = R.id.rsb_afb_source;
                                RotateSeekBar sourceBar = (RotateSeekBar) ViewBindings.findChildViewById(this, R.id.rsb_afb_source);
                                if (sourceBar != null) {
                                    missingId = R.id.rsb_afb_target;
                                    RotateSeekBar targetBar = (RotateSeekBar) ViewBindings.findChildViewById(this, R.id.rsb_afb_target);
                                    if (targetBar != null) {
                                        missingId = R.id.space_param_hold;
                                        if ((ProModeMenuItemView) ViewBindings.findChildViewById(this, R.id.space_param_hold) != null) {
                                            missingId = R.id.v_afb_click_mask;
                                            View clickMask = ViewBindings.findChildViewById(this, R.id.v_afb_click_mask);
                                            if (clickMask != null) {
                                                binding = new AFBLayoutBinding(sourceCircle, targetCircle, turnBg,
                                                        paramLayout, panelBack, sourceBar, targetBar, clickMask);
                                                // ButterKnife finds AFBLayout_ViewBinding for this
                                                // class, which attaches the source and target click
                                                // listeners.
                                                ButterKnife.bind(this, this);
                                                binding.sourceCircle.showIcon(R.drawable.focus_btn_icon_source);
                                                binding.targetCircle.showIcon(R.drawable.focus_btn_icon_target);

                                                // The turn background becomes a square of
                                                // Dimens.panelWidth with a negative bottom margin of
                                                // panelWidth - rsbOffset; for example, a width of
                                                // 300 px and an offset of 60 px give a margin of
                                                // -240 px, and the same offset sets the gradient
                                                // height.
                                                ViewGroup.LayoutParams layoutParams = binding.turnBg.getLayoutParams();
                                                layoutParams.width = Dimens.panelWidth;
                                                layoutParams.height = Dimens.panelWidth;
                                                binding.turnBg.setLayoutParams(layoutParams);
                                                ViewUtils.setMargins(binding.turnBg, 0, 0, 0, -(Dimens.panelWidth - Dimens.rsbOffset));
                                                binding.turnBg.setGradientHeight(Dimens.rsbOffset);

                                                // The mask stays gone until a circle is tapped; its
                                                // clicks go to a LayoutClickListener holding this
                                                // layout.
                                                binding.clickMask.setOnClickListener(new LayoutClickListener(this));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; getResourceName turns missingId into the
        // resource's full name for the message.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A further cancel on an already cancelled or finished Timer has no effect, so this can be
     * called repeatedly.
     */
    public final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    public final void resetPanel() {
        // The timer is cancelled first, so a pending hide cannot fire after this reset and close a
        // panel that was opened right after it.
        cancelHideTimer();
        ViewUtils.setInvisibleAll(
            binding.panelBack,
            binding.sourceBar,
            binding.targetBar
        );
        ViewUtils.setMargins(
            binding.paramLayout,
            0, 0, -1, smallMargin
        );
        ViewUtils.setSelectedAll(
            false,
            binding.sourceCircle,
            binding.targetCircle
        );
        // With the mask gone, its LayoutClickListener gets no more clicks until a circle is tapped
        // again.
        binding.clickMask.setVisibility(GONE);
    }

    public final void showPanel() {
        // Notified before the panel is made visible.
        if (afbShowingCallback != null) {
            afbShowingCallback.onResult(true);
        }
        ViewUtils.setMargins(
            binding.paramLayout,
            0, 0, -1, bigMargin
        );
        binding.panelBack.setVisibility(VISIBLE);
        // Each open restarts the five-second countdown.
        scheduleHide();
    }

    public final void scheduleHide() {
        // Only one hide can be pending, because the previous timer is cancelled before a new one
        // is stored.
        cancelHideTimer();
        // A fresh Timer is needed each time, because a cancelled Timer throws if asked to schedule
        // another task.
        final Timer timer = new Timer();
        hideTimer = timer;
        // Runs once after 5000 ms unless cancelled first.
        hideTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // This is the only task on this timer, so its thread is ended once it has run.
                timer.cancel();
                // The task runs on the timer's own background thread, so the view changes in
                // resetPanel are posted to the main thread.
                ThreadUtils.postOnMain(() -> {
                    resetPanel();
                });
            }
        }, 5000L);
    }

    /**
     * For a distance d above zero the label is 1/d: d = 0.05 gives 20, which is above 10 and is
     * shown rounded as "20", while d = 0.5 gives 2.0, which is formatted with TWO_DECIMAL_FORMAT.
     * Zero, negative values and NaN (since NaN > 0 is false) give the Infinity string instead.
     */
    public final void updateDistanceText(AFBCircleView circleView, float distance) {
        DecimalFormat df = ExposureIsoSteps.ONE_DECIMAL_FORMAT;
        String srcCmText;
        if (distance > 0.0F) {
            float distCm = 1.0F / distance;
            srcCmText =
                distCm > 10 ? String.valueOf(Math.round(distCm)) : ExposureIsoSteps.TWO_DECIMAL_FORMAT.format(distCm);
        } else {
            srcCmText = App.appContext.getString(R.string.Infinity);
        }
        // Comparing against the Infinity string picks the mode: the infinity icon, or else the
        // numeric title with the icon hidden.
        if (TextUtils.equals(srcCmText, context.getString(R.string.Infinity))) {
            circleView.showIcon(R.drawable.selector_afb_infinity);
        } else {
            circleView.binding.title.setText(srcCmText);
            // Visibility is swapped only when the title was not yet shown, the mirror image of
            // AFBCircleView.showIcon.
            if (circleView.binding.title.getVisibility() != VISIBLE) {
                circleView.binding.title.setVisibility(VISIBLE);
                circleView.binding.icon.setVisibility(GONE);
            }
        }
    }

    /**
     * Offset and display time are set once, when the toast is created; later calls only show a new
     * message.
     */
    public final void showTip(String message) {
        if (tipView == null) {
            tipView = new ToastView(context);
            tipView.setOffsetDp(300);
            tipView.displayDelayMs = 2000;
        }
        tipView.showMessage(message);
    }

    @OnClick
    public void onClickAfbSrc() {
        // Selection is read before resetPanel clears it, so tapping the already selected circle
        // only closes the panel, while a tap with the other circle or none selected reopens it for
        // this one.
        boolean forceReset = binding.sourceCircle.isSelected();
        resetPanel();
        if (!forceReset) {
            showPanel();
            binding.clickMask.setVisibility(VISIBLE);
            showTip(context.getString(R.string.Adjust_source_distance));
            binding.sourceCircle.setSelected(true);
            binding.sourceBar.setVisibility(VISIBLE);
            // The requireNonNull call only checks that getInstance returned an object; the value
            // itself comes from the static prefStore.
            Objects.requireNonNull(CameraSettings.getInstance());
            float cameraDistance = CameraSettings.prefStore.getFloat("KEY_AFB_SRC_DISTANCE", 3.3333333F);
            // The stored distance is divided by preview.minFocusDistance, converted by
            // DistanceUtils.toPercent and subtracted from 1, so the bar moves opposite to that
            // percent; preview must already be set.
            binding.sourceBar
                .setPercentReverse(1.0F - (float) DistanceUtils.toPercent(cameraDistance / preview.minFocusDistance));
            // The label comes from the same stored distance, not from the bar.
            updateDistanceText(binding.sourceCircle, cameraDistance);
        }
    }

    @OnClick
    public void onClickAfbTarget() {
        // Same toggle as onClickAfbSrc, applied to the target circle and bar.
        boolean forceReset = binding.targetCircle.isSelected();
        resetPanel();
        if (!forceReset) {
            showPanel();
            binding.clickMask.setVisibility(VISIBLE);
            showTip(context.getString(R.string.Adjust_target_distance));
            binding.targetCircle.setSelected(true);
            binding.targetBar.setVisibility(VISIBLE);
            Objects.requireNonNull(CameraSettings.getInstance());
            float cameraDistance = 0.33333334F;
            float storedDistance = CameraSettings.prefStore.getFloat("KEY_AFB_DES_DISTANCE", 0.33333334F);
            // Unlike the source handler, this one falls back to the default when the stored value
            // is NaN, so NaN never reaches the bar or the label.
            if (!Float.isNaN(storedDistance)) {
                cameraDistance = storedDistance;
            }
            binding.targetBar
                .setPercentReverse(1.0F - (float) DistanceUtils.toPercent(cameraDistance / preview.minFocusDistance));
            updateDistanceText(binding.targetCircle, cameraDistance);
        }
    }

    /**
     * Each bar gets a different listener type, both built with this layout and the
     * minFocusDistance at this moment, while the tap handlers read preview.minFocusDistance afresh
     * on each tap.
     */
    public void setPreview(CameraConfig preview) {
        this.preview = preview;
        float minFocusDistance = preview.minFocusDistance;
        binding.sourceBar.setRotateCallBack(new FocusRotateListener(this, minFocusDistance));
        binding.targetBar.setRotateCallBack(new FocusRotateCommitListener(this, minFocusDistance));
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Passing null stops notifications, since showPanel checks for null.
     */
    public void setAfbShowingCallback(ResultCallback<Boolean> afbShowingCallback) {
        this.afbShowingCallback = afbShowingCallback;
    }
}
