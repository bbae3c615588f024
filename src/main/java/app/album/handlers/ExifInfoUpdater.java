/*
 * Fills the photo info panel of the preview screen on the UI thread, using values gathered in the
 * background: pixel size, file size text, a format string, and four camera settings fetched
 * through exifData. It hides the video panel, shows the photo panel, and writes two dashes for any
 * setting that is missing. Nothing changes if another item is being shown by the time it runs.
 */
package app.album.handlers;

import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import album.MediaItem;
import app.promode.ExposureIsoSteps;
import common.StringBuilderUtil;
import labels.ChipNameFormatter;

import java.util.Locale;

public final class ExifInfoUpdater implements Runnable {
    public final int width;
    public final int height;
    public final String dateText;
    public final String fileSize;
    public final z0.a_2 exifData;
    public final AlbumPreviewActivity activity;
    public final MediaItem item;

    public ExifInfoUpdater(AlbumPreviewActivity activity, MediaItem item, int width, int height, String fileSize, String dateText, z0.a_2 exifData) {
        this.activity = activity;
        this.item = item;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
        this.dateText = dateText;
        this.exifData = exifData;
    }

    @Override
    public final void run() {
        // Reference check against the item shown now, so a result that arrives late for an earlier
        // page is dropped.
        if (item != activity.currentItem) {
            return;
        }
        activity.binding.videoInfoLayout.setVisibility(View.GONE);
        activity.binding.photoInfoLayout.setVisibility(View.VISIBLE);
        activity.binding.tvPhotoResolution.setText(width + "*" + height + "px");
        activity.binding.tvPhotoSize.setText(fileSize);
        activity.binding.tvPhotoFormat.setText(dateText);

        // Each value is fetched through e on exifData by tag name; an empty or null result leads
        // to the dash placeholder below.
        String exposureTime = exifData.e("ExposureTime");
        String photographicSensitivity = exifData.e("PhotographicSensitivity");
        String focalLength = exifData.e("FocalLength");
        String fNumber = exifData.e("FNumber");

        // exposure time
        String shutterText = "--";
        if (!TextUtils.isEmpty(exposureTime)) {
            // The exposure value is read as seconds and turned into nanoseconds before formatting,
            // so 0.01 becomes 10,000,000.
            shutterText = ExposureIsoSteps.formatShutterSpeed((long) (Float.parseFloat(exposureTime) * 1e9f));
        }
        activity.binding.tvExposure.setText(shutterText);

        // iso
        String isoText = TextUtils.isEmpty(photographicSensitivity) ? "--" : photographicSensitivity;
        activity.binding.tvIso.setText(isoText);

        // aperture value
        String apertureText = TextUtils.isEmpty(fNumber) ? "--" : ChipNameFormatter.format("f/", fNumber);
        activity.binding.tvAperture.setText(apertureText);

        // focal length
        String focalLengthText = "--";
        if (!TextUtils.isEmpty(focalLength)) {
            String[] split = focalLength.split("/");
            // Focal length must be a rational with exactly one slash, or it keeps the placeholder.
            // For 473/100 the quotient is 4.73, printed as 4.73mm in the default locale; 50/1
            // gives exactly 50, so it prints 50mm with no decimals.
            if (split.length == 2) {
                final float f = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                final int whole = (int) f;
                focalLengthText = StringBuilderUtil.concat(new StringBuilder(),
                        f == whole ? Integer.toString(whole) : String.format(Locale.getDefault(), "%.2f", f),
                        "mm");
            }
        }
        activity.binding.tvFocalLength.setText(TextUtils.isEmpty(focalLengthText) ? "--" : focalLengthText);
    }
}
