/*
 * Click listener that routes a shutter tap to a capture call on the activity, chosen by the mode
 * fixed at construction.
 */
package app.task;

import android.view.View;

import app.analytics.Analytics;
import app.billing.FunctionMode;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.function.ccd.CCDLayout;

/**
 * Mode 0 calls clickedShutter unless FunctionMode.isCcdMode(). Any other mode takes a picture.
 */
public final class ShutterClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ShutterClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (FunctionMode.isCcdMode()) {
                    CCDLayout ccdLayout = activity.binding.ccdLayout;
                } else {
                    activity.clickedShutter();
                }
                break;
            }
            default: {
                // In pro photo mode the analytics report is made before takePicture, whatever that
                // call then does.
                if (FunctionMode.FunctionModeHolder.INSTANCE.isProPhotoMode()) {
                    Analytics.report("promodePhoto_\u70b9\u51fb\u62cd\u6444", "1.5");
                }
                activity.takePicture();
            }

        }
    }
}
