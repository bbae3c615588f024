/*
 * For kind 0, saves the HDR preview's current image under a timestamped name: either the processed
 * file of the selected mode or the original. It writes through MediaStore or a plain file. On
 * success it allows the activity to finish and hands the dialog to HdrDispatchTask mode 0 on the
 * UI thread. A missing source or a failed copy ends through finishWithoutSave instead.
 * deleteUnfinished is also used by the low-light save in HdrDispatchTask.
 */
package app.clicks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.camera.support.FileUtil;
import app.dialog.LoadingDialog;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Map;

public final class SaveImageTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SaveImageTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Allows finishing and dismisses the dialog on the UI thread, without the save toast that
     * HdrDispatchTask mode 0 may show.
     */
    private static void finishWithoutSave(HDRPreviewActivity activity, Object dialog) {
        activity.finishAllowed = true;
        activity.runOnUiThread(((LoadingDialog) dialog)::dismiss);
    }

    /** Removes the entry or file a failed copy left unfinished. */
    static void deleteUnfinished(ContentResolver resolver, Uri uri, File outputFile) {
        try {
            // The uri takes precedence when both are set. Errors from the delete are logged and
            // swallowed, so cleanup never throws to its caller.
            if (uri != null) {
                resolver.delete(uri, null, null);
            } else if (outputFile != null) {
                outputFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HDRPreviewActivity activity = (HDRPreviewActivity) first;
                String imagePath;
                if (activity.hdrEnabled) {
                    // The selected page's mode index is read from indexList at currentPosition,
                    // and its path from pathMap. currentPosition must lie within indexList, or get
                    // throws.
                    imagePath = activity.pathMap.get(activity.indexList.get(activity.currentPosition));
                } else {
                    imagePath = activity.oriPath;
                }
                // A missing path or file allows finish and dismisses the dialog without saving.
                if (imagePath == null || imagePath.isEmpty()) {
                    finishWithoutSave(activity, second);
                    return;
                }
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    finishWithoutSave(activity, second);
                    return;
                }

                // The GalleryLookup helper is created on first use and kept on the activity.
                if (activity.toolbarHelper == null) {
                    activity.toolbarHelper = new GalleryLookup(activity, null);
                }
                File cameraDir = activity.toolbarHelper.getSaveDir();
                String cameraDirPath = cameraDir == null ? null : cameraDir.getAbsolutePath();
                // The name comes from oriPath even when a processed file is copied, so both
                // choices save under the original base name.
                String fileName = new File(activity.oriPath).getName();
                // For example, IMG_1.jpg gives suffix jpg and the name IMG_1_ plus the formatted
                // time plus .jpg. A name with no dot keeps its whole name and gets no extension.
                int dot = fileName.lastIndexOf(".");
                String suffix = dot < 0 ? "" : fileName.substring(dot + 1);
                String newFileName = (dot < 0 ? fileName : fileName.substring(0, dot))
                        + "_" + GalleryLookup.formatTime(new Date()) + (dot < 0 ? "" : "." + suffix);
                File outputFile = null;
                ContentValues values = new ContentValues();
                Uri uri = null;
                // Insert through MediaStore, or create a plain file in the save directory
                if (GalleryLookup.useMediaStore()) {
                    int platform = Build.VERSION.SDK_INT;
                    // On API 29 and up, the entry goes to external_primary with relative_path and
                    // is_pending 1, which keeps it hidden until the copy ends. Older versions
                    // insert into EXTERNAL_CONTENT_URI with only the name and MIME type.
                    Uri imageUri = platform >= 29 ? MediaStore.Images.Media.getContentUri("external_primary") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    values.put("_display_name", newFileName);
                    values.put("mime_type", GalleryLookup.getMimeType(suffix));
                    if (platform >= 29) {
                        values.put("relative_path", activity.toolbarHelper.getRelativePath());
                        values.put("is_pending", 1);
                    }
                    try {
                        // A failed insert is only logged and leaves uri null, so neither
                        // destination is written below.
                        uri = activity.getContentResolver().insert(imageUri, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        outputFile = FileUtil.createFile(cameraDirPath + "/" + newFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only one destination is used: the content uri when the insert succeeded,
                // otherwise the created file.
                try {
                    if (uri != null) {
                        FileInputStream fis = new FileInputStream(imageFile);
                        ContentResolver resolver = activity.getContentResolver();
                        java.io.OutputStream os = resolver.openOutputStream(uri);
                        if (!FileUtil.writeStream(fis, os)) throw new java.io.IOException("copy failed");
                        // Clearing is_pending after the bytes are written publishes the entry.
                        if (Build.VERSION.SDK_INT >= 29) {
                            values.clear();
                            values.put("is_pending", 0);
                            resolver.update(uri, values, null, null);
                        }
                        activity.toolbarHelper.notifyUriSaved(uri, true, false);
                    } else if (outputFile != null) {
                        if (!FileUtil.copyFile(imageFile, outputFile)) throw new java.io.IOException("copy failed");
                        activity.toolbarHelper.notifyFileSaved(outputFile, true, false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy removes the unfinished entry or file and ends without the
                    // save tip.
                    deleteUnfinished(activity.getContentResolver(), uri, outputFile);
                    finishWithoutSave(activity, second);
                    break;
                }

                // Reached even when the insert failed, so the dialog is still dismissed and
                // finishing is allowed.
                activity.finishAllowed = true;
                // On success, work continues on the UI thread in HdrDispatchTask mode 0, which
                // dismisses the dialog and may show the save toast.
                activity.runOnUiThread(new HdrDispatchTask(0, activity, (LoadingDialog) second));
                break;
            default:
                throw null;
        }
    }
}
