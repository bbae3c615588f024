/*
 * Plain mutable holder of five EXIF strings with a readable toString.
 */
package watermark.exif;

public final class WatermarkExifInfo {
    public String make;
    public String exposureTime;
    public String fNumber;
    public String iso;
    public String datetime;

    @Override
    public String toString() {
        StringBuilder obj = new StringBuilder();
        // make is labelled mm, and null fields print as null: an iso of "100" shows as ISO='100',
        // a missing one as ISO='null'.
        obj.append("WatermarkExifInfoBean{mm='").append(make);
        obj.append("', exposureTime='").append(exposureTime);
        obj.append("', fNumber='").append(fNumber);
        obj.append("', ISO='").append(iso).append("', datetime='");
        obj.append(datetime);
        obj.append("'}");
        return obj.toString();
    }
}
