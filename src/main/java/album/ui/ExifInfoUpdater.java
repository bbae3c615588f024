/*
 * Fills the photo details panel of the preview screen from EXIF data gathered elsewhere. It
 * switches the panel from video to photo info and writes size, model and make. It then formats
 * exposure, ISO, aperture and focal length, showing "--" for any attribute that is missing or
 * empty.
 */
package album.ui;

import androidx.exifinterface.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import app.media2.MediaItem;

import zendavo.promode.ExposureIsoRanges;


import java.util.Locale;

public final class ExifInfoUpdater implements Runnable {

    public final AlbumPreviewActivity activity;

    public final MediaItem item;

    public final int width, height;

    public final String modelText, makeText;

    public final ExifInterface exifInfo;

    public ExifInfoUpdater(AlbumPreviewActivity activity, MediaItem mediaItem,
                           int widthEffective, int heightEffective, String modelText, String makeText, ExifInterface exifInfo) {
        this.activity = activity;
        this.item = mediaItem;
        this.width = widthEffective;
        this.height = heightEffective;
        this.modelText = modelText;
        this.makeText = makeText;
        this.exifInfo = exifInfo;
    }

    @Override
    public void run() {
        // Drops the result when the user has moved to another item since the data was gathered.
        if (item != activity.currentMedia) {
            return;
        }
        activity.binding.videoInfoLayout.setVisibility(View.GONE);
        activity.binding.photoInfoLayout.setVisibility(View.VISIBLE);

        activity.binding.photoSizeText.setText(width + "*" + height + "px");
        activity.binding.modelText.setText(modelText);
        activity.binding.makeText.setText(makeText);

        String exposureTime = exifInfo.getAttribute("ExposureTime");
        String isoStr = exifInfo.getAttribute("PhotographicSensitivity");
        String focalLength = exifInfo.getAttribute("FocalLength");
        String fNumber = exifInfo.getAttribute("FNumber");

        // A non-numeric value makes parseFloat throw NumberFormatException; e.g. "0.01" seconds
        // becomes 10,000,000 ns before formatting.
        if (TextUtils.isEmpty(exposureTime)) {
            exposureTime = "--";
        } else {
            // seconds to nanoseconds
            exposureTime = ExposureIsoRanges.formatExposure(
                    (long) (Float.parseFloat(exposureTime) * 1E9F));
        }
        activity.binding.exposureText.setText(exposureTime);
        if (TextUtils.isEmpty(isoStr)) {
            isoStr = "--";
        }
        activity.binding.isoText.setText(isoStr);
        if (TextUtils.isEmpty(fNumber)) {
            fNumber = "--";
        } else {
            // e.g. an FNumber of "1.8" is shown as "f/1.8".
            fNumber = "f/" + fNumber;
        }
        activity.binding.apertureText.setText(fNumber);
        if (TextUtils.isEmpty(focalLength)) {
            focalLength = "--";
        } else {
            // Focal length is read as a rational "numerator/denominator". "50/1" gives 50.0, which
            // equals its integer part and shows as "50mm". "47/10" gives 4.7 and shows as
            // "4.70mm", using the default locale's decimal separator.
            String[] split = focalLength.split("/");
            if (split.length == 2) {
                float fl = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                int i = (int) fl;
                focalLength = fl == i ? (Integer.toString(i) + "mm") : (String.format(Locale.getDefault(), "%.2f", fl) + "mm");
            } else {
                // A value that does not split into exactly two parts is shown as "--".
                focalLength = "--";
            }
        }

        activity.binding.focalLengthText.setText(focalLength);
    }
}
