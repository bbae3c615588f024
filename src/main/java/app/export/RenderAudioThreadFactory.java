/*
 * Names each new thread by ordinal: 0 gives the export render name and any other value gives the
 * audio pre-processing name. This lets one class back two executors.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

public final class RenderAudioThreadFactory implements ThreadFactory {

    /**
     * Fixed at construction; every value except 0 selects the audio thread name.
     */
    public final int ordinal;

    public RenderAudioThreadFactory(int value) {
        this.ordinal = value;
    }

    @Override
    public final Thread newThread(Runnable r) {

        switch (ordinal) {
            case 0: {
                Thread threadRender = new Thread(r);
                threadRender.setName("Export Render");
                return threadRender;
            }
            default: {
                Thread threadAudio = new Thread(r);
                threadAudio.setName("Pre Audio");
                return threadAudio;
            }
        }
    }
}
