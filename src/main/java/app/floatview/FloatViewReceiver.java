/*
 * Reacts to two broadcast extras. A non-null "display" string is posted to the DisplayController's
 * view through a DisplayRunnable and ends the handling, so "stop" is ignored in that intent; if
 * there is no view, the string is dropped. Otherwise, a true "stop" extra stops the service passed
 * in at construction.
 */
package app.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilaren.googleanalysis.debug.service.FloatViewService;

import display.DisplayController;
import display.DisplayRunnable;

public final class FloatViewReceiver extends BroadcastReceiver {

    public final FloatViewService service;

    public FloatViewReceiver(FloatViewService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("display") != null) {
            String displayInfo = intent.getStringExtra("display");
            DisplayController controller = DisplayController.getInstance();
            if (controller.view != null) {
                controller.view.post(new DisplayRunnable(controller, displayInfo));
            }
            return;
        }
        if (intent.getBooleanExtra("stop", false)) {
            service.stopSelf();
        }
    }
}
