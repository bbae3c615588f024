/*
 * Runs one of eight click behaviours, chosen by an action index, against a screen or dialog passed
 * as a KeyEvent.Callback and cast to the type each case needs. Branches open a web page, show a
 * lazily built option dialog, flip a stored permission prompt flag, or redo an edit step. Others
 * dismiss dialogs or forward to a layout's tab handler. The billing and settings branches act only
 * when ClickThrottle reports no double click.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.view.KeyEvent;
import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;

import app.billing.AppState;
import app.callback.Callback2;
import app.init.InitTask;
import app.camera.support.ClickThrottle;
import app.camera.support.ViewAnimUtils;
import app.dialog.MenuDialog;
import app.notice.NoticeDialog;
import app.share.ShareHelper;
import popup.OptionDialog;

// Click handler shared by several screens and dialogs; the action index picks the behaviour.
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own cases; any other value takes the ShareHelper branch.
     */
    public final int action;
    /**
     * Typed as KeyEvent.Callback, which both Activity and Dialog implement, so one field can hold
     * either and each case casts it.
     */
    public final KeyEvent.Callback callback;

    /**
     * Unlike ComponentClickListener, the target comes first and the action second.
     */
    public DialogClickListener(KeyEvent.Callback obj, int action) {
        this.action = action;
        this.callback = obj;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback obj = this.callback;
        switch (this.action) {
            case 0:
                int billingDefault = BillingActivity.DEFAULT_TYPE;
                BillingActivity billingActivity = (BillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // Opens the agreement page in WebDetailActivity with a type argument of 0,
                    // while case 1 opens the privacy page with 1.
                    WebDetailActivity.start(billingActivity, "https://www.appmaker.example/agreement.html", 0);
                    return;
                }
                return;
            case 1:
                int deBillingDefault = DEBillingActivity.DEFAULT_TYPE;
                DEBillingActivity dEBillingActivity = (DEBillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    WebDetailActivity.start(dEBillingActivity, "https://www.appmaker.example/privacy.html?lan=en", 1);
                    return;
                }
                return;
            case 2:
                int settingDefault = SettingActivity.DEFAULT_VALUE;
                SettingActivity settingActivity = (SettingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // The option dialog is built once and cached on the activity, and its InitTask
                    // presenter is attached only at that first creation; later taps reuse the same
                    // instance.
                    if (settingActivity.pageHelper == null) {
                        settingActivity.pageHelper = new OptionDialog(settingActivity);
                        settingActivity.pageHelper.presenter = new InitTask(4, settingActivity);
                    }
                    settingActivity.pageHelper.show();
                    return;
                }
                return;
            case 3:
                MenuDialog menuDialog = (MenuDialog) obj;
                AppState prefs = AppState.AppStateHolder.INSTANCE;
                // The stored value defaults to true when absent and is written back inverted,
                // while the icon takes the old value; for example, stored true becomes false and
                // the icon is selected.
                boolean showAgain = prefs.prefs.sharedPrefs.getBoolean("isRecordPermissionShowAgain", true);
                prefs.prefs.putBoolean("isRecordPermissionShowAgain", !showAgain);
                menuDialog.views.firstIcon.setSelected(showAgain);
                return;
            case 4:
                EditActivity editActivity = (EditActivity) obj;
                String string;
                if (editActivity.dataStore.canRedo()) {
                    editActivity.dataStore.redo();
                    // lastOpName is read after redo, so the tip names the step that was just
                    // redone.
                    string = String.format(editActivity.getString(R.string.edit_adjust_op_redo_tip_format), new Object[]{editActivity.dataStore.lastOpName});
                } else {
                    string = editActivity.getString(R.string.edit_adjust_op_no_redo);
                }
                // Both outcomes set the tip, fade it in and refresh the selection buttons, so the
                // buttons match the history after the tap.
                editActivity.binding.tipText.setText(string);
                ViewAnimUtils.fadeIn(editActivity.binding.tipText);
                editActivity.updateSelectionButtons();
                return;
            case 5:
                ((NoticeDialog) obj).dismiss();
                return;
            case 6:
                int proModeDefault = ProModeLayout.DEFAULT_VALUE;
                ((ProModeLayout) obj).onClickProTab(view);
                return;
            default:
                ShareHelper dialog = (ShareHelper) obj;
                // Dismissal happens before onDismiss runs, so the callback sees the dialog already
                // closed; a null callback is skipped.
                dialog.dismiss();
                Callback2 callback2 = dialog.onDismiss;
                if (callback2 != null) {
                    callback2.run();
                    return;
                }
                return;
        }
    }
}
