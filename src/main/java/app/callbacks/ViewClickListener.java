/*
 * Click listener whose kind selects the action. Kind 0 opens the agreement web page from the
 * billing screen, and kind 1 asks to delete the album's selected items. Kind 2 hides a settings
 * size layout, and kind 3 asks the cache dialog's callback to confirm clearing resources. Any
 * other kind asks the test exporter to stop.
 */
package app.callbacks;

import android.view.View;

import app.export.DispatchRunnable;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import app.camera.support.ThreadUtil;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.prilaren.vavcomposition.export.TestExportActivity;
import com.risingcabbage.hd.camera.R;

import java.util.Objects;

import app.callback.ActivityActionCallback;
import uninstall.callback.ClearCacheCallback;
import app.cleanup.PanoramaAdapterCallback;
import album.ui.AlbumDismissListener;
import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.TwoButtonDialog;
import app.analytics.ClickThrottle;
import app.analytics.ThreadUtils;
import app.analytics.ToastUtil;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity2 = (CBillingActivity) target;
                Objects.requireNonNull(activity2);
                if (!ClickThrottle.isFastClick()) {
                    WebDetailActivity.start(activity2, "https://www.vendor.example/agreement.html", 0);
                }
                break;
            case 1:
                final AlbumActivity activity1 = (AlbumActivity) target;
                // With nothing selected only a toast appears. Otherwise a key throttle drops
                // repeat taps within 500 ms.
                if (activity1.adapter.selectedPositions.size() == 0) {
                    ToastUtil.showToast(R.string.album_page_delete_photo_at_least_one_photo);
                } else if (!ClickThrottle.isKeyThrottled("onMultiDeleteClick", 500L)) {
                    // Sticky handling and selection are switched off while the confirmation is up,
                    // and a kind-1 DispatchRunnable is scheduled on the main thread 500 ms later.
                    activity1.stickyListener.enabled = false;
                    activity1.adapter.selectionDisabled = true;
                    ThreadUtil.runOnMainThreadDelayed(new DispatchRunnable(1, activity1), 500L);
                    // The dialog's result goes to an ActivityActionCallback of kind 2 on the
                    // activity, and AlbumDismissListener handles its dismissal.
                    album.ui.TwoButtonDialog dialog = new album.ui.TwoButtonDialog(activity1);
                    dialog.resultCallback = new ActivityActionCallback(activity1, 2);
                    dialog.show();
                    dialog.setOnDismissListener(new AlbumDismissListener(activity1));
                }
                break;
            case 2:
                final SettingSizeLayout layout2 = (SettingSizeLayout) target;
                layout2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                final ClearCacheDialog dialog1 = (ClearCacheDialog) target;
                int dialogDefault = ClearCacheDialog.DEFAULT;
                Objects.requireNonNull(dialog1);
                if (!app.camera.support.ClickThrottle.isDoubleClick()) {
                    // A selected resources layout counts as nothing to clear.
                    if (dialog1.resourcesLayout.isSelected()) {
                        app.util.ToastUtil.postToastText(dialog1.getContext().getString(R.string.uninstall_No_cache_to_clear));
                    } else {
                        ClearCacheDialog.ClearCacheCallback callback = dialog1.callback;
                        // With no callback set the tap does nothing. Otherwise the callback is
                        // cast to the uninstall ClearCacheCallback, which throws
                        // ClassCastException for any other implementation.
                        if (callback != null) {
                            final ClearCacheCallback callback2 = (ClearCacheCallback) callback;
                            final TwoButtonDialog dialog2 = new TwoButtonDialog(callback2.activity);
                            dialog2.show();
                            dialog2.callback = new PanoramaAdapterCallback(callback2);
                        }
                    }
                }
                break;
            default:
                final TestExportActivity activity3 = (TestExportActivity) target;
                // A stop is requested only when an exporter exists. Unlike the cancel in
                // KindClickListener, the field and buttons are left unchanged.
                if (activity3.exporter != null) {
                    activity3.exporter.requestStop();
                }
        }
    }

    public ViewClickListener(Object o, int i) {
        kind = i;
        target = o;
    }
}
