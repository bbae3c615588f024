/*
 * Builds the absolute folder path for camera output once, at class load: the external storage
 * root, then DCIM, then a fixed subfolder.
 */
package app.album.handlers;

import android.content.Context;
import android.os.Environment;

import app.analytics.AppStoreUtils;

import java.io.File;

public final class CameraStorage {
    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getCameraDirectory();

    /**
     * Returns the folder relative to the storage root, joined with the platform separator.
     */
    public static String getCameraDirectory() {
        String dcim = Environment.DIRECTORY_DCIM;
        String separator = File.separator;
        Context context = AppStoreUtils.appContext;
        return dcim + separator + "HD Camera";
    }
}
