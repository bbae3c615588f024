/*
 * Names each new thread by ordinal: 0 gives the export mux name and any other value gives the
 * watermark EXIF name. This lets one class serve two executors.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

public final class MuxWatermarkThreadFactory implements ThreadFactory {

    /**
     * Fixed at construction; every value except 0 selects the second name.
     */
    public final int ordinal;

    public MuxWatermarkThreadFactory(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public final Thread newThread(final Runnable r) {

        switch (ordinal) {
            case 0: {
                final Thread t = new Thread(r);
                t.setName("Export Mux");
                return t;
            }
            default: {
                final Thread t2 = new Thread(r);
                t2.setName("WatermarkExifInfoDataMa");
                return t2;
            }
        }
    }
}
