/*
 * Shared ThreadFactory that creates plain threads, each named MmdManager so they are recognisable
 * in thread dumps.
 */
package media.metadata;

import java.util.concurrent.ThreadFactory;

public final class MmdThreadFactory implements ThreadFactory {
    public static final MmdThreadFactory INSTANCE = new MmdThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("MmdManager");
        return thread;
    }
}
