package app.task;

import com.prilaren.zendavo.MainActivity;

public final class ResumeRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean force;

    public ResumeRunnable(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.force = z;
    }

    @Override
    public final void run() {
        int requestCode = MainActivity.requestCode;
        MainActivity mainActivity = this.activity;
        // Does nothing while the activity is paused, and pendingResume is left unchanged. The 8
        // below is View.GONE.
        if (!mainActivity.isPaused()) {
            mainActivity.applyForce(this.force);
            mainActivity.viewHolder.recordingHint.setVisibility(8);
            mainActivity.pendingResume = false;
        }
    }
}
