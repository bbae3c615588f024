/*
 * Carries one set of EXIF strings and, when run, copies them into the manager's shared ExifInfo
 * and sets the manager's hasData flag. It edits that shared object in place rather than replacing
 * it.
 */
package app.watermark2;

public final class ExifInfoUpdater implements Runnable {

    public final WatermarkExifInfoManager manager;
    public final String make;
    public final String exposureTime;
    public final String fNumber;
    public final String iso;
    public final String datetime;

    public ExifInfoUpdater(WatermarkExifInfoManager manager, String make, String exposureTime, String fNumber, String iso, String datetime) {
        this.manager = manager;
        this.make = make;
        this.exposureTime = exposureTime;
        this.fNumber = fNumber;
        this.iso = iso;
        this.datetime = datetime;
    }

    @Override
    public void run() {
        if (make == null
                && exposureTime == null
                && fNumber == null
                && iso == null
                && datetime == null) {
            // When all five values are null, the flag is cleared but the previous values stay in
            // exifInfo, so readers must check hasData before using them.
            manager.hasData = false;
            return;
        }

        // A single non-null value is enough to write all five fields, so null values here
        // overwrite earlier ones.
        manager.hasData = true;
        ExifInfo exifInfo = manager.exifInfo;
        exifInfo.make = make;
        exifInfo.exposureTime = exposureTime;
        exifInfo.fNumber = fNumber;
        exifInfo.iso = iso;
        exifInfo.datetime = datetime;
    }
}
