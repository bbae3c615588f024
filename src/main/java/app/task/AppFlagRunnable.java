/*
 * Sets the shared static App.appReady flag to true when run.
 */
package app.task;

import com.prilaren.zendavo.App;

public final class AppFlagRunnable implements Runnable {

    @Override
    public void run() {
        App.appReady = true;
    }
}
