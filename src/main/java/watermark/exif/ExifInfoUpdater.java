/*
 * Runnable that copies five EXIF strings into the shared info of an ExifInfoHolder and sets its
 * hasData flag.
 */
package watermark.exif;

public final class ExifInfoUpdater implements Runnable {
    public final ExifInfoHolder holder;
    public final String make;
    public final String exposureTime;
    public final String fNumber;
    public final String iso;
    public final String datetime;

    public ExifInfoUpdater(ExifInfoHolder holder, String make, String exposureTime, String fNumber, String iso, String datetime) {
        this.holder = holder;
        this.make = make;
        this.exposureTime = exposureTime;
        this.fNumber = fNumber;
        this.iso = iso;
        this.datetime = datetime;
    }

    /**
     * The fields are applied only when run executes, not when the updater is constructed.
     */
    @Override
    public final void run() {
        ExifInfoHolder holder = this.holder;
        String make = this.make;
        String exposureTime = this.exposureTime;
        String fNumber = this.fNumber;
        String iso = this.iso;
        String datetime = this.datetime;
        // If all five are null, only hasData is cleared and info keeps its earlier values.
        if (make == null && exposureTime == null && fNumber == null && iso == null && datetime == null) {
            holder.hasData = false;
        } else {
            // Otherwise all five fields are overwritten, nulls included: with only make set, the
            // other four become null.
            holder.hasData = true;
            WatermarkExifInfo watermarkExifInfo = holder.info;
            watermarkExifInfo.make = make;
            watermarkExifInfo.exposureTime = exposureTime;
            watermarkExifInfo.fNumber = fNumber;
            watermarkExifInfo.iso = iso;
            watermarkExifInfo.datetime = datetime;
        }
    }
}
