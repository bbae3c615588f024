/*
 * Handles taps for three kinds of list rows, chosen by the mode given at construction: 0 for timer
 * options, 1 for photo modes, and any other value for problem entries on the uninstall page. Each
 * branch casts the stored holder and data to the types its mode expects, then reaches through the
 * holder's adapter to change the selection or to call that adapter's listener. The problem branch
 * reads and writes static fields in UninstallState and the UninstallData preferences, and opens
 * dialogs or an activity on the UninstallActivity behind the listener.
 */
package app.ui.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingPrefs;
import app.camera.menu.PhotoModeAdapter;
import app.core.AppContext;
import app.dispatch.StartupCallback;
import app.log.DebugLog;
import app.state.UninstallState;
import app.analytics.Analytics;
import app.topbar.ShowPopupRunnable;

import com.applovin.exoplayer2.a.t0_2;
import com.prilaren.feedback.FeedbackActivity;
import tutorial.SingleTutorialDialog;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ProblemBean;
import com.risingcabbage.hd.camera.R;

import java.lang.ref.WeakReference;

import uninstall.adapter.ProblemAdapter;
import uninstall.callback.ClearCacheCallback;
import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.SingleButtonDialog;
import uninstall.dialog.UninstallFeedbackDialog;

public final class ItemClickListener implements View.OnClickListener {
    public final Object data;
    /**
     * Picks the branch in onClick; target and data must have that branch's types, or the casts
     * there throw ClassCastException.
     */
    public final int mode;
    public final RecyclerView.ViewHolder target;

    public ItemClickListener(RecyclerView.ViewHolder target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                final ProblemAdapter.ProblemViewHolder problemViewHolder = (ProblemAdapter.ProblemViewHolder) this.target;
                ProblemBean problemBean = (ProblemBean) this.data;
                if (!app.cpu.CpuInfoUtil.isDebounceElapsed()) {
                    return;
                }

                ProblemAdapter.Listener listener = problemViewHolder.adapter.listener;
                if (listener == null) {
                    return;
                }
                // The listener is expected to be a StartupCallback whose target is the
                // UninstallActivity; any other implementation fails these casts.
                StartupCallback active = (StartupCallback) listener;
                final UninstallActivity uninstallActivity = (UninstallActivity) active.target;
                final int type = problemBean.type;
                if (1 == type) {
                    // A registered UninstallState listener takes over the tap, and no clear cache
                    // dialog is shown.
                    UninstallState.Listener callback = UninstallState.listener;
                    if (callback != null) {
                        callback.onResult();
                    } else {
                        DebugLog.log("防卸载页面_点击清内存");
                        final ClearCacheDialog clearCacheDialog = new ClearCacheDialog(uninstallActivity, UninstallState.minSize, UninstallState.resourceSize);
                        clearCacheDialog.show();
                        // The dialog is kept in shared state only through a weak reference, which
                        // does not stop it from being collected.
                        UninstallState.resultRef = new WeakReference<>(clearCacheDialog);
                        clearCacheDialog.callback = new ClearCacheCallback(uninstallActivity, clearCacheDialog);
                    }
                } else {
                    if (2 == type) {
                        DebugLog.log("防卸载页面_点反馈");
                        uninstallActivity.startActivity(new Intent(uninstallActivity, FeedbackActivity.class));
                        return;
                    }
                    if (3 == type) {
                        // The counter and the time are written only while the count is 0, so the
                        // first tap moves it to 1 and later taps skip the writes but still show
                        // the dialog.
                        final int removeAdCount = AppContext.context.getSharedPreferences("UninstallData", 0).getInt("REMOVE_AD_COUNT", 0);
                        if (removeAdCount < 1) {
                            DebugLog.log("防卸载页面_点广告太多");
                            SharedPreferences.Editor edit = AppContext.context.getSharedPreferences("UninstallData", 0).edit();
                            edit.putInt("REMOVE_AD_COUNT", removeAdCount + 1);
                            edit.apply();
                            long currentTimeMillis = System.currentTimeMillis();
                            final SharedPreferences.Editor edit2 = AppContext.context.getSharedPreferences("UninstallData", 0).edit();
                            edit2.putLong("REMOVE_AD_TIME", currentTimeMillis);
                            edit2.apply();
                            // The event is sent only when UninstallState.state is set.
                            if (UninstallState.state != null) {
                                Analytics.trackEvent("防卸载页面_点广告太多_成功隐藏广告", "1.6");
                            }
                        }
                        // The message's format placeholder is filled with the number 3.
                        new SingleButtonDialog(uninstallActivity, String.format(uninstallActivity.getString(R.string.uninstall_remove_ad_content), 3), uninstallActivity.getString(R.string.uninstall_OK)).show();
                        return;
                    }
                    if (4 == type) {
                        new SingleButtonDialog(uninstallActivity, uninstallActivity.getString(R.string.uninstall_paid_feature_content), uninstallActivity.getString(R.string.uninstall_OK)).show();
                        return;
                    }
                    if (5 == type) {
                        DebugLog.log("防卸载页面_不满意");
                        new UninstallFeedbackDialog(uninstallActivity, problemBean).show();
                    }
                    // Types other than 1 to 5 reach here and do nothing.
                    return;
                }
            } else {
                PhotoModeAdapter.ModeViewHolder modeViewHolder = (PhotoModeAdapter.ModeViewHolder) this.target;
                Integer clickedMode = (Integer) this.data;
                // Tapping the mode that is already selected changes nothing and opens no tutorial.
                if (clickedMode.equals(modeViewHolder.adapter.selectedItem)) {
                    return;
                }
                PhotoModeAdapter.ModeListener listener2 = modeViewHolder.adapter.modeListener;
                if (listener2 != null) {
                    int intValue = clickedMode;
                    // The listener's field b is expected to hold the TopBarMenuLayout that the
                    // menu and tutorial work with.
                    final TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) ((t0_2) listener2).b;
                    BillingPrefs billingPrefs = BillingPrefs.Holder.INSTANCE;
                    // Show the mode tutorial only once per non-default mode
                    if (intValue != 0 && !billingPrefs.prefs.getBoolean("KEY_HAS_SHOW_TUTORIAL_" + intValue, false)) {
                        topBarMenuLayout.onMenuClosed();
                        // The flag is saved before the dialog is shown, so the tutorial does not
                        // open again for this mode even if the dialog is dismissed right away.
                        billingPrefs.prefs.putBoolean("KEY_HAS_SHOW_TUTORIAL_" + intValue, true);
                        final SingleTutorialDialog photoModeSingleTutorialDialog = new SingleTutorialDialog(topBarMenuLayout.context, intValue);
                        photoModeSingleTutorialDialog.helper = new ShowPopupRunnable(topBarMenuLayout, intValue);
                        photoModeSingleTutorialDialog.show();
                    }
                }
                // The selection changes even when no mode listener is set.
                modeViewHolder.adapter.setSelectedItem(clickedMode, true);
            }
            return;
        }

        TimerOptionAdapter.OptionViewHolder optionViewHolder = (TimerOptionAdapter.OptionViewHolder) this.target;
        TimerOption timerOption = (TimerOption) this.data;
        // Options are compared by reference, so only the same TimerOption object counts as
        // selected.
        if (timerOption != optionViewHolder.getAdapter().selectedItem) {
            optionViewHolder.getAdapter().setSelectedItem(timerOption, true);
        }
    }
}
