/*
 * Builds the album directory as the DCIM subfolder "HD Camera" under the external storage root,
 * computed once when the class loads.
 */
package album.ui;

import android.os.Environment;

import java.io.File;

public final class AlbumPaths {
    public static final String albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getRelativeAlbumDir();

    public static String getRelativeAlbumDir() {
        return Environment.DIRECTORY_DCIM + File.separator + "HD Camera";
    }
}
