/*
 * Shared thread factory that names every thread it creates "Pre Audio"; the controller's audio
 * executor is built with it.
 */
package app.preview;

import java.util.concurrent.ThreadFactory;

public final class PreAudioThreadFactory implements ThreadFactory {
    public static final PreAudioThreadFactory INSTANCE = new PreAudioThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Pre Audio");
        return t;
    }
}
