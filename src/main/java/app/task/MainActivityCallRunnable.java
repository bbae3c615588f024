/*
 * Defers a call to onCallResult with the stored path and message, so the call can be handed to a
 * loading dialog as its finish action, as MediaInfoRunnable kind 0 does.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

public final class MainActivityCallRunnable implements Runnable {
    public final MainActivity activity;
    public final String path;
    public final String message;

    public MainActivityCallRunnable(MainActivity mainActivity, String path, String message) {
        this.activity = mainActivity;
        this.path = path;
        this.message = message;
    }

    @Override
    public final void run() {
        int requestCode = MainActivity.requestCode;
        this.activity.onCallResult(this.path, this.message);
    }
}
