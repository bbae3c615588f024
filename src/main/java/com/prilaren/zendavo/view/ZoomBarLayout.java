/*
 * Shows a zoom label that opens and closes a panel holding a vertical seek bar. The constructor
 * inflates the layout, checks for the three child views and wraps them in a DualViewBinding: first
 * is the panel, second is the seek bar and divider is the label. A click on the label reaches
 * onClickTvZoom through ZoomBarLayout_ViewBinding and TvZoomClickListener. If the panel is hidden,
 * the click opens it, posts an expand event and starts a 5 second timer that closes it again. If
 * the panel is showing, the click closes it and cancels the timer. setZoomHint writes the ratio
 * from zoomParams into the label.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics.ThreadUtils;
import app.ui.binding.DualViewBinding;
import app.camera.engine.CameraConfig;
import org.greenrobot.eventbus.EventBus;
import app.display.StatusBarUtils;

import com.prilaren.zendavo.event.MainUIEvent;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 缩放条 zoom
 */
public class ZoomBarLayout extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    public DualViewBinding binding;

    /**
     * Upper bound for setZoomProgress, and the only index at which the hint is rounded to a whole
     * number.
     */
    public int currentZoomIndex = DEFAULT_INDEX;
    /**
     * While this is null, setZoomHint leaves the label unchanged.
     */
    public CameraConfig zoomParams;
    /**
     * Holds the pending auto-hide timer, or null when none is scheduled.
     */
    public Timer hideTimer;

    public ZoomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_zoom_bar, this);
        // Records which lookup is being tried, so the exception names the first child view that is
        // missing.
        int missingId = R.id.rl_zoom_bar;
        RelativeLayout rlZoomBar = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_zoom_bar);
        if (rlZoomBar != null) {
            missingId = R.id.sb_zoom;
            VerticalSeekBar sbZoom = (VerticalSeekBar) ViewBindings.findChildViewById(this, R.id.sb_zoom);
            if (sbZoom != null) {
                missingId = R.id.tv_zoom;
                AppUIBoldTextView tvZoom = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_zoom);
                if (tvZoom != null) {
                    binding = new DualViewBinding(this, rlZoomBar, sbZoom, tvZoom);
                    // Attaches the label's click listener through ZoomBarLayout_ViewBinding.
                    ButterKnife.bind(this, this);

                    // 标签向下偏移状态栏高度
                    MarginLayoutParams tvZoomLayoutParams = (MarginLayoutParams) ((AppUIBoldTextView) binding.divider).getLayoutParams();
                    tvZoomLayoutParams.topMargin += StatusBarUtils.getStatusBarHeight(getContext());
                    ((AppUIBoldTextView) binding.divider).setLayoutParams(tvZoomLayoutParams);
                    ((AppUIBoldTextView) binding.divider).setShadowLayer(0.5f, 0, 0, Color.WHITE);
                    // Returns here when all three views were found, which skips the exception
                    // below.
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 设置缩放比例
    public void setZoomProgress(int progress) {
        // Clamps the value to currentZoomIndex, so with the default 0 any progress becomes 0.
        progress = Math.min(progress, currentZoomIndex);
        ((VerticalSeekBar) binding.second).setProgress(progress);
    }

    public static void updateZoomHint(ZoomBarLayout layout, int progress) {
        layout.setZoomHint(progress);
    }

    // 最近的整数值 +-0.2f
    private void setZoomHint(int progress) {
        if (null == zoomParams) {
            return;
        }
        // The ratios are stored in hundredths, so 250 becomes 2.5; without a list the label shows
        // 1.0. progress indexes the list, so it must be within range.
        List<Integer> zoomRatios = zoomParams.zoomRatios;
        float zoom = null == zoomRatios ? 1f : zoomRatios.get(progress) / 100f;
        // Only rounds up to the ceiling. At currentZoomIndex, 1.85 becomes 2.0 (0.15 away), 1.7
        // stays 1.7, and 2.1 stays 2.1 because its ceiling is 0.9 away.
        if (progress == currentZoomIndex) {
            float ceilZoom = (float) Math.ceil(zoom);
            if (Math.abs(ceilZoom - zoom) <= 0.2f) {
                zoom = ceilZoom;
            }
        }
        ((AppUIBoldTextView) binding.divider).setText(String.format(Locale.ROOT, "%.1fX", zoom));
    }

    /**
     * Puts the label back in its idle look and hides the panel, which keeps its space because it
     * is INVISIBLE. It also cancels any pending timer. Called by a click and by the timer task.
     */
    public final void collapseZoomBar() {
        ((AppUIBoldTextView) binding.divider).setTextColor(Color.parseColor("#8C8C8C"));
        ((AppUIBoldTextView) binding.divider).setBackgroundResource(R.drawable.home_def_zoom_bg);
        ((RelativeLayout) binding.first).setVisibility(View.INVISIBLE);
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Cancels the earlier timer first so that only one hide is ever pending, then schedules a
     * collapse after 5000 ms.
     */
    public final void scheduleAutoHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        // The task captures this local timer, so it cancels its own timer even if hideTimer has
        // since been replaced.
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is the only task on this timer, so its thread is ended once it has run.
                timer.cancel();
                // TimerTask runs on the timer's background thread, so the view changes are posted
                // to the main thread.
                ThreadUtils.postOnMain(() -> collapseZoomBar());
            }
        }, 5000);
    }

    @OnClick
    public void onClickTvZoom() {
        // A visible panel means this click closes it; otherwise it opens.
        if (((RelativeLayout) binding.first).getVisibility() == View.VISIBLE) {
            collapseZoomBar();
        } else {
            // 展开缩放条
            EventBus.getDefault().post(MainUIEvent.EVENT_ZOOM_BAR_EXPANDED);

            ((AppUIBoldTextView) binding.divider).setTextColor(Color.parseColor("#FFD953"));
            ((AppUIBoldTextView) binding.divider).setBackgroundResource(R.drawable.shape_zoom_bar_active_bg);
            ((RelativeLayout) binding.first).setVisibility(View.VISIBLE);
            // Every expand restarts the 5 second countdown.
            scheduleAutoHide();
        }
    }
}
