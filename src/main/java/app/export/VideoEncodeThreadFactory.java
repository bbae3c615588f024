/*
 * Wraps each task in a new thread named for video encoding, visible in thread dumps.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

public final class VideoEncodeThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(final Runnable r) {
        final Thread t = new Thread(r);
        t.setName("Export VEnc");
        return t;
    }
}
