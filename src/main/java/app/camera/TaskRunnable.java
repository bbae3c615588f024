/*
 * Runnable that performs one of three actions chosen by an integer kind. Kind 0 takes the next
 * still picture on a Camera1Controller. Kind 1 passes the value held in an AtomicReference on the
 * second object to the third object, and on failure calls back with the first object as a String.
 * Any other kind sends an event carrying a new SessionRef to a listener reached through the second
 * object.
 */
package app.camera;

import com.google.android.gms.internal.ads.CV;
import com.google.android.gms.internal.ads.I3_2;
import com.google.android.gms.internal.ads.LW;
import com.google.android.gms.internal.ads.OG;
import com.google.android.gms.internal.ads.di;
import com.google.android.gms.internal.ads.ei;
import com.google.android.gms.internal.ads.pV;
import com.google.android.gms.internal.ads.pW;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.ads.wW;
import com.google.android.gms.internal.ads.yV;

import app.camera.engine.CaptureSettings;
import app.camera.engine.PictureSink;
import app.media.SessionRef;

import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fields are stored out of parameter order: target goes to second, param1 to third and param2
     * to first, so the casts in run() follow this mapping.
     */
    public TaskRunnable(Object target, Object param1, Object param2, int param3) {
        kind = param3;
        second = target;
        third = param1;
        first = param2;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                {
                    // For kind 0, first is the controller, second the sink and third the settings,
                    // exactly as the three-argument constructor stores them.
                    Camera1Controller controller = (Camera1Controller) first;
                    // The camera may have been released between posting and running, and then no
                    // picture is taken.
                    if (controller.camera != null) {
                        controller.takePicture((PictureSink) second, (CaptureSettings) third);
                    }
                    return;
                }
            case 1:
                {
                    di diVar = (di) third;
                    ei eiVar = (ei) second;
                    AtomicReference reference = eiVar.j;
                    // A null reference is skipped without calling d.
                    if ((tl) reference.get() != null) {
                        try {
                            diVar.d((tl) reference.get());
                        } catch (Exception e) {
                            // Any exception from d is reported by passing first as a String
                            // together with false.
                            eiVar.c((String) first, false);
                        }
                    }
                    return;
                }
            default:
                {
                    LW lw = (LW) second;
                    int flag = OG.a;
                    yV player = lw.b;
                    int version = CV.j0;
                    CV core = player.o;
                    wW listener = core.D;
                    pW event = listener.D();
                    // third and first must be the I3_2 and pV given to the four-argument
                    // constructor as param1 and param2.
                    listener.A(event, 1009, new SessionRef(event, (I3_2) third, (pV) first));
                    return;
                }
        }
    }

    /**
     * Builds a kind-0 task with the fields laid out the way case 0 reads them.
     */
    public TaskRunnable(Camera1Controller controller, PictureSink sink, CaptureSettings settings) {
        kind = 0;
        this.first = controller;
        this.second = sink;
        this.third = settings;
    }
}
