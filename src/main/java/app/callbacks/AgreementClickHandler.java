/*
 * Handles clicks by type for four screens: opening the user agreement from billing, paging a
 * three-step guide, cancelling a panorama capture, and confirming a two-button dialog that starts
 * cache clearing. The target passed to the constructor must be the class its type's case casts to.
 */
package app.callbacks;

import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.analytics.ClickThrottle;
import app.analytics.ThreadUtils;
import app.analytics.ViewUtils;
import app.billing2.DispatchTask;
import app.capture.PanoramaCancelHolder;
import app.cleanup.PanoramaAdapterCallback;
import app.guide.StepDialogAlt;
import imaging.ImageRequest;
import app.state.UninstallState;
import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.TwoButtonDialog;

public final class AgreementClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AgreementClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AgreementClickHandler agreementClickHandler = this;
                BillingActivity activity = (BillingActivity) agreementClickHandler.target;
                // Fast repeated taps are dropped before the agreement page opens, so a burst of
                // taps starts one web screen.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                WebDetailActivity.start(activity, "https://www.vendor.example/agreement.html", 0);
                break;
            }
            case 1: {
                StepDialogAlt dialog = (StepDialogAlt) target;
                ViewUtils.setInvisibleAll(dialog.binding.pageOne, dialog.binding.pageTwo, dialog.binding.pageThree);
                // Each click hides all three pages and advances step. Starting from 0, the first
                // click shows page two, the second shows page three, and the third dismisses. Page
                // one is never re-shown here.
                dialog.step++;
                if (dialog.step == 1) {
                    dialog.binding.pageTwo.setVisibility(View.VISIBLE);
                } else if (dialog.step == 2) {
                    dialog.binding.pageThree.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                PanoramaCancelHolder holder = (PanoramaCancelHolder) target;
                ((AppUITextView) holder.binding.tvStatus).setText(R.string.panorama_canceling);
                ((AppUITextView) holder.binding.tvCancel).setVisibility(View.INVISIBLE);
                if (holder.onCancel != null) {
                    holder.onCancel.run();
                }
                break;
            }
            default: {
                AgreementClickHandler agreementClickHandler2 = this;
                TwoButtonDialog dialog = (TwoButtonDialog) agreementClickHandler2.target;

                // The dialog is dismissed before its callback runs. The callback must be a
                // PanoramaAdapterCallback, or the cast below throws.
                dialog.dismiss();
                TwoButtonDialog.TwoButtonCallback callback = dialog.callback;
                if (callback != null) {

                    PanoramaAdapterCallback panorama = (PanoramaAdapterCallback) callback;
                    // On a double click nothing happens beyond the dismiss. Otherwise the cache
                    // dialog's resource text is hidden and its loading icon is started. If an
                    // uninstall state is set, it runs on a background thread as the ImageRequest
                    // of a DispatchTask of type 5.
                    if (!app.camera.support.ClickThrottle.isDoubleClick()) {
                        panorama.owner.clearCacheDialog.resourcesText.setVisibility(View.INVISIBLE);
                        ClearCacheDialog clearCacheDialog = panorama.owner.clearCacheDialog;
                        clearCacheDialog.setLoading(clearCacheDialog.resourcesLoadingIcon, true);

                        UninstallState.StateMarker marker = UninstallState.state;
                        if (marker != null) {
                            final ImageRequest imageRequest = (ImageRequest) marker;
                            ThreadUtils.executeOnBackground(new DispatchTask(imageRequest, 5));
                        }
                    }
                }
            }
        }
    }
}
