/*
 * Handles a picked result in one of two ways, chosen by mode. Mode 0 treats the result as a Filter
 * and shows its title and description on the camera screen. Any other mode treats it as a Request2
 * and applies it as the AEB step on the AEB settings screen, writing it to preferences.
 */
package app.task;

import android.view.View;

import app.billing.CameraSettings;
import app.camera.support.ViewAnimUtils;
import app.clicks.BaseCameraActivity;
import app.data.Request2;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;

/**
 * Shows the selected filter's info, or applies the selected AEB step, depending on mode.
 */
public final class FilterOrAebCallback implements ResultCallback {

    /**
     * 0 selects the filter path. Any other value, negative ones included, selects the AEB path.
     */
    public final int mode;
    /**
     * Typed as the shared base class. The filter path casts it to MainActivity and the AEB path to
     * SettingAebActivity, so the activity must match the mode.
     */
    public final BaseCameraActivity activity;

    public FilterOrAebCallback(BaseCameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object item) {
        switch (this.mode) {
            case 0:
                Filter filter = (Filter) item;
                MainActivity activity = (MainActivity) this.activity;
                // A null filter leaves the info layout unchanged and returns without any update.
                if (filter != null) {
                    activity.binding.filterTitleText.setText(filter.getTitle());
                    activity.binding.filterDescText.setText(filter.getDesc());
                    // Calls fadeTo on the info layout with 500L and 0.8f after both texts are set,
                    // so it appears with the new content.
                    ViewAnimUtils.fadeTo(activity.binding.filterInfoLayout, 500L, 0.8f);
                    return;
                }
                break;
            default:
                Request2 request = (Request2) item;
                SettingAebActivity sActivity = (SettingAebActivity) this.activity;
                // Hides the step picker, shows the chosen value and then persists it. The label
                // and the stored KEY_AEB_STEP therefore hold the same string.
                sActivity.binding.aebStepLayout.setVisibility(View.INVISIBLE);
                sActivity.binding.tvAebStep.setText(request.value);
                CameraSettings settings = CameraSettings.getInstance();
                String value = request.value;
                settings.getClass();
                CameraSettings.prefs.putString("KEY_AEB_STEP", value);
        }

    }
}
