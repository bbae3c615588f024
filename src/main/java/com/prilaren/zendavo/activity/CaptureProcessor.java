package com.prilaren.zendavo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.bitmap.BitmapUtil;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.GalleryLookup;
import hdr.HdrProcessor;
import lowlight.LowLightEnhancer;

/**
 * A photo taken in HDR mode (function 9) or with low light on is processed here. With the
 * preview-before-save pref the original and the result are kept in the cache folder and the
 * preview screen opens on them (its save button puts the chosen one in the gallery); without it
 * the result is saved in place of the capture.
 */
public final class CaptureProcessor {

    /** Returns false for any other capture, which is then saved as it is. */
    public static boolean process(Activity activity, CameraController controller, byte[] jpeg, Date date) {
        boolean hdr = FunctionMode.isHdrMode();
        if (!hdr && !CameraSettings.isLowLightEnabled()) {
            return false;
        }
        File dir = new File(activity.getCacheDir(), "capture");
        String name = "IMG_" + GalleryLookup.formatTime(date);
        File ori = new File(dir, name + ".jpg");
        File result = new File(dir, name + (hdr ? "_hdr.jpg" : "_light.jpg"));
        Bitmap bitmap;
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(ori)) {
                out.write(jpeg);
            }
            // Decoded from the file so the EXIF rotation is applied.
            Bitmap src = BitmapUtil.decodeFileLimit(ori.getPath());
            bitmap = hdr ? HdrProcessor.process(src, true, CameraSettings.getHdrEffect())
                    : LowLightEnhancer.enhance(src, controller.isFrontCamera());
            if (!(hdr ? CameraSettings.isHdrPreviewBeforeSave() : CameraSettings.isLowLightPreviewBeforeSave())) {
                List<byte[]> images = new ArrayList<>();
                images.add(jpeg);
                controller.saveCapture(false, images, date, bitmap);
                ori.delete();
                return true;
            }
            try (OutputStream out = new FileOutputStream(result)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("CaptureProcessor", "process: ", e);
            return false;
        }
        Intent intent = new Intent(activity, hdr ? HDRPreviewActivity.class : LowLightPreviewActivity.class);
        intent.putExtra("oriPath", ori.getPath());
        intent.putExtra(hdr ? "hdrPath" : "lightPath", result.getPath());
        activity.startActivity(intent);
        return true;
    }
}
