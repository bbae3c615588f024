/*
 * Builds the slow shutter panel, which has a mode tab and a length tab, each opening a horizontal
 * option list beneath them. The constructor finds the required views and throws a
 * NullPointerException naming the first one missing. It then binds click handlers and sets up both
 * lists with adapters whose selection is taken from CameraSettings. Tapping an unselected tab
 * closes any open list, shows that tab's list scrolled to its selected option, and starts a five
 * second timer. When the timer fires, it posts an ActionRunnable for this layout to the main
 * thread. Tapping the tab that is already open only closes the panel. The update methods re-read
 * settings to refresh both a list's selection and its tab's label.
 */
package com.prilaren.zendavo.function.slow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ThreadUtils;
import app.analytics.ViewAnimator;
import app.analytics.ViewUtils;
import app.billing.CameraSettings;
import app.camera.CameraUtils;
import app.camera2.ActionRunnable;
import app.dispatch.ListenerAdapter;
import app.ui.binding.SlowShutterBinding;
import app.ui.selector.IntegerOptionAdapter;
import app.ui.selector.StringOptionAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.exoplayer2.a.n0_2;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.risingcabbage.hd.camera.R;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SlowShutterLayout extends RelativeLayout {

    public static final int INITIAL_INDEX = 0;
    public final Context context;
    /**
     * Holds the current auto-hide timer, which is replaced on each scheduleAutoHide and cancelled
     * when the panels are reset.
     */
    public Timer hideTimer;
    public StringOptionAdapter modeAdapter;
    public IntegerOptionAdapter lengthAdapter;
    public SlowShutterBinding binding;

    public SlowShutterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slow_shutter, this);
        // missingId moves ahead of each lookup so the exception at the end names the first view
        // that came back null.
        int missingId = R.id.ll_tl_tabs;
        LinearLayout tabsLayout = (LinearLayout) CameraUtils.findViewRecursive(this, R.id.ll_tl_tabs);
        if (tabsLayout != null) {
            missingId = R.id.rl_slow;
            RelativeLayout slowLayout = (RelativeLayout) CameraUtils.findViewRecursive(this, R.id.rl_slow);
            if (slowLayout != null) {
                missingId = R.id.rv_slow_length;
                NoItemAnimationRecyclerView slowLengthList = (NoItemAnimationRecyclerView) CameraUtils.findViewRecursive(this, R.id.rv_slow_length);
                if (slowLengthList != null) {
                    missingId = R.id.rv_slow_mode;
                    NoItemAnimationRecyclerView slowModeList = (NoItemAnimationRecyclerView) CameraUtils.findViewRecursive(this, R.id.rv_slow_mode);
                    if (slowModeList != null) {
                        missingId = R.id.tab_slow_length;
                        ProModeMenuItemView slowLengthTab = (ProModeMenuItemView) CameraUtils.findViewRecursive(this, R.id.tab_slow_length);
                        if (slowLengthTab != null) {
                            missingId = R.id.tab_slow_mode;
                            ProModeMenuItemView slowModeTab = (ProModeMenuItemView) CameraUtils.findViewRecursive(this, R.id.tab_slow_mode);
                            if (slowModeTab != null) {
                                missingId = R.id.tl_bg_view;
                                RadiusView tabsBackground = (RadiusView) CameraUtils.findViewRecursive(this, R.id.tl_bg_view);
                                if (tabsBackground != null) {
                                    this.binding = new SlowShutterBinding(
                                            tabsLayout,
                                            slowLayout,
                                            slowLengthList,
                                            slowModeList,
                                            slowLengthTab,
                                            slowModeTab,
                                            tabsBackground
                                    );
                                    ButterKnife.bind(this, this);

                                    // Orientation 0 is horizontal, and the layout is not reversed.
                                    LinearLayoutManager modeLayoutManager = new LinearLayoutManager(context, 0, false);
                                    // The mode options are the titles for indexes 0 and 1, so
                                    // updateModeList matches the stored mode by its title.
                                    modeAdapter = new StringOptionAdapter(Arrays.asList(getTabTitle(0), getTabTitle(1)));
                                    binding.rvSlowMode.setAdapter(modeAdapter);
                                    binding.rvSlowMode.setLayoutManager(modeLayoutManager);
                                    modeAdapter.listener = new ListenerAdapter(this);
                                    // Runs after the adapter is installed, so the stored mode can
                                    // be marked in the list and shown on the tab.
                                    updateModeList();

                                    LinearLayoutManager llmanager = new LinearLayoutManager(context, 0, false);
                                    // The length options are the integers 0 to 4, and the stored
                                    // length is selected by value.
                                    lengthAdapter = new IntegerOptionAdapter(Arrays.asList(0, 1, 2, 3, 4));
                                    binding.rvSlowLength.setAdapter(lengthAdapter);
                                    binding.rvSlowLength.setLayoutManager(llmanager);
                                    lengthAdapter.listener = new n0_2(this);
                                    updateLengthList();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Title of the mode tab at the given index, or an empty string for other indexes.
     */
    public final String getTabTitle(int index) {
        if (index == 0) {
            return App.appContext.getString(R.string.slow_shutter_tab_light);
        }else if(index == 1){
            return App.appContext.getString(R.string.slow_shutter_tab_slow);
        }
        return "";
    }

    /**
     * Only acts while ViewUtils.anyVisible reports the container; in that case it cancels any
     * pending auto-hide, deselects both tabs, and hides the container along with both lists.
     */
    public final void resetPanels() {
        if (ViewUtils.anyVisible(binding.rlSlow)) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            ViewUtils.setSelectedAll(false, binding.tabSlowMode, binding.tabSlowLength);
            ViewUtils.setInvisibleAll(binding.rlSlow, binding.rvSlowMode, binding.rvSlowLength);
        }
    }

    /**
     * Cancels any earlier timer, so only the most recently opened tab can trigger the delayed
     * action, which runs 5000 ms later.
     */
    public final void scheduleAutoHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        // Kept in a local variable, so the task cancels its own timer even if hideTimer has been
        // replaced by then.
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public final void run () {
                // This is the only task on this timer, so its thread is ended once it has run.
                timer.cancel();
                // Timer tasks run on the timer's own thread, so the follow-up is posted to the
                // main thread.
                ThreadUtils.postOnMain(new ActionRunnable(SlowShutterLayout.this, 2));
            }
        }, 5000);
    }

    /**
     * A stored length of 0 switches the tab to type 3 with an icon; any other length uses type 0
     * with the text from getShutterTimeText.
     */
    public final void updateLengthTab() {
        int length = CameraSettings.getInstance().getSlowShutterLength();
        if (length != 0) {//0为无限长
            binding.tabSlowLength.setType(0);
            binding.tabSlowLength.setParamValue(CameraSettings.getShutterTimeText(length));
        } else {
            binding.tabSlowLength.setType(3);
            binding.tabSlowLength.setIconBelow(R.drawable.selector_icon_infinity);//无限长
        }
    }

    /**
     * Selects the stored length in the list and then refreshes the tab, so both show the same
     * value.
     */
    public final void updateLengthList() {
        lengthAdapter.setSelectedItem(CameraSettings.getInstance().getSlowShutterLength(), true);
        updateLengthTab();
    }

    public final void updateModeTab() {
        // The mode tab always uses the text style (type 0), labelled by getSlowShutterLabel for
        // the stored mode.
        binding.tabSlowMode.setType(0);
        binding.tabSlowMode.setParamValue(CameraSettings.getSlowShutterLabel(CameraSettings.getInstance().getSlowShutterMode()));
    }

    public final void updateModeList() {
        // The stored mode index is turned into its title; an index other than 0 or 1 yields an
        // empty string, which is not one of the list's items.
        modeAdapter.setSelectedItem(getTabTitle(CameraSettings.getInstance().getSlowShutterMode()), true);
        updateModeTab();
    }

    @OnClick({R.id.tab_slow_mode, R.id.tab_slow_length})
    public void onClickTimeSlow(View v) {

        // Read before resetPanels, which deselects both tabs. So tapping the open tab just closes
        // the panel, while tapping the other tab switches to its list.
        boolean selected = v.isSelected();
        resetPanels();
        if (!selected) {
            // Every opening restarts the five second countdown.
            scheduleAutoHide();
            int id = v.getId();
            v.setSelected(true);
            binding.rlSlow.setVisibility(VISIBLE);
            if (id == R.id.tab_slow_mode) {
                binding.rvSlowMode.setVisibility(VISIBLE);
                // Brings the currently selected mode into view so that it is centred in the list.
                ViewAnimator.scrollToPositionCentered(binding.rvSlowMode, modeAdapter.getSelectedPosition(), false, 0);
            } else if (id == R.id.tab_slow_length) {
                binding.rvSlowLength.setVisibility(VISIBLE);
                ViewAnimator.scrollToPositionCentered(binding.rvSlowLength, lengthAdapter.getSelectedPosition(), false, 0);
            }
        }
    }
}
