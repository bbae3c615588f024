/*
 * Copies the selected picture into the device gallery under a new timestamped name, then reports
 * back on the UI thread. The source is the HDR result for the selected key when useHdrResult is
 * set, and the original photo otherwise. GalleryLookup.useMediaStore() decides whether the copy
 * goes through a MediaStore insert or a plain file created by FileUtil. On failure the dialog is
 * dismissed; on success it is passed to a follow-up task, and both go through runOnUiThread.
 */
package app.callbacks;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.activity.HDRPreviewActivity;

import app.camera.support.FileUtil;
import app.dialog.ConfirmDialog;
import app.text.ChipNameFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Date;

public final class SaveImageTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final ConfirmDialog dialog;

    public SaveImageTask(HDRPreviewActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        HDRPreviewActivity activity = this.activity;
        ConfirmDialog dialog = this.dialog;

        String path;
        if (activity.useHdrResult) {
            String hdrPath = (String) activity.hdrPaths.get(activity.hdrKeys.get(activity.selectedIndex));
            path = hdrPath;
        } else {
            path = activity.originalPath;
        }


        // A missing or empty path, or a file that no longer exists, returns without touching the
        // dialog.
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (activity.mediaHelper == null) {
            activity.mediaHelper = new GalleryLookup(activity, null);
        }
        String dir = activity.mediaHelper.getSaveDirectory();

        // The new name is built from the original photo's name, even when the HDR result is the
        // one being saved.
        String name = new File(activity.originalPath).getName();
        //给保存图加时间戳重命名
        String format = name.substring(name.indexOf(".") + 1);
        name = name.replace(ChipNameFormatter.concat(".", format),
                new StringBuilder("_").append(GalleryLookup.formatTime(new Date()))
                        .append(".").append(format).toString());


        //保存为新文件
        Uri newUri = null;
        File newFile = null;
        ContentValues values = new ContentValues();
        if (GalleryLookup.useMediaStore()) {
            // VOLUME_EXTERNAL_PRIMARY exists only from Android Q, so older releases use
            // EXTERNAL_CONTENT_URI.
            Uri picUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, activity.mediaHelper.getMimeType(format));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, activity.mediaHelper.getRelativePath());
                // IS_PENDING set to 1 keeps the new entry hidden from other apps while the bytes
                // are written. It is set back to 0 after the copy succeeds.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            }
            try {
                newUri = activity.getContentResolver().insert(picUri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                newFile = FileUtil.createFile(dir + "/" + name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean stored = false;
        try {
            //拷贝文件
            if (newUri != null) {
                FileInputStream fis = new FileInputStream(file);
                OutputStream fos = activity.getContentResolver().openOutputStream(newUri);
                if (!FileUtil.writeStream(fis, fos)) throw new java.io.IOException("copy failed");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    activity.getContentResolver().update(newUri, values, null, null);
                }
                stored = true;
                activity.mediaHelper.addUriToGallery(newUri, true, false);
            } else if (newFile != null) {
                if (!FileUtil.copyFile(file, newFile)) throw new java.io.IOException("copy failed");
                stored = true;
                activity.mediaHelper.addFileToGallery(newFile, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // From Android Q on, a failed copy deletes the pending row, so no empty entry remains.
            // Before Q there is no pending flag, and the inserted row is not removed.
            if (!stored && newUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    activity.getContentResolver().delete(newUri, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // saved is set and the callback posted only once the image was stored; otherwise the
        // dialog is only dismissed.
        if (!stored) {
            activity.runOnUiThread(dialog::dismiss);
            return;
        }
        activity.saved = true;
        activity.runOnUiThread(new com.applovin.exoplayer2.d.f0_2(activity, dialog, 2));
    }
}
