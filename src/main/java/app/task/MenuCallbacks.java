/*
 * Wraps a single view-like owner and answers three callbacks for it: a media permission result on
 * the main activity, a video format pick from the top-bar menu, and the confirm button of a filter
 * unlock dialog. Each method casts the same field to the type it needs, so an instance only works
 * for the callbacks that match its owner.
 */
package app.task;

import android.app.Dialog;
import android.view.KeyEvent;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.billing.CameraSettings;
import app.dialog.BaseDialog;
import app.dialog.CallbackDialog;
import app.dialog.FilterUnlockDialog;
import app.dialog.TipDialog;
import app.permission.MediaPermissionUtil;
import app.ui.adapter2.SelectableListAdapter;

public final class MenuCallbacks implements MediaPermissionUtil.Callback, BaseDialog.DialogListener,
        SelectableListAdapter.ItemSelectListener {
    public final KeyEvent.Callback view;

    public MenuCallbacks(KeyEvent.Callback view) {
        this.view = view;
    }

    @Override
    public void onResult(int resultCode) {
        MainActivity mainActivity = (MainActivity) this.view;

        // Result 2 continues as granted, result 1 shows the permission tip, and any other code
        // does nothing.
        if (resultCode == 2) {
            mainActivity.onPermissionGranted();
        } else if (resultCode == 1) {
            // The tip dialog is built once and cached on the activity, so later results reuse it;
            // its cancel action is a mode-0 LayoutRunnable, which does nothing.
            if (mainActivity.permissionDialog == null) {
                TipDialog tipDialog = new TipDialog(mainActivity);

                tipDialog.setTitleText(mainActivity.getString(R.string.permission_request));
                tipDialog.setMessageText(mainActivity.getString(2131756408));
                LayoutRunnable layoutRunnable = new LayoutRunnable(mainActivity, 0);

                tipDialog.cancelable = true;
                tipDialog.cancelAction = layoutRunnable;
                tipDialog.setButton(mainActivity.getString(R.string.OK), new TopBarCallback(mainActivity, 0));
                mainActivity.permissionDialog = tipDialog;
            }
            // Shown only when it is not already visible and no other dialog of the activity is on
            // screen, so repeated results never stack dialogs.
            if (!mainActivity.permissionDialog.isShowing()) {
                Dialog currentDialog = mainActivity.currentDialog;
                if ((currentDialog == null) || (!currentDialog.isShowing())) {
                    mainActivity.permissionDialog.show();
                }
            }
        }
    }

    @Override
    public void onItemSelected(int position, Object item) {

        Integer format = (Integer) item;
        TopBarMenuLayout topbarMenuLayout = (TopBarMenuLayout) this.view;

        CameraSettings.getInstance().getClass();
        // Picking the format that is already set is a no-op.
        if (CameraSettings.getVideoFormat() == format.intValue()) {
            return;
        }

        // Format 3 asks for confirmation first
        int i = 3;
        // Format 3 with an attached activity closes the menu and opens a confirmation whose
        // positive button runs ActionRunnable kind 6 with the format; the setting is not written
        // here in that case. Without an activity, format 3 is stored directly like any other.
        if ((format.intValue() == i) && (topbarMenuLayout.mainActivity != null)) {
            topbarMenuLayout.onMenuClosed();
            CallbackDialog dialog = new CallbackDialog(topbarMenuLayout.mainActivity);
            dialog.title = topbarMenuLayout.mainActivity.getString(R.string.webm_confirm_title);
            dialog.content = topbarMenuLayout.mainActivity.getString(R.string.webm_confirm_message);
            dialog.negaText = topbarMenuLayout.mainActivity.getString(R.string.webm_confirm_cancel);
            dialog.negaCallback = null;
            String positiveText = topbarMenuLayout.mainActivity.getString(R.string.webm_confirm_ok);
            ActionRunnable action = new ActionRunnable(6, format);

            dialog.posiText = positiveText;
            dialog.callback = action;
            dialog.show();
        } else {
            CameraSettings.getInstance().getClass();
            CameraSettings.prefs.storage.putInt("videoFormat", format.intValue());
        }
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // Dismisses the dialog, then runs the reward handler if one was set.
        FilterUnlockDialog filterUnlockDialog = (FilterUnlockDialog) this.view;
        dialog.dismiss();

        if (filterUnlockDialog.rewardHandler != null) {
            filterUnlockDialog.rewardHandler.run();
        }
    }
}
