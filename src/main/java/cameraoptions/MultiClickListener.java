/*
 * Dispatches a tap to one of three behaviours, chosen by the mode given at construction, after
 * casting the holder and item to the types that mode expects. Mode 0 selects a format value in a
 * FormatAdapter. Any mode other than 0 and 1 does the same for a SpeedValue in a SpeedAdapter.
 * Mode 1 handles a tapped ProblemBean by its type, opening a dialog or FeedbackActivity. A holder
 * or item of the wrong type for the mode throws ClassCastException.
 */
package cameraoptions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.cpu.CpuInfoUtil;
import app.ui.adapter2.SelectableListAdapter;
import uninstall.adapter.ProblemAdapter;
import uninstall.callback.ClearCacheCallback;
import app.state.UninstallState;
import app.dispatch.StartupCallback;
import render.SpeedValue;
import app.timelapse.SpeedAdapter;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ProblemBean;

import uninstall.dialog.UninstallFeedbackDialog;
import uninstall.dialog.SingleButtonDialog;
import uninstall.dialog.ClearCacheDialog;
import util.DeferredCodec;

import java.lang.ref.WeakReference;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Fixed for each listener: 0 and 1 select their own branch, and every other value takes the
     * default branch.
     */
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public MultiClickListener(RecyclerView.ViewHolder viewHolder, Object item, int type) {
        this.mode = type;
        this.holder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Object selectedObj = this.item;
        RecyclerView.ViewHolder holder = this.holder;
        ProblemAdapter.Listener actionListener;
        switch (this.mode) {
            case 0:
                SelectableListAdapter<Integer> adapter = ((FormatAdapter.FormatViewHolder) holder).adapter;
                // Reselecting the current value is skipped, so tapping a row that is already
                // selected makes no select call.
                if (!((Integer) selectedObj).equals(adapter.selected)) {
                    adapter.select((Integer) selectedObj, true);
                }
                break;
            case 1:
                ProblemAdapter.ProblemViewHolder holder2 = (ProblemAdapter.ProblemViewHolder) holder;
                // The action runs only when the debounce check passes and the adapter has a
                // listener; otherwise the tap does nothing. The listener must be a StartupCallback
                // whose target is an UninstallActivity.
                if (CpuInfoUtil.isDebounceElapsed() && (actionListener = holder2.adapter.listener) != null) {
                    UninstallActivity activity = (UninstallActivity) ((StartupCallback) actionListener).target;
                    ProblemBean problem = (ProblemBean) selectedObj;
                    int type = problem.type;
                    if (1 == type) {
                        CpuInfoUtil.logMessage("防卸载页面_点击清内存");
                        // The dialog is built from the two size values held in UninstallState at
                        // the time of the tap.
                        ClearCacheDialog dialog = new ClearCacheDialog(
                                activity,
                                UninstallState.minSize,
                                UninstallState.resourceSize
                        );
                        dialog.show();
                        // Only a weak reference goes into shared state, so UninstallState does not
                        // keep the dialog alive.
                        UninstallState.resultRef = new WeakReference<>(dialog);
                        ClearCacheCallback controller = new ClearCacheCallback(activity, dialog);
                        controller.activity = activity;
                        controller.clearCacheDialog = dialog;
                        // Links the dialog and callback both ways: the callback holds the activity
                        // and the dialog, and the dialog holds the callback.
                        dialog.callback = controller;
                    } else if (2 == type) {
                        CpuInfoUtil.logMessage("防卸载页面_点反馈");
                        Intent intent = new Intent(activity, FeedbackActivity.class);
                        activity.startActivity(intent);
                    } else if (3 == type) {
                        // Reads the count stored under REMOVE_AD_COUNT in the private
                        // "UninstallData" preferences, which is 0 when the key is absent.
                        SharedPreferences prefs = DeferredCodec.appContext.getSharedPreferences("UninstallData", Context.MODE_PRIVATE);
                        int count = prefs.getInt(
                                "REMOVE_AD_COUNT",
                                0
                        );
                        // Only the first tap records anything: count 0 becomes 1 and is saved with
                        // the current time under REMOVE_AD_TIME. A later tap reads 1, skips this
                        // block and only shows the dialog. apply() writes in the background, and
                        // the two values are saved by separate edits.
                        if (count < 1) {
                            CpuInfoUtil.logMessage("防卸载页面_点广告太多");
                            prefs = DeferredCodec.appContext
                                    .getSharedPreferences("UninstallData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            count++;
                            editor.putInt("REMOVE_AD_COUNT", count).apply();
                            long now = System.currentTimeMillis();
                            SharedPreferences.Editor editor2 = DeferredCodec.appContext
                                    .getSharedPreferences("UninstallData", Context.MODE_PRIVATE)
                                    .edit();
                            editor2.putLong("REMOVE_AD_TIME", now).apply();
                            // The analytics event is sent only when UninstallState.state is set.
                            if (UninstallState.state != null) {
                                Analytics.logEvent(
                                        "防卸载页面_点广告太多_成功隐藏广告",
                                        "1.6"
                                );
                            }
                        }
                        // The dialog is shown on every tap of this type, whether or not the count
                        // was updated. Its text is a string resource formatted with 3.
                        String text = String.format(
                                activity.getString(2131756504),
                                3
                        );
                        String okLabel = activity.getString(2131756489);
                        new SingleButtonDialog(activity, text, okLabel).show();
                    } else if (4 == type) {
                        String message = activity.getString(2131756503);
                        String okLabel = activity.getString(2131756489);
                        new SingleButtonDialog(activity, message, okLabel).show();
                    } else if (5 == type) {
                        CpuInfoUtil.logMessage("防卸载页面_不满意");
                        // Type 5 passes the tapped ProblemBean to the feedback dialog.
                        UninstallFeedbackDialog panel = new UninstallFeedbackDialog(activity, problem);
                        panel.show();
                    }
                }
                break;
            // Any mode but 0 and 1 expects a SpeedViewHolder and a SpeedValue.
            default:
                SelectableListAdapter<SpeedValue> adapter2 = ((SpeedAdapter.SpeedViewHolder) holder).adapter;
                if (!((SpeedValue) selectedObj).equals(adapter2.selected)) {
                    adapter2.select(((SpeedValue) selectedObj), true);
                }
        }
    }
}
