/*
 * Runs one of three actions chosen by type. Type 0 forwards an error to an EventDispatcher. Type 1
 * copies a low-light preview image into the gallery, marks the activity as allowed to finish, and
 * then sends the dialog dismissal to the UI thread. Any other type replaces the item list of an
 * uninstall screen's adapter. In type 1 the gallery entry is created either through MediaStore or
 * as a plain file under the save directory, depending on GalleryLookup.useMediaStore.
 */
package com.applovin.exoplayer2.m;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.uninstall.activity.UninstallActivity;

import uninstall.adapter.ProblemAdapter;
import app.dialog.ConfirmDialog;
import app.camera.support.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EventListener.EventDispatcher.dispatchError(
                        (EventListener.EventDispatcher) this.target, (Exception) this.data);
                break;
            case 1:
                {
                    LowLightPreviewActivity activity = (LowLightPreviewActivity) this.target;
                    ConfirmDialog dialog = (ConfirmDialog) this.data;
                    String path;
                    // lightPath is used when lightEnabled is set, otherwise oriPath. A null or
                    // empty path or a missing file skips the whole save, including finishAllowed
                    // and the dialog dismissal below.
                    if (activity.lightEnabled) {
                        path = activity.lightPath;
                    } else {
                        path = activity.oriPath;
                    }
                    if (path != null && !path.isEmpty()) {
                        File file = new File(path);
                        if (file.exists()) {
                            // The GalleryLookup is created on first use and kept on the activity
                            // for later runs.
                            if (activity.toolbarHelper == null) {
                                activity.toolbarHelper = new GalleryLookup(activity, null);
                            }
                            String saveDir = activity.toolbarHelper.getSaveDir().getPath();
                            // The new name always comes from oriPath, even when the light file is
                            // the one copied. The extension starts after the first dot: for
                            // photo.v2.jpg it is v2.jpg, and the name becomes photo_<formatted
                            // time>.v2.jpg.
                            String name = new File(activity.oriPath).getName();
                            String extension = name.substring(name.indexOf(".") + 1);
                            String fileName = name.replace(".".concat(extension),
                                    new StringBuilder("_")
                                    .append(GalleryLookup.formatTime(new Date())).append(".").append(extension).toString());
                            ContentValues values = new ContentValues();
                            Uri uri;
                            File targetFile;
                            // With MediaStore, an entry is inserted first and the bytes are
                            // written into its uri later; otherwise a target file is created under
                            // saveDir.
                            if (GalleryLookup.useMediaStore()) {
                                int sdkInt = Build.VERSION.SDK_INT;
                                // API 29 and up use the external_primary volume and set
                                // relative_path and is_pending=1, which keeps the entry hidden
                                // from other apps until is_pending is cleared.
                                Uri collection = sdkInt >= 29 ? MediaStore.Images.Media.getContentUri("external_primary")
                                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                values.put("_display_name", fileName);
                                values.put("mime_type", GalleryLookup.getMimeType(extension));
                                if (sdkInt >= 29) {
                                    values.put("relative_path", activity.toolbarHelper.getRelativePath());
                                    values.put("is_pending", Integer.valueOf(1));
                                }
                                try {
                                    // A failed insert leaves uri null, so the copy below finds
                                    // nothing to write to.
                                    uri = activity.getContentResolver().insert(collection, values);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uri = null;
                                }
                                targetFile = null;
                            } else {
                                try {
                                    targetFile = FileUtil.createFile(saveDir + "/" + fileName);
                                    uri = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uri = null;
                                    targetFile = null;
                                }
                            }
                            // copied records whether the MediaStore copy finished; the catch
                            // deletes the inserted entry only when it didn't, so a half-written
                            // image doesn't stay in the gallery.
                            boolean copied = false;
                            try {
                                if (uri != null) {
                                    // writeStream reports a failed copy by returning false.
                                    try (FileInputStream in = new FileInputStream(file)) {
                                        if (!FileUtil.writeStream(in, activity.getContentResolver().openOutputStream(uri))) {
                                            throw new IOException("copy to " + uri + " failed");
                                        }
                                    }
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        // values is cleared so the update changes only is_pending,
                                        // which makes the finished item visible.
                                        values.clear();
                                        values.put("is_pending", Integer.valueOf(0));
                                        activity.getContentResolver().update(uri, values, null, null);
                                    }
                                    copied = true;
                                    // copied is set before this notification, so if the
                                    // notification throws, the entry is kept.
                                    activity.toolbarHelper.notifyUriSaved(uri, true, false);
                                } else if (targetFile != null) {
                                    FileUtil.copyFile(file, targetFile);
                                    activity.toolbarHelper.notifyFileSaved(targetFile, true, false, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (uri != null && !copied) {
                                    try {
                                        activity.getContentResolver().delete(uri, null, null);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            // finishAllowed is set and the dialog is dismissed even if the insert or copy
                            // failed.
                            activity.finishAllowed = true;
                            // The dismissal and the ad call in CallbackRunnable type 1 work on
                            // views, so they are posted with runOnUiThread.
                            activity.runOnUiThread(new CallbackRunnable(activity, dialog, 1));
                        }
                    }
                    break;
                }
            default:
                {
                    UninstallActivity activity = (UninstallActivity) this.target;
                    List list = (List) this.data;
                    // Does nothing while the activity is finishing or after it is destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ProblemAdapter adapter = activity.adapter;
                        // The adapter gets its own copy of the list, so later changes to the
                        // passed list don't change what it shows.
                        adapter.items = new ArrayList<>(list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
        }

    }

    public ResultRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
