/*
 * Each run updates exactly one row of ClearCacheDialog, chosen by the history flag, and does
 * nothing once the activity or the dialog is gone.
 */
package uninstall.dialog;

import android.view.View;

import com.risingcabbage.hd.camera.R;

import app.util.ToastUtil;

/**
 * Posted work that pushes a new resources size, or with history the new history data size, back
 * into the dialog after clearing.
 */
public final class ClearCacheRunnable implements Runnable {
    public final ClearCacheDialog dialog;
    public final float memorySize;
    public final boolean showSuccessToast;
    public final boolean history;

    public ClearCacheRunnable(ClearCacheDialog dialog, boolean showSuccessToast, float memorySize) {
        this.dialog = dialog;
        this.showSuccessToast = showSuccessToast;
        this.memorySize = memorySize;
        // The three-argument constructor always targets the resources row.
        this.history = false;
    }

    public ClearCacheRunnable(ClearCacheDialog dialog, boolean showSuccessToast, float memorySize, boolean history) {
        this.dialog = dialog;
        this.showSuccessToast = showSuccessToast;
        this.memorySize = memorySize;
        this.history = history;
    }

    @Override
    public void run() {
        // A late run is dropped when the activity is null, finishing or destroyed, or when the
        // dialog is no longer showing, so it never touches views of a closed screen.
        if (dialog.activity == null || dialog.activity.isFinishing() || dialog.activity.isDestroyed()) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }
        // The toast is posted before the size update, and only when showSuccessToast is true.
        if (showSuccessToast) {
            ToastUtil.postToastText(dialog.getContext().getString(R.string.uninstall_cache_cleared_successfully));
        }
        // History branch: the new size is set, the label is shown again and the loading icon is
        // hidden. The return keeps the resources row untouched.
        if (history) {
            dialog.setHistoryDataSize(memorySize);
            dialog.historyDataText.setVisibility(View.VISIBLE);
            dialog.setLoading(dialog.historyLoadingIcon, false);
            return;
        }
        dialog.updateResourcesSize(memorySize);
        dialog.resourcesText.setVisibility(View.VISIBLE);
        dialog.setLoading(dialog.resourcesLoadingIcon, false);
    }
}
