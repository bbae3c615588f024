/*
 * Handles a pick in the time-lapse interval list. It stores the item's float value under the
 * interval preference, refreshes the layout's fps and duration readout, and copies the title of
 * the adapter's selected item onto the interval tab.
 */
package timelapse;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;

public final class IntervalListener implements SingleSelectAdapter.OnItemSelectedListener {

    public final TimeLapsLayout layout;

    public IntervalListener(TimeLapsLayout timeLapsLayout) {
        this.layout = timeLapsLayout;
    }

    @Override
    public final void onItemSelected(int i, Object obj) {
        ParamItem paramItem = (ParamItem)obj;
        int defaultState = TimeLapsLayout.DEFAULT_STATE;
        this.layout.scheduleHideTopInfo();
        CameraSettings.getInstance();
        CameraSettings.prefs.putFloat("KEY_TIME_LAPSE_INTERVAL", paramItem.value);
        this.layout.updateFpsAndDurationView(false);
        ParamItem paramItem2 = this.layout.intervalAdapter.selectedItem;
        // While the adapter has no selected item, the tab label stays as it was.
        if (paramItem2 != null) {
            this.layout.binding.tabTlInterval.setParamValue(paramItem2.title);
        }
    }
}
