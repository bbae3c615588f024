/*
 * Decides where pictures are saved and announces what was saved. getSaveDir builds the album
 * folder from AlbumPaths, while the SAF methods read the tree kept in the
 * "preference_save_location_saf" pref. notifyFileSaved has the media scanner index a file, then
 * sends the new-picture or new-video broadcasts. When the owner is the main screen's
 * CameraController, a finished scan also rebuilds the gallery thumbnail. getLatestMedia reads that
 * thumbnail's source from MediaStore by the album folder's name, newest first.
 */
package com.prilaren.zendavo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import album.ui.AlbumPaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app's pictures go (DCIM/HD Camera, or the SAF tree the user picked), how a saved file
 * is announced, and the newest saved item for the gallery thumbnail.
 */
public final class GalleryLookup {
    public final Context context;

    /** The app-side controller of the main screen, or null for the other screens. */
    public final Object owner;

    /**
     * Only a CameraController owner makes notifyFileSaved refresh the thumbnail; the check uses
     * instanceof, so any other owner, or null, just skips the refresh.
     */
    public GalleryLookup(Context context, Object owner) {
        this.context = context;
        this.owner = owner;
    }

    public enum MediaSource {MEDIASTORE_IMAGES, MEDIASTORE_VIDEOS}

    public static final class MediaInfo {
        public final boolean isMediaStore;
        public final Uri uri;
        public final long date;

        public MediaInfo(boolean isMediaStore, Uri uri, long date) {
            this.isMediaStore = isMediaStore;
            this.uri = uri;
            this.date = date;
        }
    }

    /**
     * DocumentsContract's tree calls used below start at API 21.
     */
    public static boolean supportsSaf() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** A stored save-location tree means pictures go through SAF. */
    public boolean isUsingSaf() {
        return !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preference_save_location_saf", ""));
    }

    /** The SAF tree the user picked for saving, or null. */
    public Uri getTreeUri() {
        String tree = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_save_location_saf", "");
        return TextUtils.isEmpty(tree) ? null : Uri.parse(tree);
    }

    /** A new document of the given name in the SAF tree, or null. */
    public Uri createDocument(String name, String mimeType) {
        Uri tree = getTreeUri();
        if (tree == null) return null;
        try {
            // A tree uri names the tree, not a document, so the root document uri is built from
            // the tree's document id first. Any failure, such as a revoked grant, returns null.
            Uri dir = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            return DocumentsContract.createDocument(context.getContentResolver(), dir, mimeType, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The display name of a content or file uri. */
    public String getFileName(Uri uri) {
        // A file uri has no provider to query, so its name comes from the path.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath()).getName();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the query gives no cursor, no row or an exception.
        return uri.getLastPathSegment();
    }

    public static boolean useMediaStore() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public File getSaveDir() {
        File dir = new File(AlbumPaths.albumPath);
        // The folder is created on each call if it is missing; the directory is returned either
        // way.
        dir.mkdirs();
        return dir;
    }

    public String getRelativePath() {
        return AlbumPaths.getRelativeAlbumDir();
    }

    public static String formatTime(Date date) {
        // The name has one-second resolution, so two saves in the same second get the same name;
        // saveCapture adds counters to keep them apart. Locale.US keeps ASCII digits whatever the
        // device locale.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }

    public static String getMimeType(String suffix) {
        // The extension comes without a dot. For example "PNG" is lowercased to "png" and gives
        // "image/png"; an unknown extension falls back to "image/jpeg".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase(Locale.US));
        return type != null ? type : "image/jpeg";
    }

    public static boolean isRawFileName(String name) {
        return name != null && name.toLowerCase(Locale.US).endsWith(".dng");
    }

    public static String getBaseName(String name) {
        // The last dot is used, so "a.b.jpg" gives "a.b"; a name with no dot comes back whole.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public void notifyUriSaved(Uri uri, boolean isImage, boolean isVideo) {
        // Both flags may be set, which sends both broadcasts.
        if (isImage) context.sendBroadcast(new Intent(Camera.ACTION_NEW_PICTURE, uri));
        if (isVideo) context.sendBroadcast(new Intent(Camera.ACTION_NEW_VIDEO, uri));
    }

    public void notifyFileSaved(File file, boolean isImage, boolean isVideo, boolean isRaw) {
        // With a null listener the scan still runs, but nothing is refreshed.
        MediaScannerConnection.OnScanCompletedListener listener = null;
        if (owner instanceof CameraController) {
            final MainActivity activity = ((CameraController) owner).activity;
            // Once scanned the file is in MediaStore, where the gallery button's thumbnail is read.
            listener = new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The scan callback can arrive off the main thread, so the view work is posted
                    // to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.updateThumbnail();
                        }
                    });
                }
            };
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, listener);
        // Raw (DNG) files are scanned but get no new-picture broadcast.
        notifyUriSaved(Uri.fromFile(file), isImage && !isRaw, isVideo);
    }

    /** The newest item of the app's folder in the given MediaStore table, or null. */
    public MediaInfo getLatestMedia(MediaSource source) {
        Uri table = source == MediaSource.MEDIASTORE_IMAGES
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "date_added"};
        // Rows are matched by bucket name, the last element of the album path, and sorted newest
        // first.
        try (Cursor cursor = context.getContentResolver().query(table, projection, "bucket_display_name = ?",
                new String[]{new File(AlbumPaths.albumPath).getName()}, "date_added DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                // The item's content uri is the table uri plus its _id. date_added is in seconds,
                // so it is multiplied by 1000 to give milliseconds.
                return new MediaInfo(true, Uri.withAppendedPath(table, cursor.getString(0)), cursor.getLong(1) * 1000L);
            }
        } catch (Exception e) {
            // A failed query returns null, the same as an empty table.
            e.printStackTrace();
        }
        return null;
    }
}
