/*
 * Handles two SettingActivity rows: caseId 0 opens the contact dialog after a double-click check,
 * and any other value toggles front-camera mirroring.
 */
package app.clicks;

import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import ui.dialog.ContactDialog;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.SettingItemView;

import android.view.View;

public final class SettingActivityClickListener implements View.OnClickListener{
    public final int caseId;
    public final SettingActivity activity;

    public SettingActivityClickListener(SettingActivity settingActivity, int i){
        this.caseId = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity settingActivity= this.activity;
        switch (this.caseId) {
            case 0:
                if (!ClickThrottle.isDoubleClick()) {
                    new ContactDialog(settingActivity).show();
                }
                return;
            default: {
                CameraSettings.getInstance();
                // Writes the inverted value under KEY_MIRROR_FRONT. The switch then shows the
                // value read back from CameraSettings rather than the local copy.
                boolean mirrorFront = !CameraSettings.isFrontMirror();
                CameraSettings.getInstance();
                CameraSettings.store.putBoolean("KEY_MIRROR_FRONT", mirrorFront);
                SettingItemView itemView = settingActivity.binding.mirrorFrontItem;
                CameraSettings.getInstance();
                itemView.setSwitchState(CameraSettings.isFrontMirror());
                // The row's description is shown unless the activity's mirrorDescHidden flag is
                // set.
                settingActivity.binding.mirrorFrontItem.setDescVisibleOrGone(!settingActivity.mirrorDescHidden);
                return;
            }
        }
    }
}
