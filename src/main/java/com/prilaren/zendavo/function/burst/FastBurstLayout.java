/*
 * A camera burst-settings panel with three tabs: timer, shot count and interval. Each tab opens a
 * row of options. Tapping a tab shows its row plus a background and a click mask. Tapping the same
 * tab again, tapping the mask, or five seconds without input closes it through resetTabs. Choosing
 * an option selects that view, writes its list index to the shared CameraSettings preferences and
 * updates the tab's value label; these stored indices are read back in the constructor and each
 * time a tab opens. Auto-hide runs on a java.util.Timer thread and posts to the main thread before
 * touching views.
 */
package com.prilaren.zendavo.function.burst;

import app.camera.CameraUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import app.analytics.ThreadUtils;
import app.analytics.ViewUtils;
import app.billing.CameraSettings;
import binding.FastBurstBinding;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 爆发拍摄
 */
public class FastBurstLayout extends RelativeLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the tabs, option rows, background and masks found in the constructor; every method
     * reaches those views through it rather than looking them up again.
     */
    public FastBurstBinding burstViews;
    /**
     * Kept for resolving the localized labels used for the infinity count and the no-interval
     * speed.
     */
    public final Context context;

    /**
     * Filled by ButterKnife.bind in the constructor. The order of IDs here defines the index
     * stored as BurstTimerMode and must match the labels in refreshTimerView: tv_timer_15s is
     * index 3 and is shown as "15s".
     */
    @BindViews({
            R.id.tv_timer_0s,
            R.id.tv_timer_3s,
            R.id.tv_timer_5s,
            R.id.tv_timer_15s,
            R.id.tv_timer_30s
    })
    public List<View> tvTimerList;


    /**
     * The same ordering rule holds for BurstNum: index 5 is the infinity image, which
     * refreshNumView labels with the fast_burst_inf string.
     */
    @BindViews({
            R.id.tv_num_3,
            R.id.tv_num_5,
            R.id.tv_num_10,
            R.id.tv_num_25,
            R.id.tv_num_50,
            R.id.tv_num_infinity
    })
    public List<View> tvNumList;

    /**
     * The same ordering rule holds for BurstSpeed: index 0 is tv_speed_none, labelled with
     * fast_burst_none, and index 1 is "0.5s".
     */
    @BindViews({
            R.id.tv_speed_none,
            R.id.tv_speed_0_5s,
            R.id.tv_speed_1s,
            R.id.tv_speed_3s,
            R.id.tv_speed_5s,
            R.id.tv_speed_10s
    })
    public List<View> tvSpeedList;

    /**
     * The pending auto-hide timer, or null before the first one is scheduled; it is cancelled and
     * replaced on each scheduleAutoHide so a new interaction restarts the countdown.
     */
    public Timer autoHideTimer;

    /**
     * Passes a default style attribute of 0. The steps must run in order: inflate the layout,
     * locate and check the required views, build the binding, bind ButterKnife, and only then
     * apply saved settings, because the setFB methods need both the binding and the bound lists.
     */
    public FastBurstLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;
        // Inflating with this as root attaches the layout's children under this view, which is
        // where the recursive lookups below search.
        LayoutInflater.from(context).inflate(R.layout.layout_fast_burst, this);

        //view binding
        ConstraintLayout clTabs = (ConstraintLayout) CameraUtils.findViewRecursive(this, R.id.cl_tabs);
        // Each lookup fails fast with the resource name of the missing ID, so a layout edit that
        // drops a view surfaces at construction instead of as a later null dereference.
        if (clTabs == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.cl_tabs));
        }
        LinearLayout llNum = (LinearLayout) CameraUtils.findViewRecursive(this, R.id.ll_num);
        if (llNum == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.ll_num));
        }
        LinearLayout llSpeed = (LinearLayout) CameraUtils.findViewRecursive(this, R.id.ll_speed);
        if (llSpeed == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.ll_speed));
        }
        LinearLayout llTimer = (LinearLayout) CameraUtils.findViewRecursive(this, R.id.ll_timer);
        if (llTimer == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.ll_timer));
        }
        RelativeLayout rlContent = (RelativeLayout) CameraUtils.findViewRecursive(this, R.id.rl_content);
        if (rlContent == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.rl_content));
        }
        RelativeLayout rlParams = (RelativeLayout) CameraUtils.findViewRecursive(this, R.id.rl_params);
        if (rlParams == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.rl_params));
        }
        ProModeMenuItemView rlTabNum = (ProModeMenuItemView) CameraUtils.findViewRecursive(this, R.id.rl_tab_num);
        if (rlTabNum == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.rl_tab_num));
        }
        ProModeMenuItemView rlTabSpeed = (ProModeMenuItemView) CameraUtils.findViewRecursive(this, R.id.rl_tab_speed);
        if (rlTabSpeed == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.rl_tab_speed));
        }
        ProModeMenuItemView rlTabTimer = (ProModeMenuItemView) CameraUtils.findViewRecursive(this, R.id.rl_tab_timer);
        if (rlTabTimer == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.rl_tab_timer));
        }
        Space space1 = (Space) CameraUtils.findViewRecursive(this, R.id.space1);
        if (space1 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.space1));
        }
        Space space2 = (Space) CameraUtils.findViewRecursive(this, R.id.space2);
        if (space2 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.space2));
        }
        AppUIBoldTextView num10 = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_num_10);
        if (num10 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_10));
        }
        AppUIBoldTextView num25 = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_num_25);
        if (num25 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_25));
        }
        AppUIBoldTextView num3 = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_num_3);
        if (num3 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_3));
        }
        AppUIBoldTextView num5 = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_num_5);
        if (num5 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_5));
        }
        AppUIBoldTextView num50 = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_num_50);
        if (num50 == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_50));
        }
        ImageView numInfinity = (ImageView) CameraUtils.findViewRecursive(this, R.id.tv_num_infinity);
        if (numInfinity == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_num_infinity));
        }
        AppUIBoldTextView speed0_5s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_0_5s);
        if (speed0_5s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_0_5s));
        }
        AppUIBoldTextView speed10s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_10s);
        if (speed10s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_10s));
        }
        AppUIBoldTextView speed1s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_1s);
        if (speed1s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_1s));
        }
        AppUIBoldTextView speed3s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_3s);
        if (speed3s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_3s));
        }
        AppUIBoldTextView speed5s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_5s);
        if (speed5s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_5s));
        }
        AppUIBoldTextView speedNone = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_speed_none);
        if (speedNone == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_speed_none));
        }
        AppUIBoldTextView timer0s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_timer_0s);
        if (timer0s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_timer_0s));
        }
        AppUIBoldTextView timer15s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_timer_15s);
        if (timer15s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_timer_15s));
        }
        AppUIBoldTextView timer30s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_timer_30s);
        if (timer30s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_timer_30s));
        }
        AppUIBoldTextView timer3s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_timer_3s);
        if (timer3s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_timer_3s));
        }
        AppUIBoldTextView timer5s = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_timer_5s);
        if (timer5s == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.tv_timer_5s));
        }
        View viewBackground = CameraUtils.findViewRecursive(this, R.id.view_background);
        if (viewBackground == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.view_background));
        }
        View viewClickMask = CameraUtils.findViewRecursive(this, R.id.view_click_mask);
        if (viewClickMask == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.view_click_mask));
        }
        View viewTimerMask = CameraUtils.findViewRecursive(this, R.id.view_timer_mask);
        if (viewTimerMask == null) {
            throw new NullPointerException("Missing required view with ID: "+getResources().getResourceName(R.id.view_timer_mask));
        }

        burstViews = new FastBurstBinding(
                llNum,
                llSpeed,
                llTimer,
                rlContent,
                rlTabNum,
                rlTabSpeed,
                rlTabTimer,
                viewBackground,
                viewClickMask,
                viewTimerMask
        );

        // Binds the three option lists and the click handlers below; it needs the inflated
        // hierarchy, so it cannot move above the inflate call.
        ButterKnife.bind(this, this);

        burstViews.timerTab.hideLine();
        burstViews.numTab.hideLine();
        burstViews.speedTab.hideLine();

        // Re-applies the stored indices to highlight the matching options and set each tab's value
        // label; this also writes the same values back to preferences.
        setFBTimer(CameraSettings.getInstance().getBurstTimerMode());
        setFBNum(CameraSettings.getInstance().getBurstNum());
        setFBSpeed(CameraSettings.getInstance().getBurstSpeed());
    }

    /**
     * Closes whichever panel is open by deselecting all three tabs and hiding every option row
     * together with the background and the click mask. It is called before opening a tab, on a
     * mask tap and from the auto-hide timer.
     */
    public final void resetTabs() {
        ViewUtils.setSelectedAll(false, burstViews.timerTab, burstViews.numTab, burstViews.speedTab);
        ViewUtils.setVisibilityAll(View.INVISIBLE, burstViews.timerList, burstViews.numList, burstViews.speedList);
        burstViews.viewBackground.setVisibility(View.INVISIBLE);
        burstViews.viewClickMask.setVisibility(View.INVISIBLE);
    }

    /**
     * Restarts a five-second (5000 ms) countdown after which the open panel is closed.
     */
    public final void scheduleAutoHide() {
        // Cancelling the old timer drops its pending task, so repeated taps keep pushing the close
        // back rather than letting an earlier deadline fire.
        if (null != autoHideTimer) {
            autoHideTimer.cancel();
        }

        // Captured as a local so the task cancels the timer it belongs to even if autoHideTimer
        // has since been replaced.
        final Timer timer = new Timer();
        autoHideTimer = timer;
        autoHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is the only task on this timer, so its thread is ended once it has run.
                timer.cancel();
                // This check runs on the timer thread; if the panel is not visible, nothing is
                // posted.
                if (FastBurstLayout.this.getVisibility() != View.VISIBLE) {
                    return;
                }
                // View changes must happen on the main thread, so resetTabs is posted there
                // instead of called directly.
                ThreadUtils.postOnMain(() -> resetTabs());
            }
        }, 5000);
    }

    @OnClick({
            R.id.rl_tab_speed,
            R.id.rl_tab_timer,
            R.id.rl_tab_num
    })
    public void onClickRlTabs(View v) {
        // Read before resetTabs, which clears every tab's selected state; a tab that was already
        // open is therefore just closed, so a second tap toggles it shut.
        boolean selected = v.isSelected();

        resetTabs();
        if (!selected) {
            v.setSelected(true);

            // Example: tapping rl_tab_num makes only numList visible, while timerList and
            // speedList stay hidden.
            int id = v.getId();
            burstViews.timerList.setVisibility(id == R.id.rl_tab_timer ? View.VISIBLE : View.INVISIBLE);
            burstViews.numList.setVisibility(id == R.id.rl_tab_num ? View.VISIBLE : View.INVISIBLE);
            burstViews.speedList.setVisibility(id == R.id.rl_tab_speed ? View.VISIBLE : View.INVISIBLE);

            burstViews.viewBackground.setVisibility(View.VISIBLE);
            burstViews.viewClickMask.setVisibility(View.VISIBLE);

            // Re-reading the stored setting when a row opens makes its highlight and label match
            // the value in preferences.
            if (id == R.id.rl_tab_timer) {
                setFBTimer(CameraSettings.getInstance().getBurstTimerMode());
            } else if (id == R.id.rl_tab_num) {
                setFBNum(CameraSettings.getInstance().getBurstNum());
            } else if (id == R.id.rl_tab_speed) {
                setFBSpeed(CameraSettings.getInstance().getBurstSpeed());
            }

            // Opening a panel starts the five-second auto-close.
            scheduleAutoHide();
        }
    }

    @OnClick({
            R.id.tv_timer_0s,
            R.id.tv_timer_3s,
            R.id.tv_timer_5s,
            R.id.tv_timer_15s,
            R.id.tv_timer_30s
    })
    public void onClickTvTimers(View v) {
        // The index comes from the tvTimerList order, not from the view ID, so tv_timer_5s gives
        // 2. Each option tap also restarts the auto-hide countdown, keeping the row open while the
        // user is choosing.
        int i = tvTimerList.indexOf(v);

        setFBTimer(i);

        scheduleAutoHide();
    }

    @OnClick({
            R.id.tv_num_3,
            R.id.tv_num_5,
            R.id.tv_num_10,
            R.id.tv_num_25,
            R.id.tv_num_50,
            R.id.tv_num_infinity
    })
    public void onClickTvNums(View v) {
        // Example: tv_num_25 gives index 3, which is stored as BurstNum 3 and shown as "25".
        int i = tvNumList.indexOf(v);

        setFBNum(i);

        scheduleAutoHide();
    }

    @OnClick({
            R.id.tv_speed_none,
            R.id.tv_speed_0_5s,
            R.id.tv_speed_1s,
            R.id.tv_speed_3s,
            R.id.tv_speed_5s,
            R.id.tv_speed_10s
    })
    public void onClickTvSpeeds(View v) {
        // Example: tv_speed_1s gives index 2, which is stored as BurstSpeed 2 and shown as "1s".
        int i = tvSpeedList.indexOf(v);

        setFBSpeed(i);

        scheduleAutoHide();
    }

    /**
     * Updates the row and label first, then saves the index under BurstTimerMode; the index is
     * stored, not a number of seconds. requireNonNull makes sure the singleton exists before its
     * static preferences are used.
     */
    public void setFBTimer(int i) {
        refreshTimerView(i);
        Objects.requireNonNull(CameraSettings.getInstance());
        CameraSettings.preferences.putInt("BurstTimerMode", i);
    }

    /**
     * Same pattern for the shot count, stored under BurstNum, where index 5 is the infinity
     * option.
     */
    public void setFBNum(int i) {
        refreshNumView(i);
        Objects.requireNonNull(CameraSettings.getInstance());
        CameraSettings.preferences.putInt("BurstNum", i);
    }

    /**
     * Same pattern for the interval, stored under BurstSpeed, where index 0 is the no-interval
     * option.
     */
    public void setFBSpeed(int i) {
        refreshSpeedView(i);
        Objects.requireNonNull(CameraSettings.getInstance());
        CameraSettings.preferences.putInt("BurstSpeed", i);
    }

    /**
     * Deselects every option, selects the one at index and writes the matching text into the timer
     * tab. Index must lie in 0..4, since tvTimerList.get throws for any other value before a label
     * is chosen.
     */
    public final void refreshTimerView(int index) {
        for (View v : tvTimerList) {
            v.setSelected(false);
        }

        tvTimerList.get(index).setSelected(true);
        burstViews.timerTab.setParamValue(
                index == 0 ? "0s"
                        : index == 1 ? "3s"
                        : index == 2 ? "5s"
                        : index == 3 ? "15s"
                        : index == 4 ? "30s"
                        : "0s");
    }

    /**
     * Same approach for the count row; index must lie in 0..5, and index 5 takes its label from a
     * localized string through context.
     */
    public final void refreshNumView(int index) {
        for (View v : tvNumList) {
            v.setSelected(false);
        }
        tvNumList.get(index).setSelected(true);
        burstViews.numTab.setParamValue(
                index == 0 ? "3"
                        : index == 1 ? "5"
                        : index == 2 ? "10"
                        : index == 3 ? "25"
                        : index == 4 ? "50"
                        : index == 5 ? context.getString(R.string.fast_burst_inf)
                        : "3");
    }

    /**
     * Same approach for the speed row; index must lie in 0..5, and index 0 takes its label from
     * the fast_burst_none string.
     */
    public final void refreshSpeedView(int index) {
        for (View v : tvSpeedList) {
            v.setSelected(false);
        }
        tvSpeedList.get(index).setSelected(true);
        burstViews.speedTab.setParamValue(
                index == 0 ? context.getString(R.string.fast_burst_none)
                        : index == 1 ? "0.5s"
                        : index == 2 ? "1s"
                        : index == 3 ? "3s"
                        : index == 4 ? "5s"
                        : index == 5 ? "10s"
                        : context.getString(R.string.fast_burst_none));
    }

    /**
     * The mask is made visible only when a tab opens, so a tap on it closes the open row the same
     * way a second tap on the tab does.
     */
    @OnClick(R.id.view_click_mask)
    public void onClickViewClickMask() {
        resetTabs();
    }
}
