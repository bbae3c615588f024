/*
 * Handles a click by running the behaviour picked by its action code, after casting the stored
 * target to the type that code expects. Code 0 opens the privacy web page from the billing screen
 * unless the click is throttled. Code 1 toggles a stored show-again flag and mirrors it on a menu
 * dialog icon. Code 2 runs a grid adapter's change callback, and code 3 finishes the uninstall
 * activity. Any other code submits the uninstall feedback dialog, sending the optional free text,
 * showing a thank-you toast and dismissing.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.ClickThrottle;
import app.billing.BillingPrefs;
import app.camera.menu.MoreOptionsAdapter;
import app.log.DebugLog;
import com.prilaren.feedback.message.MessageManager;
import com.prilaren.zendavo.activity.DEBillingActivity;
import app.dialog.MenuDialog;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ChoiceBean;
import com.risingcabbage.hd.camera.R;
import uninstall.dialog.UninstallFeedbackDialog;

import java.util.Objects;

/**
 * An OnClickListener implementation that selects behavior via an integer action code.
 */
public final class ActivityClickListener
        implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ActivityClickListener(Object t, int a) {
        this.action = a;
        this.target = t;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DEBillingActivity activity = (DEBillingActivity) target;
                Objects.requireNonNull(activity);
                if (!ClickThrottle.isFastClick()) {
                    WebDetailActivity.start(activity, "https://www.cameraapp.example/privacy.html?lan=en", 1);
                }
                break;
            }
            case 1: {
                MenuDialog p = (MenuDialog) target;
                Objects.requireNonNull(p);
                BillingPrefs bp = BillingPrefs.Holder.INSTANCE;
                // The flag defaults to true when unset. The icon receives the value read before
                // the flip, so it is selected exactly when the stored flag is now false. For
                // example, an unset flag reads true, stores false and selects the icon.
                boolean show = bp.getFlag("isRecordPermissionShowAgain", true);
                bp.setFlag("isRecordPermissionShowAgain", !show);
                p.views.firstIcon.setSelected(show);
                break;
            }
            case 2: {
                MoreOptionsAdapter.GridViewHolder h = (MoreOptionsAdapter.GridViewHolder) target;
                Runnable onItemClick = h.adapter.onGridChange;
                if (onItemClick != null) {
                    onItemClick.run();
                }
                break;
            }
            case 3: {
                UninstallActivity activity = (UninstallActivity) target;
                activity.finish();
                break;
            }
            default: {
                UninstallFeedbackDialog d = (UninstallFeedbackDialog) target;
                int dummy = UninstallFeedbackDialog.DEFAULT;
                Objects.requireNonNull(d);
                // A double click, or a submit button that is not selected, ends the click without
                // a toast or dismissal.
                if (app.camera.support.ClickThrottle.isDoubleClick()) break;
                if (!d.submitButton.isSelected()) break;
                // First loop: record analytics for each selected choice
                for (ChoiceBean choice : d.selectedChoices) {
                    DebugLog.log("防卸载页面_不满意_" + choice.name);
                }
                // Second phase: send the free-text feedback of the "Others" choice
                for (ChoiceBean choice : d.selectedChoices) {
                    // Only the first Others choice with non-empty text is sent. The text is
                    // prefixed by the problem title in parentheses, so a title of Camera and
                    // content slow gives (Camera)slow. The break after the try stops the loop
                    // whether or not sending threw.
                    if(!"Others".equals(choice.name) || TextUtils.isEmpty(choice.content))
                        continue;
                    try {
                        String feedback = "(" + d.problem.title + ")" + choice.content;
                        MessageManager feedbackService = MessageManager.Holder.INSTANCE;
                        feedbackService.markAnswered(1L);
                        feedbackService.sendUserText(feedback, true, null);
                    } catch (Exception e) {
                        Log.e("UninstallMoreFeatureDia", "onClickSubmitBtn: ", e);
                    }
                    break;
                }
                app.util.ToastUtil.postToastText(d.getContext().getString(R.string.uninstall_Thank_you_for_your_feedback));
                d.dismiss();
                break;
            }
        }
    }
}
