package app.task;

import app.camera.support.ThreadUtil;

/**
 * Runs when background init is done and marks the app ready on the main thread.
 */
public final class InitCallback implements Runnable {
    @Override
    public void run() {
        ThreadUtil.runOnMainThread(new AppFlagRunnable());
    }
}
