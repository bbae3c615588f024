/*
 * Thread factory that gives every thread it creates the same fixed name, so the watermark EXIF
 * worker is easy to find in thread dumps.
 */
package app.watermark2;

import java.util.concurrent.ThreadFactory;

public final class WatermarkThreadFactory implements ThreadFactory {

    public static final WatermarkThreadFactory INSTANCE = new WatermarkThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("WatermarkExifInfoDataMa");
        return thread;
    }
}
