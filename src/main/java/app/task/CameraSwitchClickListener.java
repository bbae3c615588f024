/*
 * Click listener whose mode is fixed at construction; any mode other than 0, negative ones
 * included, calls activity.clickedSwitchCamera with a null argument.
 */
package app.task;

import android.view.View;

import app.billing.FunctionMode;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.function.ccd.CCDLayout;

public final class CameraSwitchClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public CameraSwitchClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (FunctionMode.isCcdMode()) {
                    CCDLayout ccdLayout = activity.binding.ccdLayout;
                }
                break;
            }
            default:
                activity.clickedSwitchCamera(null);

        }
    }
}
