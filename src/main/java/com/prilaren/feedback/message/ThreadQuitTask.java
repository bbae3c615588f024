/*
 * Runnable that quits a given HandlerThread, ignoring null. reset posts it last on that thread's
 * own handler, so jobs queued before it run first.
 */
package com.prilaren.feedback.message;

import android.os.HandlerThread;

public final class ThreadQuitTask implements Runnable {
    public final HandlerThread thread;

    public ThreadQuitTask(HandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread != null) {
            thread.quit();
        }
    }
}
