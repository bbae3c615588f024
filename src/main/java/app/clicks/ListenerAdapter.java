/*
 * Adapts one object to three callback interfaces, with kind choosing what onItemSelected does and
 * on holding the target. Kind 1 forwards a selected Request2 to a settings popup's callback. Every
 * other kind applies a selected Filter to a FilterMenuLayout, updating analytics, a usage flag,
 * the group strip, the intensity bar and the layout's listener. onAction ignores kind and finishes
 * the billing activity.
 */
package app.clicks;

import android.os.Bundle;


import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;

import app.analytics.Analytics;
import app.billing.AppState;
import app.billing.FilterManager;
import app.billing.FunctionMode;
import app.camera.support.ViewAnimUtils;
import app.data.Request2;
import app.dialog.InfoDialog;
import app.config.SharedConfig;
import app.task.FilterRunnable;
import app.filter.ui.FilterGroupAdapter;
import app.ui.adapter2.SelectableListAdapter;
import camera.gesture.ResultCallback;

import java.util.HashMap;

public final class ListenerAdapter implements InfoDialog.ActionListener, SelectableListAdapter.ItemSelectListener, app.filter.ui.SingleSelectAdapter.OnItemSelectedListener {

    /**
     * 1 routes selections to the settings popup; any other value routes them to filter selection.
     */
    public final int kind;
    /**
     * Settings popup, filter menu or billing activity, depending on which callback is invoked.
     */
    public final Object on;

    public ListenerAdapter(int kind, Object on) {
        this.kind = kind;
        this.on = on;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        Object target = this.on;
        switch (this.kind) {
            case 1: {
                Request2 request = (Request2) item;
                ResultCallback<Request2> callback = ((SettingBottomPopLayout) target).selectCallback;
                if (callback != null) {
                    callback.onResult(request);
                }
                return;
            }
            default: {
                Filter filter = (Filter) item;
                FilterMenuLayout layout = (FilterMenuLayout) target;
                // Stored even when filter is null, which clears the selection; the null case then
                // skips to the layout listener.
                FilterManager.getInstance().selectedFilter = filter;
                if (filter != null) {
                    // Analytics are skipped in panorama, burst, iphone and low-light modes.
                    if (!FunctionMode.isPanoramaMode() && !FunctionMode.isBurstMode() && !FunctionMode.isIphoneMode() && !app.billing.CameraSettings.isLowLightEnabled()) {
                        Analytics.logEvent("滤镜_应用", "1.3.3");
                        Analytics.logEvent("滤镜_应用_" + filter.categoryName, "1.3.3");
                    }

                    String categoryName = filter.categoryName;
                    // Marks the filter's category as used in the app_state store. It then redraws
                    // the first group whose name equals that category.
                    SharedConfig.getInstance().getStore("app_state").putBoolean(categoryName + "_used", true);
                    FilterGroupAdapter groupAdapter = layout.groupAdapter;
                    String selectedCategory = filter.categoryName;
                    if (groupAdapter.getItemCount() > 0) {
                        for (int index = 0; index < groupAdapter.items.size(); index++) {
                            String name = groupAdapter.items.get(index).name;
                            if (name != null && name.equals(selectedCategory)) {
                                groupAdapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }

                    float defaultProgress;
                    // Default intensity is 0.8 for ClassicCam and Cinematic and 0.6 for every
                    // other category.
                    if (!"ClassicCam".equals(filter.categoryName) && !"Cinematic".equals(filter.categoryName)) {
                        defaultProgress = 0.6F;
                    } else {
                        defaultProgress = 0.8F;
                    }

                    HashMap progressMap = layout.filterIntensities;
                    // The default is stored only the first time a filter name is seen, so a
                    // remembered intensity survives later selections until the map is cleared.
                    if (!progressMap.containsKey(filter.name)) {
                        progressMap.put(filter.name, defaultProgress);
                    }

                    Float savedProgress = (Float) progressMap.get(filter.name);
                    float progress = savedProgress != null ? savedProgress.floatValue() : defaultProgress;

                    // Scales the 0 to 1 intensity to seek bar units: 0.6 becomes 60 and 0.8
                    // becomes 80.
                    layout.binding.sbIntensity.setProgress((int) (progress * 100.0F));
                    ViewAnimUtils.centerItem(position, 0, layout.binding.rvFilter, true);
                    FilterGroupAdapter currentGroupAdapter = layout.groupAdapter;
                    if (currentGroupAdapter != null) {
                        // Moves the group strip to the filter's category, then runs the group
                        // adapter's selection callback, which DispatchTask kind 9 sets to
                        // FilterRunnable kind 9.
                        currentGroupAdapter.selectGroup(currentGroupAdapter.findGroupByName(filter.categoryName), false);
                        Runnable selectionListener = layout.groupAdapter.onSelectedCallback;
                        if (selectionListener != null) {
                            selectionListener.run();
                        }
                    }

                    // The menu opens automatically only while AppState reports first use of
                    // filters.
                    if (AppState.AppStateHolder.INSTANCE.isFirstTime("isFirstUseFilter")) {
                        layout.showMenu();
                    }
                }

                // Reached for null filters too, so the layout's listener can receive null.
                ResultCallback<Filter> selectListener = layout.selectListener;
                if (selectListener != null) {
                    selectListener.onResult(filter);
                }
                return;
            }
        }
    }

    @Override
    public void onAction() {
        ((CBillingActivity) this.on).finish();
    }
}
