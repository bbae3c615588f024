/*
 * Receives broadcasts for the floating debug view service. An intent with a "display" string posts
 * a FloatTextUpdateTask to the floating view's TextView. An intent without one stops the service
 * when its "stop" extra is true. The text update is queued with post, so it runs later on the
 * TextView's thread.
 */
package app.debug.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prilaren.googleanalysis.debug.service.FloatViewService;

import app.debug.view.FloatTextUpdateTask;
import debugui.FloatViewManager;

public class FloatViewReceiver extends BroadcastReceiver {
    public final FloatViewService service;

    public FloatViewReceiver(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "display" is checked first, so an intent that carries both extras only updates the text.
        if (intent.getStringExtra("display") != null) {
            String msg = intent.getStringExtra("display");
            FloatViewManager manager = FloatViewManager.getInstance();
            TextView textView = manager.textView;
            // If the floating view has no text view yet, the message is dropped.
            if (textView != null) {
                textView.post(new FloatTextUpdateTask(manager, msg));
            }
        } else if (intent.getBooleanExtra("stop",false)){
            service.stopSelf();
        }
    }
}
