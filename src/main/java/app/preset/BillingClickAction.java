/*
 * Routes a selection or a paywall-close event back to the object it was built with, and type picks
 * the behaviour. Type 4 passes the chosen Request2 to a bottom pop layout's selection callback.
 * Every other type saves the chosen time-lapse frame rate and then refreshes the time-lapse
 * frame-rate and duration view. finishBillingActivity just closes the target activity.
 */
package app.preset;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;
import camera.gesture.ResultCallback;
import app.dialog.MessageDialog;
import app.data.Request2;

/**
 * What target must be depends on the call. For type 4 it is a SettingBottomPopLayout, and for any
 * other type a TopBarMenuLayout. For finishBillingActivity it is one of the paywalls. A mismatch
 * throws ClassCastException.
 */
public final class BillingClickAction implements MessageDialog.Listener, SingleSelectAdapter.OnItemSelectedListener {
    public final int type;
    public final Object target;

    public BillingClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onItemSelected(int value, Object ext) {
        switch (this.type){
            case 4: {
                SettingBottomPopLayout layout = (SettingBottomPopLayout) target;
                Request2 item = (Request2) ext;
                ResultCallback<Request2> callback = layout.selectCallback;
                // The layout may have no selection callback set, and then the chosen item is
                // dropped.
                if (callback != null) {
                    callback.onResult(item);
                }
                break;
            }
            default:{
                TopBarMenuLayout instance = (TopBarMenuLayout) target;
                Integer integer = (Integer) ext;
                // Called before the static prefs field is read, and its return value is not used.
                CameraSettings.getInstance();
                CameraSettings.prefs.putInt("KEY_TIME_LAPSE_FPS", integer);
                instance.mainActivity.mainLayout.timeLapseLayout.updateFpsAndDurationView(true);
                break;
            }
        }


    }

    @Override
    public void finishBillingActivity() {
        android.app.Activity target = (android.app.Activity) this.target;
        target.finish();
    }
}
