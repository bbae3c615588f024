/*
 * Runs one of nine deferred tasks chosen by an integer kind, casting the single stored target to
 * the type that kind expects. The cases refresh a CameraConfig, run listener, view or timeout
 * steps on objects from the ads library, execute a DelayedTask, load stored feedback messages for
 * display, and fail a pending consent-form load with a timeout error. Kind and target must match,
 * since a mismatch throws ClassCastException only when run() executes.
 */
package app.camera.engine;

import app.screen.TaskDispatcher;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.Bs;
import com.google.android.gms.internal.ads.OG;
import com.google.android.gms.internal.ads.QG;
import com.google.android.gms.internal.ads.Sj;
import com.google.android.gms.internal.ads.ey;
import com.google.android.gms.internal.ads.pq;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.wW;
import com.google.android.gms.internal.ads.zj;
import com.google.android.gms.internal.play_billing.f0_2;
import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;

import java.util.List;

import org.litepal.crud.DataSupport;

import app.ads.AdTaskRunnable;
import app.consent.ConsentFormLoader;
import app.consent.FormErrorBuilder;
import app.consent.FormLoadListener;
import app.scheduler.DelayedTask;

public final class MiscTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The parameter is stored as the target for every kind; kind alone decides how run() casts it.
     */
    public MiscTaskRunnable(int kind, Object file) {
        this.kind = kind;
        this.target = file;
    }

    @Override
    public final void run() {
        Object content = this.target;
        switch (kind) {
            case 0:
                // Refresh only when a listener is attached, passing true to CameraConfig.refresh.
                if (((CameraConfig) content).listener != null) {
                    CameraConfig.refresh((CameraConfig) content, true);
                    return;
                }
                return;
            case 1:
                com.google.android.gms.internal.ads.b_2 eVar = (com.google.android.gms.internal.ads.b_2) content;
                int i = OG.a;
                wW listener = eVar.b.o.D;
                listener.A(listener.D(), 1019, new pq(14));
                return;
            case 2:
                zj zjVar = ((Sj) content).t;
                if (zjVar != null) {
                    zjVar.g();
                    return;
                }
                return;
            case 3:
                // Instead of doing the work here, the target is wrapped in an AdTaskRunnable of
                // kind 9 and handed to ey.g.
                ey.g(new AdTaskRunnable(9, ((QG) content)));
                return;
            case 4:
                Bs deVar = (Bs) content;
                // The placeholder view is created once, at full width (-1, MATCH_PARENT) and zero
                // height.
                if (deVar.u == null) {
                    deVar.u = new View(deVar.r.getContext());
                    deVar.u.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                }
                // It is added only while r is not already its parent, so running again does not
                // add it a second time.
                if (deVar.r != deVar.u.getParent()) {
                    deVar.r.addView(deVar.u);
                    return;
                }
                return;
            case 5:
                sv svVar = (sv) content;
                // Locking the target makes the check of c and the timeout reports one step against
                // other code that synchronizes on the same object; once c is set, the timeout is
                // skipped.
                synchronized (svVar) {
                    if (!svVar.c) {
                        // Elapsed time is the current elapsedRealtime minus the stored d, in
                        // milliseconds cast to int.
                        svVar.d("com.google.android.gms.ads.MobileAds", (int) (SystemClock.elapsedRealtime() - svVar.d), "Timeout.", false);
                        svVar.l.a("com.google.android.gms.ads.MobileAds", "timeout");
                        svVar.o.a("com.google.android.gms.ads.MobileAds", "timeout");
                        svVar.e.b(new Exception());
                    }
                }
                return;
            case 6:
                ((DelayedTask) content).execute();
                return;
            case 7:
                // Every stored Message is loaded in msgid order on the current thread, even when
                // no dispatcher is attached.
                List<Message> findAll = DataSupport.order("msgid").find(Message.class);
                TaskDispatcher dispatcher = ((MessageManager) content).callback;
                if (dispatcher != null) {
                    FeedbackActivity activity = (FeedbackActivity) dispatcher.owner;
                    // The messages are posted to the UI thread only while isClosed() is false.
                    if (!activity.isClosed()) {
                        activity.runOnUiThread(new f0_2(dispatcher, findAll, 5, false));
                        return;
                    }
                    return;
                }
                return;
            default:
                FormErrorBuilder errorBuilder = new FormErrorBuilder(4, "Web view timed out.");
                // getAndSet(null) takes and clears the listener in one atomic step, so at most one
                // caller reports the timeout; later runs find null and do nothing.
                FormLoadListener loadListener = (FormLoadListener) ((ConsentFormLoader) content).pendingListener.getAndSet(null);
                if (loadListener != null) {
                    loadListener.onFailure(errorBuilder.build());
                    return;
                }
                return;
        }
    }

    /**
     * Fixes kind to 1, the case that casts the target to this type.
     */
    public MiscTaskRunnable(com.google.android.gms.internal.ads.b_2 file, String name) {
        this.kind = 1;
        this.target = file;
    }
}
