/*
 * Performs one UI setup or reset step per type: filling in the billing price, refreshing HDR
 * indicators, clearing an edit screen's pending action, reporting a camera feature state change,
 * ending the preview's switching drawing, or building the filter menu. BillingCallback posts type
 * 0 to the main thread after billing connects. The filter menu case collects the filters of every
 * group that has a list into one list. It then sets up a horizontal filter RecyclerView, a
 * horizontal group RecyclerView and the intensity seek bar, wiring each callback back to the
 * layout.
 */
package app.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.view.FilterMenuLayout;

import app.billing.FilterRepository;
import app.billing.PurchaseManager;
import app.callback.UiActionRunnable;
import app.camera.listener.FilterScrollListener;
import app.camera.listener.FilterSeekBarListener;
import id.CameraFeatures;
import app.edit.op.FilterGroupSelectListener;
import app.edit.op.MenuCallback;
import app.filter.ui.FilterAdapter;
import app.filter.ui.FilterGroupAdapter;
import app.camera.engine.CameraConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A multi-purpose Runnable keyed by type. Type 0 expects a BillingCallback, 1 an
 * HDRPreviewActivity, 2 an EditActivity, 3 CameraFeatures, 4 a CameraConfig and any other a
 * FilterMenuLayout.
 */
public final class ViewSetupTask implements Runnable {
    public final int type;
    public final Object target;

    public ViewSetupTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BillingCallback callback = (BillingCallback) target;
                // The price is set only while the activity is still alive, because the task
                // arrives from the billing connection callback at an arbitrary time.
                if (!callback.activity.isActivityGone()) {
                    BillingActivity activity = callback.activity;
                    // This uses the same productType mapping as the purchase click: 0 is the
                    // one-time product and anything else the yearly subscription.
                    activity.binding.priceText.setText(PurchaseManager.Holder.INSTANCE.getPrice(activity.productType == 0
                            ? "com.risingcabbage.hd.camera.removeads" : "com.risingcabbage.hd.camera.adsyearly"));
                }
                break;
            }
            case 1:
                ((HDRPreviewActivity) target).refreshIndicators();
                break;
            case 2:
                ((EditActivity) target).pendingAction = null;
                break;
            case 3:
                ((CameraFeatures) target).stateListener.onStateChanged(false);
                break;
            case 4: {
                CameraConfig controller = (CameraConfig) target;
                // A null session throws here, before the preview view is touched.
                Objects.requireNonNull(controller.session);
                controller.previewHolder.getView().setDrawSwitching(false);
                break;
            }
            default: {
                FilterMenuLayout layout = (FilterMenuLayout) target;
                int defaultIndex = FilterMenuLayout.DEFAULT_INDEX;
                Objects.requireNonNull(layout);

                FilterRepository repository = FilterRepository.getInstance();
                Objects.requireNonNull(repository);
                List<Filter> filters = new ArrayList<>();
                // Groups with null filter lists are skipped. The flattened list keeps group order,
                // then filter order, so filter positions run continuously across all groups.
                for (FilterGroup group : repository.getFilterGroups()) {
                    if (group.filters != null) {
                        filters.addAll(group.filters);
                    }
                }
                List<FilterGroup> groups = FilterRepository.getInstance().getFilterGroups();
                layout.getContext();
                layout.filterLayoutManager = new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, false);
                Context context = layout.getContext();
                layout.filterAdapter = new FilterAdapter(context);
                layout.filterAdapter.setItems(filters);
                FilterAdapter adapter = layout.filterAdapter;
                // Item choices go to MenuCallback type 2 and selection to UiActionTask 7. Download
                // failures go to ActionRunnable type 4, which shows the failure tip and schedules
                // DispatchRunnable3 type 2 after 2000 ms.
                adapter.listener = new MenuCallback(layout, 2);
                adapter.onSelectedCallback = new app.clicks.UiActionTask(7, layout);
                adapter.onDownloadFailedCallback = new ActionRunnable(layout, 4);
                layout.binding.rvFilter.setLayoutManager(layout.filterLayoutManager);
                layout.binding.rvFilter.setAdapter(layout.filterAdapter);
                // Passing null turns off RecyclerView item animations, so item changes redraw at
                // once.
                layout.binding.rvFilter.setItemAnimator(null);
                RecyclerView filterRecycler = layout.binding.rvFilter;
                Objects.requireNonNull(adapter);
                filterRecycler.addItemDecoration(new app.filter.ui.FilterItemDecoration(adapter));
                layout.binding.rvFilter.addOnScrollListener(new FilterScrollListener(layout));
                layout.getContext();
                layout.groupAdapter = new FilterGroupAdapter();
                // The group list comes from a second getFilterGroups() call on the same singleton.
                // Group choices go to FilterGroupSelectListener and selection to UiActionRunnable
                // type 8.
                layout.groupAdapter.setItems(groups);
                FilterGroupAdapter groupAdapter = layout.groupAdapter;
                groupAdapter.listener = new FilterGroupSelectListener(layout);
                groupAdapter.onSelectedCallback = new UiActionRunnable(layout, 8);

                RecyclerView groupRecycler = layout.binding.rvFilterGroup;
                layout.getContext();
                groupRecycler.setLayoutManager(new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, false));
                layout.binding.rvFilterGroup.setAdapter(layout.groupAdapter);
                layout.binding.rvFilterGroup.setItemAnimator(null);
                // Seek bar intensity changes go to FilterSeekBarListener, bound to this layout.
                layout.binding.sbIntensity.setOnSeekBarChangeListener(new FilterSeekBarListener(layout));
                break;
            }
        }
    }
}
