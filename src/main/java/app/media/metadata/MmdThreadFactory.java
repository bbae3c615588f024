/*
 * Gives the manager's executor thread the name MmdManager, with its daemon flag and priority taken
 * from the thread that creates it.
 */
package app.media.metadata;

import java.util.concurrent.ThreadFactory;

public final class MmdThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("MmdManager");
        return thread;
    }
}
