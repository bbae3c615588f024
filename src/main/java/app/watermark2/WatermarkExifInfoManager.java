/*
 * Shared state for watermark EXIF data: one ExifInfo, a hasData flag and a single-thread executor.
 * Tasks submitted to that executor run one at a time, in submission order.
 */
package app.watermark2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WatermarkExifInfoManager {

    public final ExifInfo exifInfo = new ExifInfo();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(WatermarkThreadFactory.INSTANCE);
    public boolean hasData;

    public static final class SingletonHolder {

        /**
         * Created on first access to SingletonHolder, and class initialization runs only once.
         */
        public static final WatermarkExifInfoManager INSTANCE = new WatermarkExifInfoManager();
    }
}
