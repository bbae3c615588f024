/*
 * Shared callback whose behaviour is chosen by the type passed in. Type 2 handles a filter chosen
 * in the filter menu, and every other type handles a photo-mode choice in the top bar. Swipe
 * releases always treat the target as CameraFeatures. The target is stored as Object and cast per
 * branch, so the type must match the view given. The filter branch stores the selection, logs
 * analytics, marks the category as used, restores a per-filter intensity, syncs the group list and
 * finally forwards the filter to the menu's listener.
 */
package app.edit.op;



import app.analytics.ViewAnimator;
import app.filter.ui.FilterGroupAdapter;
import app.filter.ui.SingleSelectAdapter;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.analytics.Analytics;

import id.CameraFeatures;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.billing.CameraSettings;
import app.billing.BillingPrefs;
import app.billing.FilterRepository;
import app.billing.FunctionModeManager;

import app.camera.menu.MoreOptionsAdapter;

import camera.gesture.ResultCallback;

import app.config.SharedConfig;

import app.gesture.FrameRateMeter;

public final class MenuCallback implements FrameRateMeter.RateListener, SingleSelectAdapter.OnItemSelectedListener {

    /**
     * Selects the branch in onItemSelected; only 2 is special, and every other value takes the
     * photo-mode path.
     */
    public final int type;
    public final Object target;

    public MenuCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onItemSelected(int pos, Object t) {
        switch (this.type) {
            default: {
                TopBarMenuLayout view = (TopBarMenuLayout) this.target;
                int intValue = ((Integer) t).intValue();
                LinkedHashMap linkedHashMap = TopBarMenuLayout.photoSizeIcons;
                Objects.requireNonNull(view);
                int photoMode = CameraSettings.getInstance().getPhotoMode();
                boolean z = photoMode == 4 || photoMode == 5;
                // modes 4 and 5 form their own group; switching in or out of it needs a UI refresh
                boolean modeGroupChanged = z ^ (intValue == 4 || intValue == 5);
                CameraSettings.getInstance().isLowLightEnabled();
                CameraSettings instance3 = CameraSettings.getInstance();
                Objects.requireNonNull(instance3);
                // Values 4 and 5 are saved as 0 in photoMode, while photoModePro always keeps the
                // real value, so photoMode never receives 4 or 5 from here.
                if (!(intValue == 4 || intValue == 5)) {
                    CameraSettings.prefs.putInt("photoMode", intValue);
                } else {
                    CameraSettings.prefs.putInt("photoMode", 0);
                }
                CameraSettings.prefs.putInt("photoModePro", intValue);
                if (modeGroupChanged) {
                    view.updateModeViews();
                    cameraoptions.SettingsAdapter moreOptionsAdapter = view.featureAdapter;
                    if (moreOptionsAdapter != null) {
                        // Item 6 of the feature adapter is redrawn only when the mode group flips.
                        moreOptionsAdapter.notifyItemChanged(6);
                    }
                }
                MainActivity mainActivity = view.mainActivity;
                if (mainActivity != null) {
                    // Settings are applied whether or not the group changed, as long as an
                    // activity is attached.
                    mainActivity.applyCameraSettings(false);
                    return;
                }
                return;
            }
            case 2: {
                FilterMenuLayout view2 = (FilterMenuLayout) this.target;
                Filter filter = (Filter) t;
                int i4 = FilterMenuLayout.DEFAULT_INDEX;
                Objects.requireNonNull(view2);
                // The selection is stored even when filter is null, and the listener below is
                // still called with null.
                FilterRepository.getInstance().selectedFilter = filter;
                if (filter != null) {
                    FunctionModeManager modeManager = FunctionModeManager.Holder.INSTANCE;
                    boolean anyModeFunctionOn = false;
                    // Analytics are skipped while slow shutter, timelapse, burst or HDR mode is
                    // active.
                    if (!modeManager.isSlowShutterMode() && !modeManager.isTimelapseMode() && !modeManager.isBurstMode() && !modeManager.isHdrMode()) {
                        anyModeFunctionOn = false;
                    } else {
                        anyModeFunctionOn = true;
                    }
                    if (!anyModeFunctionOn) {
                        Analytics.trackEvent("滤镜_应用", "1.3.3");
                        Analytics.trackEvent("滤镜_应用_" + filter.categoryName, "1.3.3");
                    }
                    // Marks the filter's category as used in the default config store, under the
                    // key category name plus "_used".
                    SharedConfig.getInstance().getDefaultStore().putBoolean(filter.categoryName + "_used", true);
                    FilterGroupAdapter filterGroupAdapter = view2.groupAdapter;
                    String str = filter.categoryName;
                    // Redraws only the first group whose name equals the filter's category.
                    if (filterGroupAdapter.getItemCount() > 0) {
                        for (int i5 = 0; i5 < filterGroupAdapter.items.size(); i5++) {
                            String name = filterGroupAdapter.items.get(i5).name;
                            if (name != null && name.equals(str)) {
                                filterGroupAdapter.notifyItemChanged(i5);
                                break;
                            }
                        }
                    }
                    // Intensity defaults to 0.8 for the ClassicCam and Cinematic categories and
                    // 0.6 for others. A stored value wins, and a first selection records the
                    // default so it persists. For example, a new Cinematic filter stores 0.8 and
                    // sets the seek bar to 80.
                    if ("ClassicCam".equals(filter.categoryName) || "Cinematic".equals(filter.categoryName)) {
                        float defaultStrength = 0.8f;
                        if (!view2.filterIntensities.containsKey(filter.name)) {
                            view2.filterIntensities.put(filter.name, Float.valueOf(defaultStrength));
                        }
                        float f = defaultStrength;
                        if (view2.filterIntensities.get(filter.name) != null) {
                            f = ((Float) view2.filterIntensities.get(filter.name)).floatValue();
                        }
                        view2.binding.sbIntensity.setProgress((int) (f * 100.0f));
                    } else {
                        float defaultStrength = 0.6f;
                        if (!view2.filterIntensities.containsKey(filter.name)) {
                            view2.filterIntensities.put(filter.name, Float.valueOf(defaultStrength));
                        }
                        float f2 = defaultStrength;
                        if (view2.filterIntensities.get(filter.name) != null) {
                            f2 = ((Float) view2.filterIntensities.get(filter.name)).floatValue();
                        }
                        view2.binding.sbIntensity.setProgress((int) (f2 * 100.0f));
                    }
                    // Centers the list on the adapter position reported by the selection.
                    ViewAnimator.scrollToPositionCentered(view2.binding.rvFilter, pos, true, 0);
                    FilterGroupAdapter filterGroupAdapter2 = view2.groupAdapter;
                    if (filterGroupAdapter2 != null) {
                        // Highlights the group for the filter's category, then runs the adapter's
                        // selection callback directly, if one is set.
                        filterGroupAdapter2.selectGroup(filterGroupAdapter2.findGroupByName(filter.categoryName), false);
                        Runnable runnable = view2.groupAdapter.onSelectedCallback;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    // The menu is shown only when consumeFlag returns true for the first-use key.
                    if (BillingPrefs.Holder.INSTANCE.consumeFlag("isFirstUseFilter")) {
                        view2.showMenu();
                    }
                }
                // The listener is notified last, after all menu state is updated.
                ResultCallback<Filter> callback2 = view2.selectListener;
                if (callback2 != null) {
                    callback2.onResult(filter);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onSwipeRelease(boolean z, float overrunX, float overrunY) {
        CameraFeatures view4 = (CameraFeatures) this.target;
        CameraFeatures cameraFeatures = CameraFeatures.INSTANCE;
        Objects.requireNonNull(view4);
        // Disables the feature view when the flag is set or either overrun reaches 160 in
        // magnitude. For example, overrunX = -170 disables it, while 100 and 150 with the flag
        // false leave it enabled.
        if (z || Math.abs(overrunX) >= 160.0f || Math.abs(overrunY) >= 160.0f) {
            view4.setEnabled(false);
        }
    }
}
