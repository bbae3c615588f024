package app.camera;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.prilaren.zendavo.album.MediaStoreRows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stands in for the device's media scanner: Robolectric's records the paths only, this one puts each
 * scanned file in MediaStoreRows (as the scanner puts it in MediaStore) and then reports the scan
 * complete a moment later, as the scanner does. Use with @Config(shadows = MediaScannerShadow.class).
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
    @Implementation
    protected static void scanFile(Context context, final String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        // The scan ends a moment later, as the scanner's does.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    boolean video = path.endsWith(".mp4");
                    MediaStoreRows.add(new File(path), video ? "video/mp4" : "image/jpeg", video ? 3 : 1);
                    if (callback != null) {
                        callback.onScanCompleted(path, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.rows.size()));
                    }
                }
            }
        }, 300);
    }
}
