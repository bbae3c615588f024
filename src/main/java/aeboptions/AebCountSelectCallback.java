package aeboptions;

import android.view.View;

import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;

import java.util.List;

import app.billing.CameraSettings;
import app.data.Request2;
import camera.gesture.ResultCallback;

/**
 * Stores the image count picked on the AEB settings screen; the item's code is its position in
 * counts.
 */
public final class AebCountSelectCallback implements ResultCallback<Request2> {
    public final SettingAebActivity activity;
    public final List<Integer> counts;

    public AebCountSelectCallback(SettingAebActivity activity, List<Integer> counts) {
        this.activity = activity;
        this.counts = counts;
    }

    @Override
    public void onResult(Request2 item) {
        activity.binding.aebCountLayout.setVisibility(View.INVISIBLE);
        int count = counts.get(item.code);
        CameraSettings.preferences.putInt("KEY_AEB_COUNT", count);
        activity.binding.tvAebCount.setText(String.valueOf(count));
    }
}
