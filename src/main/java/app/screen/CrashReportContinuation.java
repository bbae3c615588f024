/*
 * Continues crash reporting once app settings arrive. With settings, it combines the controller's
 * report task and a task from reportSender.d on the stored executor into one result. Without
 * settings, it logs a warning and returns an immediate null result. Each constructor fills the two
 * Object fields differently, and then and runWith each cast them, so each method works only on an
 * instance built by its matching constructor.
 */
package app.screen;

import android.util.Log;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBookTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ads.loader.GlMatrix;
import app.crash.CrashController;
import app.crash.CrashHandler;
import app.settings.AppSettings;
import app.tasks.EncodeResult;
import app.tasks.Encoder;
import app.tasks.Futures;
import app.work.ResultHolder;

public final class CrashReportContinuation implements Encoder {

    public final Object reportState;
    public final Object settingsSource;


    /**
     * Stores the handler and executor that then reads.
     */
    public CrashReportContinuation(CrashHandler handler, ExecutorService executor, String label) {
        this.settingsSource = handler;
        this.reportState = executor;
    }

    public CrashReportContinuation(RelativeLayout settingLayout, AppUITextView typeTv) {
        this.reportState = settingLayout;
        this.settingsSource = typeTv;
    }


    /**
     * Stores the GlMatrix node and the ResultHolder that runWith reads.
     */
    public CrashReportContinuation(ResultHolder holder) {
        this.reportState = new GlMatrix(1);
        this.settingsSource = holder;
    }

    public Object runWith(Object payload, Object next) {
        // Overwrites the same node's payload and target on every call, then returns the stored
        // holder.
        GlMatrix node;
        (node = (GlMatrix) this.reportState).payload = payload;
        node.target = next;
        return (ResultHolder) this.settingsSource;
    }

    public CrashReportContinuation(RelativeLayout settingLayout, AppUIBookTextView curDate, AppUIBookTextView curTime) {
        this.reportState = curDate;
        this.settingsSource = curTime;
    }


    @Override
    public EncodeResult then(Object settings) {
        // A non-null value that isn't AppSettings fails here with ClassCastException.
        if ((AppSettings) settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable) null);
            return Futures.immediate(null);
        }
        CrashController controller = ((CrashHandler) this.settingsSource).controller;
        return Futures.allOf((List) Arrays.asList(new EncodeResult[]{CrashController.reportTask(controller), controller.reportSender.d(null, (ExecutorService) this.reportState)}));
    }
}
