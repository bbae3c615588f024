/*
 * Routes a click to one of nine handlers, chosen by the integer type fixed at construction, and
 * casts the stored target to the class that handler expects. Each branch works on its own target:
 * closing the video export screen, committing a pending video trim edit, opening the album
 * preview, copying contact text, paging a three-step tutorial dialog, dismissing a message dialog,
 * switching HDR modes, opening a web detail page, or cycling the AEB step. The caller must pair
 * type and target correctly, because a mismatched pair fails with a ClassCastException when the
 * view is clicked.
 */
package app.clicks;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;


import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.camera.support.ThreadUtil;
import app.analytics.ViewUtils;
import app.dialog.ProgressLoadingDialog;
import app.dialog.MessageDialog;
import app.edit.TrimOperation;
import app.videoedit.EditVideoSession;
import app.videoedit.EditVideoTrimState;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.aeb.AEBLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import edit.adjust.AdjustRanges;
import aeboptions.AebOptions;
import tutorial.OptionDialog;
import ui.dialog.ContactDialog;

import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Object the click acts on; its runtime class must match the cast in the branch for type, and
     * the default branch expects an AEBLayout.
     */
    public final KeyEvent.Callback target;
    /**
     * Values 0 to 7 select a named case; any other value falls through to the AEB step branch.
     */
    public final int type;

    public ActionClickListener2(final KeyEvent.Callback target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 7: {
                final ExportVideoAndResultActivity exportVideoAndResultActivity = (ExportVideoAndResultActivity)target;
                Analytics.logVersionEvent("\u76f8\u518c_\u89c6\u9891_\u4fdd\u5b58\u9875_\u70b9\u51fb\u8fd4\u56de", "1.9");
                // Cancels the export only while it is still running and a callback exists;
                // otherwise the screen just closes.
                if (!exportVideoAndResultActivity.exportFinished && exportVideoAndResultActivity.exportCallback != null) {
                    exportVideoAndResultActivity.exportCallback.cancel();
                }
                exportVideoAndResultActivity.finish();
                break;
            }
            case 6: {
                final EditVideoActivity editVideoActivity = (EditVideoActivity)target;
                editVideoActivity.setPanelState(false);
                EditVideoSession.INSTANCE.state.loading = false;
                // Pending trim operation held by the shared session; when it is null only the UI
                // refresh below runs.
                final TrimOperation.TrimOperationHolder filterTask = EditVideoSession.INSTANCE.state.filterTask;
                if (filterTask != null) {
                    final EditVideoTrimState trimRange = filterTask.operation.editor.trimRange;
                    // Builds a new EditVideoTrimState from the editor's current trim range as the
                    // operation's new value; a null range leaves nextTrim null.
                    filterTask.operation.nextTrim = ((trimRange != null) ? new EditVideoTrimState(trimRange) : null);
                    final TrimOperation operation = filterTask.operation;
                    final EditVideoTrimState previousTrim = operation.previousTrim;
                    final EditVideoTrimState nextTrim = operation.nextTrim;
                    boolean sameTrim;
                    // A null new trim counts as changed, so the operation is still pushed.
                    // previousTrim is read without a null check, so it must be set whenever
                    // nextTrim is not null. Example: previous duration 10000, left 2000, right
                    // 8000, enabled, against a new right of 7000 gives sameTrim false, so the edit
                    // is queued.
                    if (nextTrim == null) {
                        sameTrim = false;
                    }
                    else if (previousTrim.duration == nextTrim.duration && previousTrim.leftTime == nextTrim.leftTime && previousTrim.rightTime == nextTrim.rightTime && previousTrim.enabled == nextTrim.enabled) {
                        sameTrim = true;
                    }
                    else {
                        sameTrim = false;
                    }
                    // Only record the trim as an edit when it actually changed
                    if (!sameTrim) {
                        EditVideoSession.INSTANCE.renderQueue.push(filterTask.operation);
                        EditVideoSession.INSTANCE.state.modified = true;
                    }
                    // Clears the operation and the session's pending task whether or not the edit
                    // was queued, so the next trim starts with no leftover state.
                    filterTask.operation = null;
                    EditVideoSession.INSTANCE.state.filterTask = null;
                }
                // The UI is refreshed only after the session state has been settled above.
                AdjustRanges.postUpdateUi();
                editVideoActivity.refreshUi();
                Analytics.logVersionEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u4fdd\u5b58trim", "1.9");
                break;
            }
            case 5: {
                final ExportAndResultActivity exportAndResultActivity = (ExportAndResultActivity)target;
                Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u70b9\u51fb\u9000\u51fa");
                // Starts the album preview without finishing this activity.
                exportAndResultActivity.startActivity(new Intent(exportAndResultActivity, AlbumPreviewActivity.class));
                break;
            }
            case 4: {
                ((ContactDialog)target).onCopyClick(view);
                break;
            }
            case 3: {
                final OptionDialog optionDialog = (OptionDialog)target;
                // Hides all three groups first so that only the group for the new mode ends up
                // visible.
                ViewUtils.setInvisibleAll(optionDialog.binding.firstGroup, optionDialog.binding.secondGroup, optionDialog.binding.thirdGroup);
                // mode counts the pages already passed: 0 becomes 1 and shows the second group, 1
                // becomes 2 and shows the third, and the click after that moves mode to 3 and
                // dismisses the dialog.
                final int mode = optionDialog.mode;
                optionDialog.mode = mode + 1;
                if (mode + 1 == 1) {
                    optionDialog.binding.secondGroup.setVisibility(View.VISIBLE);
                    break;
                }
                if (optionDialog.mode == 2) {
                    optionDialog.binding.thirdGroup.setVisibility(View.VISIBLE);
                    break;
                }
                optionDialog.dismiss();
                break;
            }
            case 2: {
                final MessageDialog messageDialog = (MessageDialog)target;
                // Dismisses first, so the follow-up action runs with the dialog already closed;
                // with a null action the click only closes it.
                messageDialog.dismiss();
                if (messageDialog.afterDismissAction != null) {
                    messageDialog.afterDismissAction.run();
                    break;
                }
                break;
            }
            case 1: {
                final HDRPreviewActivity hdrPreviewActivity = (HDRPreviewActivity)target;
                // Maps the selected tab to its mode value through CameraSettings.fpsModes;
                // selectedTab must be a valid index into that array.
                final int n = CameraSettings.fpsModes[hdrPreviewActivity.selectedTab];
                final boolean containsIndex = hdrPreviewActivity.containsIndex(n);
                // The mode selector is hidden in every branch.
                hdrPreviewActivity.binding.modeSelectView.setVisibility(View.INVISIBLE);
                // A mode already in indexList is switched to, and only when it differs from the
                // mode shown at currentPosition.
                if (containsIndex) {
                    if (n != hdrPreviewActivity.indexList.get(hdrPreviewActivity.currentPosition).intValue()) {
                        hdrPreviewActivity.selectIndexValue(n);
                    }
                    break;
                }
                // A mode not yet in indexList is produced by a background task while a loading
                // dialog covers the screen.
                if (!hdrPreviewActivity.containsIndex(n)) {
                    Analytics.logVersionEvent("HDR_\u5355\u6b21\u6d41\u7a0b_\u70b9\u51fb\u5904\u7406\u5176\u4ed6\u6a21\u5f0f", "1.5");
                    final ProgressLoadingDialog loadingDialog = new ProgressLoadingDialog(hdrPreviewActivity);
                    loadingDialog.show();
                    loadingDialog.hideTask = new DispatchTask(1, loadingDialog);
                    ThreadUtil.runInBackground(new HdrCacheTask(hdrPreviewActivity, loadingDialog, n));
                    break;
                }
                break;
            }
            case 0: {
                final CBillingActivity cBillingActivity = (CBillingActivity)this.target;
                // Ignores a repeated tap inside the throttle window so the page is not opened
                // twice.
                if (!ClickThrottle.isDoubleClick()) {
                    // Opens a fixed web page in WebDetailActivity, passing 0 as the last argument.
                    WebDetailActivity.start(cBillingActivity, "https://www.legal-docs.example/agreement.html", 0);
                }
                break;
            }
            default: {
                final AEBLayout aebLayout = (AEBLayout)target;
                final AebOptions aebOptions = AebOptions.Holder.INSTANCE;
                CameraSettings.getInstance();
                final String currentStep = CameraSettings.getAebStep();
                final List<String> steps = aebOptions.steps;
                // Cycle to the next available AEB step
                final String nextStep = steps.get((steps.indexOf(currentStep) + 1) % steps.size());
                CameraSettings.getInstance();
                // Saves the new step first, then shows it in the label and a toast and runs the
                // optional change callback.
                CameraSettings.prefs.putString("KEY_AEB_STEP", nextStep);
                ((AppUIBoldTextView)aebLayout.binding.tvAebStep).setText(nextStep);
                aebLayout.showToast(aebLayout.context.getString(2131756464) + nextStep);
                if (aebLayout.aebChangedCallback != null) {
                    aebLayout.aebChangedCallback.run();
                }
                break;
            }
        }
    }
}
