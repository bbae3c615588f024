/*
 * Creates threads named "Pre Event" for the runnables it receives, and sets nothing else on them.
 */
package Q7;

import java.util.concurrent.ThreadFactory;

public final class PreviewThreadFactory implements ThreadFactory
{
    @Override
    public final Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(runnable);
        thread.setName("Pre Event");
        return thread;
    }
}
