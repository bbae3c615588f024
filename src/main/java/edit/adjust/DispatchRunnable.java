/*
 * Runs one of several fixed actions, picked by the type code given at construction. The payload is
 * cast to whatever class that case expects, so a payload of the wrong class fails with a
 * ClassCastException only when run executes, not when the object is built. Type 0 refreshes an
 * editing activity's render view, and type 6 runs the task its owner holds. Types 1 to 5 pass the
 * payload, or one of its fields, to calls on other classes. Any other code copies a tracker's
 * latest value into current.
 */
package edit.adjust;

import adsupport.StateTracker;
import adsupport.TaskOwner;
import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.J5_2;
import com.google.android.gms.internal.ads.Qq;
import com.google.android.gms.internal.ads.Sw;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.vm;
import com.google.android.gms.internal.ads.zj;
import com.prilaren.zendavo.edit.EditActivity;

public final class DispatchRunnable implements Runnable{
    public final int type;
    public final Object payload;

    public DispatchRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        switch (type) {
            case 0: {
                int flags = EditActivity.NO_FLAGS;
                EditActivity activity = (EditActivity) payload;
                activity.refreshRenderView();
                break;
            }
            case 1: {
                J5_2 source = (J5_2) payload;
                B9.a(source.a);
                break;
            }
            case 2: {
                String[] args = new String[0];
                zj source = (zj) payload;
                source.c("surfaceDestroyed", args);
                break;
            }
            case 3: {
                vm source = (vm) payload;
                Qq.c(source.o, true);
                break;
            }
            case 4: {
                mn source = (mn) payload;
                source.a();
                break;
            }
            case 5: {
                Sw source = (Sw) payload;
                source.b();
                break;
            }
            case 6: {
                TaskOwner owner = (TaskOwner) payload;
                owner.task.execute();
                break;
            }
            // Every code not listed above ends up here, negatives included, so a wrong code fails
            // the StateTracker cast unless the payload happens to be one.
            default: {
                StateTracker tracker = (StateTracker) payload;
                tracker.current = tracker.latest;
                break;
            }
        }
    }

    public DispatchRunnable(TaskOwner owner, boolean flag) {
        this.type = 6;
        this.payload = owner;
    }
}
