/*
 * Acts on the location permission result for a chosen GPS watermark style. A grant saves the
 * style, refreshes the description and sets the KEY_STORE_POSITION store flag. A denial shows a
 * dialog whose button asks again, and never-ask-again shows a dialog whose button runs a
 * PanoramaScrollCallback built from the owner. Result codes other than 0, 1 and 2 do nothing.
 */
package app.camera.watermark;

import app.clicks.PanoramaScrollCallback;
import app.dialog.MessageDialog;
import app.data.Request2;
import app.permission.PermissionChecker;

import app.billing.CameraSettings;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

/**
 * 水印 Gps 样式的定位权限请求结果回调
 */
public final class GpsStyleChoiceListener implements PermissionChecker.PermissionCallback {

    /** gps样式的点击监听者 */
    public final GpsStyleCallback owner;
    /**
     * This is the style item the user chose, and its name is saved only on a grant.
     */
    public final Request2 item;
    /**
     * Kept so that a retry from the denial dialog asks for the same permissions.
     */
    public final String[] permissions;

    public GpsStyleChoiceListener(GpsStyleCallback listener, Request2 o, String[] permissions) {
        owner = listener;
        item = o;
        this.permissions = permissions;
    }

    @Override
    public final void onResult(int result) {
        final SettingWatermarkActivity activity = owner.activity;

        switch (result) {
            case 0:// 被授权了
                CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", item.name);

                int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;
                activity.refreshWatermarkDesc();

                CameraSettings.getInstance();
                CameraSettings.store.putBoolean("KEY_STORE_POSITION", true);

                break;
            case 1:// 未授权
                MessageDialog dialogBuilder = new MessageDialog(activity);
                dialogBuilder.setTitleText(activity.getString(R.string.title_location_failed));
                dialogBuilder.setMessageText(activity.getString(R.string.dialog_location_msg));
                dialogBuilder.setCancelable(true);
                // Confirm dismisses the dialog and requests again through the activity's helper,
                // whose callback is not reassigned, so a second denial comes back to this
                // listener.
                dialogBuilder.setButton(activity.getString(R.string.confirm), new PermissionDialogAction(owner, permissions));
                dialogBuilder.show();
                break;
            case 2:// 勾选了不再询问
                dialogBuilder = new MessageDialog(activity);
                dialogBuilder.setTitleText(activity.getString(R.string.title_location_failed));
                dialogBuilder.setMessageText(activity.getString(R.string.dialog_location_msg));
                dialogBuilder.setCancelable(true);
                dialogBuilder.setButton(activity.getString(R.string.go_to_settings), new PanoramaScrollCallback(owner));
                dialogBuilder.show();
                break;
        }

    }

}
