/*
 * Handles a pick in the total-time list. It stores the chosen Integer under the total-time
 * preference, then refreshes the fps and duration readout and after that the capture limit view.
 */
package timelapse;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;

public final class TotalTimeListener implements SingleSelectAdapter.OnItemSelectedListener {

    public final TimeLapsLayout layout;

    public TotalTimeListener(TimeLapsLayout timeLapsLayout) {
        this.layout = timeLapsLayout;
    }

    @Override
    public final void onItemSelected(int i, Object obj) {
        Integer num = (Integer)obj;
        int defaultState = TimeLapsLayout.DEFAULT_STATE;
        this.layout.scheduleHideTopInfo();
        CameraSettings.getInstance();
        CameraSettings.prefs.putInt("KEY_TIME_LAPSE_TOTAL_TIME", num.intValue());
        this.layout.updateFpsAndDurationView(false);
        this.layout.updateCaptureLimitView();
    }
}
