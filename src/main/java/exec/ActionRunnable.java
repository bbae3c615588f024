package exec;

import app.lifecycle.PendingTask;

/** Runs one action chosen by kind: 3 runs a pending task. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((PendingTask) target).execute();
                break;
        }
    }
}
