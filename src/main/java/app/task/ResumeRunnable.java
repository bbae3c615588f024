/*
 * Applies a deferred resume to MainActivity: if the activity is not paused, it applies the force
 * flag, hides the recording hint and clears pendingResume.
 */
package app.task;

import android.view.View;
import com.prilaren.zendavo.MainActivity;

public final class ResumeRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean force;

    public ResumeRunnable(MainActivity mainActivity, boolean force) {
        this.activity = mainActivity;
        this.force = force;
    }

    @Override
    public final void run() {
        int requestCode = MainActivity.requestCode;
        MainActivity mainActivity = this.activity;
        // Does nothing while the activity is paused, and pendingResume is left unchanged.
        if (!mainActivity.isPaused()) {
            mainActivity.applyForce(this.force);
            mainActivity.viewHolder.recordingHint.setVisibility(View.GONE);
            // Cleared last, so the resume counts as done only after the steps above have run.
            mainActivity.pendingResume = false;
        }
    }
}
