/*
 * Runs one of five actions chosen by type. Type 0 forwards a video size change to an
 * EventDispatcher. Type 1 records a media item's id in RecycleBin.removedIds and deletes its file.
 * Type 2 reads photo EXIF values and posts them to a watermark manager on MainHandler. Type 3
 * swaps the bitmap shown by a panorama indicator. Any other type sets a VideoExportEnv's bitmap
 * callback.
 */
package com.applovin.exoplayer2.m;

import android.graphics.Bitmap;
import android.util.Log;

import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;

import album.MediaItem;
import app.watermark2.ExifInfoUpdater;
import app.watermark2.WatermarkExifInfoManager;
import async.MainHandler;
import camera.gesture.ResultCallback;
import recycle.RecycleBin;
import app.camera.support.BitmapUtils;
import app.camera.support.FileUtil;
import videoexport.VideoExportEnv;

import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;

public final class UpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventListener.EventDispatcher.dispatchVideoSizeChanged(
                        (EventListener.EventDispatcher) target, (VideoSize) data);
                return;
            case 1:
                {
                    AlbumPreviewActivity activity = (AlbumPreviewActivity) target;
                    MediaItem item = (MediaItem) data;
                    int id = item.id;
                    // The id is recorded before the file is deleted.
                    RecycleBin.removedIds.add(Integer.valueOf(id));
                    FileUtil.deleteSingleFile(activity, item.path);
                    return;
                }
            case 2:
                {
                    WatermarkExifInfoManager manager = (WatermarkExifInfoManager) target;
                    String path = (String) data;
                    try {
                        // The file is opened and read on the thread running this runnable; only
                        // the read values are posted to MainHandler.HANDLER. getAttribute returns
                        // null for a tag the file lacks, and that null is passed on as is.
                        ExifInterface exif = new ExifInterface(path);
                        String focalLength = exif.getAttribute("FocalLength");
                        String exposureTime = exif.getAttribute("ExposureTime");
                        String fNumber = exif.getAttribute("FNumber");
                        String sensitivity = exif.getAttribute("PhotographicSensitivity");
                        String dateTime = exif.getAttribute("DateTime");
                        MainHandler.HANDLER.post(new ExifInfoUpdater(manager, focalLength, exposureTime, fNumber, sensitivity, dateTime));
                    } catch (IOException e) {
                        Log.e("WatermarkExifInfoDataMa", "setData: ", e);
                        // When the file can't be read, an l_2 of type 4 is posted for the manager
                        // in place of an ExifInfoUpdater.
                        MainHandler.HANDLER.post(new androidx.emoji2.text.l_2(manager, 4));
                    }
                    return;
                }
            case 3:
                {
                    PanoramaIndicatorView view = (PanoramaIndicatorView) target;
                    Bitmap bitmap = (Bitmap) data;
                    // The new bitmap is set on the view before the old one is recycled, so the
                    // image view no longer holds the old bitmap at that point; the new one becomes
                    // currentBitmap and is recycled on the next swap.
                    view.binding.imageView.setImageBitmap(bitmap);
                    BitmapUtils.recycleSafely(view.currentBitmap);
                    view.currentBitmap = bitmap;
                    return;
                }
            default:
                ((VideoExportEnv) target).bitmapCallback = (ResultCallback) data;
        }
    }

    public UpdateRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
