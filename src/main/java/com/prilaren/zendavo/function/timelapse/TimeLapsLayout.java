/*
 * Builds the time-lapse settings panel. It inflates its layout, checks that all required child
 * views exist, and moves the top info card below the status bar. It then fills two horizontal
 * lists, total capture time and shot interval, from FpsPresets, and mirrors the CameraSettings
 * values into the tabs and the top fps/duration card. Tapping a tab opens its list over a
 * background view and starts a five-second timer that then sets the top card's visibility from
 * mode. The listener objects and dialogs it creates are handed this layout, and other code pushes
 * progress into it through the public update methods.
 */
package com.prilaren.zendavo.function.timelapse;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.function.timelapse.tutorial.TLPart3Dialog;
import com.prilaren.zendavo.function.timelapse.tutorial.TLTPart1Dialog;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import databinding.LayoutTimeLapseBinding;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import presets.FpsPresets;

import app.display.StatusBarUtils;

import app.billing.BillingPrefs;
import app.billing.CameraSettings;

import timelapse.IntervalListener;
import timelapse.ParamAdapter;
import timelapse.ParamItem;
import timelapse.SecondsAdapter;
import timelapse.TimeLapseStateListener;
import timelapse.TotalTimeListener;

import app.analytics.MiscUtils;
import app.analytics.ThreadUtils;
import app.analytics.ViewAnimator;
import app.analytics.ViewUtils;

public class TimeLapsLayout extends RelativeLayout {
    /**
     * Value of mode for which the delayed hide task shows the top info card; any other mode makes
     * the card invisible.
     */
    public static final int DEFAULT_STATE = 0;

    public final Context context;
    public LayoutTimeLapseBinding binding;
    public SecondsAdapter captureAdapter;
    public ParamAdapter intervalAdapter;
    /**
     * Holds the timer from the latest scheduleHideTopInfo call; it is replaced on each call and is
     * never reset to null, only cancelled.
     */
    public Timer hideTimer;

    public Timer refreshTimer;

    /**
     * Not assigned in this class; it is read only when the hide task fires.
     */
    public int mode;
    /**
     * Set to true when the question icon is tapped; this class never sets it back to false.
     */
    public boolean questionClicked = false;

    /**
     * Inflating with this as the root adds the layout's views as children of this layout, so the
     * lookups below search this layout itself.
     */
    public TimeLapsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_time_lapse, this);
        // Bind the layout's views; every one of them is required.
        int id;
        // Each step stores its id before the lookup, so a break leaves the id of the first missing
        // view for the error message after the block.
        missingId: {
            id = R.id.cv_tl_recording_progress;
            CardView cvTlRecordingProgress = ViewBindings.findChildViewById(this, id);
            if (cvTlRecordingProgress == null) {
                break missingId;
            }
            id = R.id.cv_tl_top_info;
            CardView cvTlTopInfo = ViewBindings.findChildViewById(this, id);
            if (cvTlTopInfo == null) {
                break missingId;
            }
            id = R.id.icon_tl_info_question;
            // The question icon and the tab row are only checked for presence; they are not passed
            // into the binding.
            if (ViewBindings.findChildViewById(this, id) == null) {
                break missingId;
            }
            id = R.id.ll_tl_tabs;
            if (ViewBindings.findChildViewById(this, id) == null) {
                break missingId;
            }
            id = R.id.rl_tl_panel;
            RelativeLayout rlTlPanel = ViewBindings.findChildViewById(this, id);
            if (rlTlPanel == null) {
                break missingId;
            }
            id = R.id.rv_tl_capture;
            NoItemAnimationRecyclerView rvTlCapture = ViewBindings.findChildViewById(this, id);
            if (rvTlCapture == null) {
                break missingId;
            }
            id = R.id.rv_tl_interval;
            NoItemAnimationRecyclerView rvTlInterval = ViewBindings.findChildViewById(this, id);
            if (rvTlInterval == null) {
                break missingId;
            }
            id = R.id.tab_tl_capture;
            ProModeMenuItemView tabTlCapture = ViewBindings.findChildViewById(this, id);
            if (tabTlCapture == null) {
                break missingId;
            }
            id = R.id.tab_tl_interval;
            ProModeMenuItemView tabTlInterval = ViewBindings.findChildViewById(this, id);
            if (tabTlInterval == null) {
                break missingId;
            }
            id = R.id.tl_bg_view;
            RadiusView tlBgView = ViewBindings.findChildViewById(this, id);
            if (tlBgView == null) {
                break missingId;
            }
            id = R.id.tv_tl_capturing_progress;
            AppUITextView tvTlCapturingProgress = ViewBindings.findChildViewById(this, id);
            if (tvTlCapturingProgress == null) {
                break missingId;
            }
            id = R.id.tv_tl_recording_time;
            AppUITextView tvTlRecordingTime = ViewBindings.findChildViewById(this, id);
            if (tvTlRecordingTime == null) {
                break missingId;
            }
            id = R.id.tv_tl_video_info_duration;
            AppUITextView tvTlVideoInfoDuration = ViewBindings.findChildViewById(this, id);
            if (tvTlVideoInfoDuration == null) {
                break missingId;
            }
            id = R.id.tv_tl_video_info_fps;
            AppUITextView tvTlVideoInfoFps = ViewBindings.findChildViewById(this, id);
            if (tvTlVideoInfoFps == null) {
                break missingId;
            }
            id = R.id.v_tl_in_recording_mask;
            View vTlInRecordingMask = ViewBindings.findChildViewById(this, id);
            if (vTlInRecordingMask == null) {
                break missingId;
            }
            binding = new LayoutTimeLapseBinding(cvTlRecordingProgress, cvTlTopInfo, rlTlPanel, rvTlCapture,
                    rvTlInterval, tabTlCapture, tabTlInterval, tlBgView, tvTlCapturingProgress, tvTlRecordingTime,
                    tvTlVideoInfoDuration, tvTlVideoInfoFps, vTlInRecordingMask);
            // Attaches the debouncing click listeners for the two tabs and the question icon
            // through TimeLapsLayout_ViewBinding.
            ButterKnife.bind(this, this);
            // The existing params are changed in place and set back, so the status bar height is
            // added once to whatever top margin the layout declared.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.cvTlTopInfo.getLayoutParams();
            lp.topMargin += StatusBarUtils.getStatusBarHeight(getContext());
            binding.cvTlTopInfo.setLayoutParams(lp);
            // Both adapters must exist before refreshCaptureInfo, which dereferences
            // captureAdapter and intervalAdapter.
            initCaptureLayout();
            initIntervalLayout();

            refreshCaptureInfo();
            return;
        }
        // Reached only through a break, with id naming the missing view.
        String missingResourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    /**
     * Stops any pending hide task; calling it again, or after the task has run, has no further
     * effect.
     */
    public final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    public final void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Lists the total-time options horizontally; the listener is set after the adapter is built
     * and receives this layout.
     */
    private void initCaptureLayout() {
        LinearLayoutManager captureLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ArrayList<Integer> captureItems = FpsPresets.getTotalTimeOptions();
        captureAdapter = new SecondsAdapter(captureItems);
        binding.rvTlCapture.setAdapter(captureAdapter);
        binding.rvTlCapture.setLayoutManager(captureLayoutManager);
        captureAdapter.listener = new TotalTimeListener(this);
    }

    /**
     * Same setup as the capture list, but for ParamItem interval options.
     */
    private void initIntervalLayout() {
        LinearLayoutManager intervalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ArrayList<ParamItem> intervalItems = FpsPresets.getIntervalOptions();
        intervalAdapter = new ParamAdapter(intervalItems);
        binding.rvTlInterval.setAdapter(intervalAdapter);
        binding.rvTlInterval.setLayoutManager(intervalLayoutManager);
        intervalAdapter.listener = new IntervalListener(this);
    }

    /**
     * Closes the open list only while the background is visible. It deselects both tabs, hides the
     * background and both lists, and drops the pending hide task, but it leaves the top card's
     * visibility as it is.
     */
    public final void resetTabs() {
        if (ViewUtils.anyVisible(binding.tlBgView)) {
            cancelHideTimer();
            ViewUtils.setSelectedAll(false, binding.tabTlCapture, binding.tabTlInterval);
            ViewUtils.setInvisibleAll(binding.tlBgView, binding.rvTlCapture, binding.rvTlInterval);
        }
    }

    /**
     * Cancels the earlier timer first, so only the latest tab tap can change the top card. A fresh
     * Timer is created each time because a cancelled Timer accepts no new tasks.
     */
    public final void scheduleHideTopInfo() {
        cancelHideTimer();
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is the only task on this timer, so its thread is ended once it has run.
                timer.cancel();
                // The task runs on the timer's own thread, so the view change is posted to the
                // main thread.
                ThreadUtils.postOnMain(() -> {
                    // For example, with mode equal to DEFAULT_STATE the card is shown after 5000
                    // ms; with any other mode it turns invisible but keeps its space.
                    setTopInfoShow(DEFAULT_STATE == mode);
                });
            }
        }, 5000);
    }

    public final void showTutorialDialog() {
        // The dialog shows when the preference is true or has never been written, since the
        // default is true.
        if (BillingPrefs.Holder.INSTANCE.prefs.getBoolean("KEY_TL_DONT_SHOW_POP3", true)) {
            new TLPart3Dialog(context).show();
        }
    }

    /**
     * Pushes the stored settings into both lists and both tabs, then redraws the fps and duration
     * texts.
     */
    public final void refreshCaptureInfo() {
        int timeLapseTotalTime = CameraSettings.getInstance().getTimeLapseTotalTime();
        captureAdapter.setSelectedItem(timeLapseTotalTime, false);

        updateCaptureLimitView();

        float timeLapseInterval = CameraSettings.getInstance().getTimeLapseInterval();
        // If no item matches the stored interval, selectedItem may be null, and the tab text below
        // is then left unchanged.
        intervalAdapter.selectedItem = FpsPresets.findIntervalItem(intervalAdapter.items, timeLapseInterval);
        intervalAdapter.notifyDataSetChanged();

        ParamItem intervalParamItem = intervalAdapter.selectedItem;
        if (intervalParamItem != null) {
            binding.tabTlInterval.setParamValue(intervalParamItem.title);
        }

        updateFpsAndDurationView(true);
    }


    /**
     * A positive total is shown as whole minutes by integer division, so 300 gives "5min" and 90
     * gives "1min"; zero or less switches the tab to type 3 with an infinity icon.
     */
    public final void updateCaptureLimitView() {
        int timeLapseTotalTime = CameraSettings.getInstance().getTimeLapseTotalTime();
        if (timeLapseTotalTime > 0) {
            binding.tabTlCapture.setType(0);
            binding.tabTlCapture.setParamValue((timeLapseTotalTime / 60) + "min");
        } else {
            binding.tabTlCapture.setType(3);
            binding.tabTlCapture.setIconBelow(R.drawable.selector_icon_infinity);
        }
    }

    /**
     * Any negative value shows the Infinity string; zero or more is formatted by
     * MiscUtils.formatDuration into the recording-time text.
     */
    public final void updateCapturedCountView(int hasTakenNum) {
        String hasTakenNumText = "";
        if (hasTakenNum >= 0) {
            hasTakenNumText = MiscUtils.formatDuration(hasTakenNum);
        } else {
            hasTakenNumText = context.getString(R.string.Infinity);
        }
        binding.tvTlRecordingTime.setText(hasTakenNumText);
    }

    /**
     * totalNum below -1 leaves the time text untouched, and -1 shows Infinity. The progress text
     * is "taken / limit": for example, 12 taken of 120 gives "12 / 120", a limit of -1 gives "12 /
     * ∞", and a limit below -1 leaves the text unchanged.
     */
    public final void updateTakenCountView(int totalNum, int hasTakenNum) {
        if (totalNum >= -1) {
            updateCapturedCountView(totalNum);
        }

        int limit = FpsPresets.getTotalShotCount();
        if (limit >= -1) {
            Log.e("TimeLapsLayout", "hasTakenNum "+hasTakenNum);
            String text = "";
            if (limit == -1) {
                text += hasTakenNum +" / " + "\u221E";
            } else {
                text += hasTakenNum + " / " + limit;
            }
            binding.tvTlCapturingProgress.setText(text);
        }
    }

    /**
     * When includeChangeFps is false, only the duration text is refreshed.
     */
    public final void updateFpsAndDurationView(boolean includeChangeFps) {
        if (includeChangeFps) {
            int timeLapseFps = CameraSettings.getInstance().getTimeLapseFps();

            String fpsText = String.format(Locale.getDefault(), context.getString(R.string.tl_top_info_fps_format), timeLapseFps);
            binding.tvTlVideoInfoFps.setText(fpsText);
        }

        String durationText;
        float finalVideoDuration = FpsPresets.getFinalVideoDuration();
        // A negative duration means no end and shows Infinity; otherwise the float is truncated,
        // so 7.9 seconds is formatted as 7.
        if (finalVideoDuration < 0) {
            durationText = context.getString(R.string.Infinity);
        } else {
            durationText = MiscUtils.formatDuration((long) finalVideoDuration);
        }
        binding.tvTlVideoInfoDuration.setText(durationText);
    }

    @OnClick
    public void onClickTimeLapsTabs(View v) {
        // Selection is read before resetTabs clears it. Tapping the open tab therefore just closes
        // its list, while tapping a closed tab closes any other list and opens this one.
        boolean needResetTab = v.isSelected();
        resetTabs();
        if (!needResetTab) {
            scheduleHideTopInfo();
            int id = v.getId();
            v.setSelected(true);
            binding.tlBgView.setVisibility(VISIBLE);
            if (id == R.id.tab_tl_capture) {
                // Scrolls the list so the selected item is centred before the list is made
                // visible.
                ViewAnimator.scrollToPositionCentered(binding.rvTlCapture, captureAdapter.getSelectedPosition(), true, 0);
                binding.rvTlCapture.setVisibility(VISIBLE);
            } else if (id == R.id.tab_tl_interval) {
                ViewAnimator.scrollToPositionCentered(binding.rvTlInterval, intervalAdapter.getSelectedPosition(), true, 0);
                binding.rvTlInterval.setVisibility(VISIBLE);
            }
        }
    }

    @OnClick
    public void onClickTlQuestionIcon() {
        questionClicked = true;
        TLTPart1Dialog dialog = new TLTPart1Dialog(context);
        // The dialog's listener is handed this layout.
        dialog.listener = new TimeLapseStateListener(this);
        dialog.show();
    }

    public void setTopInfoShow(boolean show) {
        binding.cvTlTopInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
