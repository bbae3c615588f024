/*
 * Serves two roles chosen by what target and argument hold. As a dialog listener it expects a
 * GpsStyleCallback and a String[] of permissions; as a queued task it expects a ComponentHolder
 * and an EncodedEvent. Using it in the other role throws ClassCastException at the cast.
 */
package app.camera.watermark;

import app.clicks.BaseCameraActivity;
import app.dialog.BaseDialog;

import app.sync.TaskQueue;
import transport.EncodedEvent;
import component.ComponentHolder;

import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

/**
 * 请求权限的弹窗按钮监听者
 */
public final class PermissionDialogAction implements BaseDialog.DialogListener, TaskQueue.Executable {

    public final Object target;
    public final Object argument;

    public PermissionDialogAction(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        GpsStyleCallback target = (GpsStyleCallback) this.target;

        dialog.dismiss();

        int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;
        BaseCameraActivity activity = target.activity;
        String[] arguments = (String[]) this.argument;
        // The helper's callback is left as it is, so the result goes to the listener already set
        // on it.
        activity.permissionHelper.requestPermissions(arguments);
    }

    @Override
    public Object execute() {
        return ((ComponentHolder) target).delegate.handle(
                (EncodedEvent) argument);
    }

}
