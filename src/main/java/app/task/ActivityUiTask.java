package app.task;

import com.prilaren.zendavo.MainActivity;

/** UI work for the main screen, run on its main thread; kind 0 refreshes the screen while a capture runs. */
public final class ActivityUiTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityUiTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.refreshUi();
                break;
            default:
                break;
        }
    }
}
