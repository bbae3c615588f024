/*
 * Shares one mutable WatermarkExifInfo, a hasData flag and a single-thread executor, created once
 * through the class initialization of SingletonHolder.
 */
package watermark.exif;

import app.export.MuxWatermarkThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExifInfoHolder {
    public final ExecutorService executor;
    public final WatermarkExifInfo info;
    public boolean hasData;

    public ExifInfoHolder() {
        WatermarkExifInfo exifInfo = new WatermarkExifInfo();
        // make is not set here and keeps its default null, so all five fields start out null.
        exifInfo.exposureTime = null;
        exifInfo.fNumber = null;
        exifInfo.iso = null;
        exifInfo.datetime = null;
        this.info = exifInfo;
        this.executor = Executors.newSingleThreadExecutor(new MuxWatermarkThreadFactory(1));
    }

    public static final class SingletonHolder {
        public static final ExifInfoHolder INSTANCE = new ExifInfoHolder();
    }
}
