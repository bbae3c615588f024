/*
 * Mutable holder for one photo's maker, exposure time, f-number, ISO and date strings, filled in
 * place by ExifInfoUpdater.
 */
package app.watermark2;

public final class ExifInfo {

    public String make;
    public String exposureTime = null;
    public String fNumber = null;
    public String iso = null;
    public String datetime = null;

    @Override
    public String toString() {
        // The text labels make as "mm" and uses the name WatermarkExifInfoBean, so log output does
        // not match the field names.
        return "WatermarkExifInfoBean{" +
                "mm='" + make + '\'' +
                ", exposureTime='" + exposureTime + '\'' +
                ", fNumber='" + fNumber + '\'' +
                ", ISO='" + iso + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
