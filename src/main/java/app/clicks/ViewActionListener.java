/*
 * Routes clicks from several screens through one listener class: the actionId fixed at
 * construction picks both the type that target is cast to and what the click does, so each id must
 * be paired with a target of the matching type or the cast throws ClassCastException. Ids 0 to 4
 * handle the paywall purchase button, stopping a test export, dismissing a two-button dialog,
 * releasing the editor's render task and switching the panorama progress dialog to its generating
 * state. Every other id builds the slow-shutter duration chooser.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import album.ui.TwoButtonDialog;
import app.analytics.Analytics;
import app.billing.BillingManager;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.lifecycle.DeviceStatsTask;
import app.panorama.PanoramaProgressDialog;
import app.task.ClickCallbacks;
import app.task.DialogCallbacks;
import app.ui.adapter2.SelectableListAdapter;
import slowshutter.DurationAdapter;
import slowshutter.DurationItem;
import app.timelapse.GridSpacingDecoration;
import slowshutter.ShareHelper;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewActionListener implements View.OnClickListener {

    /**
     * Case selector read on every click; negative values and values above 4 all fall to the
     * default branch.
     */
    public final int actionId;
    public final Object target;

    public ViewActionListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                DEBillingActivity billingActivity = (DEBillingActivity) this.target;
                int defaultType = DEBillingActivity.DEFAULT_TYPE;
                // A second click within 200 ms is ignored, so one tap cannot start two purchase
                // flows.
                if (ClickThrottle.isDoubleClickWithin(200L)) break;
                // Nothing happens unless the yearly or the one-time option is selected; selected
                // is then true for yearly and false for one-time.
                if (!billingActivity.binding.yearlyButton.isSelected() && !billingActivity.binding.oneTimeButton.isSelected()) break;
                boolean selected = billingActivity.binding.yearlyButton.isSelected();
                billingActivity.updatePriceViews();
                // Queries the subscription state for both product IDs of the current group before
                // the purchase starts. productType 3 uses one pair and any other value uses the
                // other pair, which is the same pair the purchase below picks from.
                BillingManager.InstanceHolder.INSTANCE.checkSubscriptions(
                        Arrays.asList(
                                ((billingActivity.productType != 3) ? "com.risingcabbage.hd.camera.yearly2" : "com.risingcabbage.hd.camera.yearly1"),
                                (billingActivity.productType != 3) ? "com.risingcabbage.hd.camera.onetimepurchase3" : "com.risingcabbage.hd.camera.onetimepurchase2"),
                        new ClickCallbacks(2, billingActivity));
                BillingResultHandler callback = new BillingResultHandler(billingActivity, selected);
                String productId;
                // Yearly goes through the subscription purchase and one-time through the in-app
                // purchase, and both report to the same BillingResultHandler built with the
                // selection.
                if (selected) {
                    BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;
                    Activity activity = billingActivity;
                    if (billingActivity.productType == 3) {
                        productId = "com.risingcabbage.hd.camera.yearly1";
                    } else {
                        productId = "com.risingcabbage.hd.camera.yearly2";
                    }
                    billingManager.purchaseSubscription(activity, productId, callback);
                } else {
                    BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;
                    Activity activity = billingActivity;
                    if (billingActivity.productType == 3) {
                        productId = "com.risingcabbage.hd.camera.onetimepurchase2";
                    } else {
                        productId = "com.risingcabbage.hd.camera.onetimepurchase3";
                    }
                    billingManager.purchaseInApp(activity, productId, callback);
                }
                // Logs one click event for the group, then one event for the chosen option, all
                // with the same version tag.
                if (billingActivity.productType == 3) {
                    Analytics.logEvent("1.9内购测试_组二_点击continue", "1.9");
                    if (selected) {
                        Analytics.logEvent("1.9内购测试_组二_点击continue_年订阅", "1.9");
                    } else {
                        Analytics.logEvent("1.9内购测试_组二_点击continue_买断", "1.9");
                    }
                } else {
                    Analytics.logEvent("1.9内购测试_组三_点击continue", "1.9");
                    if (selected) {
                        Analytics.logEvent("1.9内购测试_组三_点击continue_年订阅", "1.9");
                    } else {
                        Analytics.logEvent("1.9内购测试_组三_点击continue_买断", "1.9");
                    }
                }
                break;
            case 1:
                TestExportActivity exportActivity = (TestExportActivity) this.target;
                // Only an existing export task is destroyed, after which start is re-enabled and
                // pause and cancel are disabled; with no task the click does nothing.
                if (exportActivity.exportTask != null) {
                    exportActivity.exportTask.destroy();
                    exportActivity.exportTask = null;
                    exportActivity.startButton.setEnabled(true);
                    exportActivity.pauseButton.setEnabled(false);
                    exportActivity.cancelButton.setEnabled(false);
                    break;
                }
                break;
            case 2:
                TwoButtonDialog dialog = (TwoButtonDialog) this.target;
                // The dialog is dismissed before its callback receives -1, so the callback runs
                // with the dialog already closed.
                dialog.dismiss();
                dialog.resultCallback.onResult(-1);
                break;
            case 3:
                EditActivity editActivity = (EditActivity) this.target;
                int noFlags = EditActivity.NO_FLAGS;
                editActivity.releaseRenderTask();
                break;
            case 4:
                PanoramaProgressDialog progressDialog = (PanoramaProgressDialog) this.target;
                // Switches the dialog to its generating message and hides the cancel button, then
                // runs the stored task when one is set.
                progressDialog.binding.messageText.setText(R.string.generate_panorama);
                progressDialog.binding.cancelButton.setVisibility(View.INVISIBLE);
                DeviceStatsTask task = progressDialog.cancelButton;
                if (task != null) {
                    task.run();
                    break;
                }
                break;
            default:
                ShareHelper shareHelper = (ShareHelper) this.target;
                Context context = shareHelper.getContext();
                // Five choices are built: four timed durations with values 1 to 4, and the
                // panorama entry with value 0.
                SelectableListAdapter adapter = new DurationAdapter();
                List<DurationItem> items = new ArrayList<>();
                items.add(new DurationItem("3s", R.drawable.ic_duration_3, 1));
                items.add(new DurationItem("5s", R.drawable.ic_duration_5, 2));
                items.add(new DurationItem("15s", R.drawable.ic_duration_15, 3));
                items.add(new DurationItem("30s", R.drawable.ic_duration_30, 4));
                items.add(new DurationItem(context.getString(R.string.panorama), R.drawable.ic_duration_stitch, 0));
                adapter.setItems(items);
                // The grid has one column per item, so all five choices sit in a single row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, items.size());
                shareHelper.views.durationList.setAdapter(adapter);
                shareHelper.views.durationList.setLayoutManager(layoutManager);
                // Walks backwards so that removing a decoration does not shift the indices still
                // to be checked. Clearing old spacing decorations before adding one keeps repeated
                // clicks from stacking spacing.
                for (int i = shareHelper.views.durationList.getItemDecorationCount() - 1; i >= 0; i--) {
                    if (shareHelper.views.durationList.getItemDecorationAt(i) instanceof GridSpacingDecoration) shareHelper.views.durationList.removeItemDecorationAt(i);
                }
                shareHelper.views.durationList.addItemDecoration(new GridSpacingDecoration());
                // Item selections are routed to a DialogCallbacks with id 3 that is bound to this
                // helper.
                adapter.itemSelectListener = new DialogCallbacks(3, shareHelper);
                List adapterItems = adapter.items;
                if (adapterItems != null && !adapterItems.isEmpty()) {
                    // Preselect the first duration
                    adapter.select((DurationItem) adapterItems.get(0), true);
                }
                CameraSettings.getInstance();
                int mode = shareHelper.mode;
                // Persists the helper's current mode under the slowShutterMode key through the
                // static preferences editor.
                CameraSettings.preferences.editor.putInt("slowShutterMode", mode);
                // Swaps the mode button for the duration panel; INVISIBLE keeps the button's space
                // in the layout.
                shareHelper.views.modeButton.setVisibility(View.INVISIBLE);
                shareHelper.views.durationPanel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
