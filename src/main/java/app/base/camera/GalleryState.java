/*
 * Finds the newest media item by querying MediaStore's image and video collections separately,
 * each sorted newest first, and keeping the newer of the two top rows. lastUri and
 * lastUriMimeValid are cache fields that callers set and reset clears.
 */
package app.base.camera;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prilaren.zendavo.App;

/**
 * The newest photo or video in MediaStore, which the gallery button opens and the thumbnail
 * shows. lastUri caches the item the thumbnail was last built from.
 */
public final class GalleryState {
    public Uri lastUri;
    public boolean lastUriMimeValid;

    public final void reset() {
        lastUri = null;
        lastUriMimeValid = false;
    }

    /**
     * Throws on a null mimeType; any type other than image or video, such as audio, is rejected.
     */
    public static boolean isValidMime(String mimeType) {
        return mimeType.startsWith("image/") || mimeType.startsWith("video/");
    }

    /**
     * The newer of the latest MediaStore image and video, or null when there is neither.
     */
    public final LastPhotoInfo getLastPhotoInfo() {
        LastPhotoInfo image = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        LastPhotoInfo video = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        if (image == null) {
            return video;
        }
        // A tie goes to the image; the video wins only when it is strictly newer.
        return video != null && video.date > image.date ? video : image;
    }

    private static LastPhotoInfo query(Uri collection, boolean isVideo) {
        // The column order fixes the indices read below: 0 is the id, 1 the date added, 2 the MIME
        // type.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = App.appContext.getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor or an empty collection both give null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            // The URI is the collection URI with the id appended; for example, id 42 adds /42.
            return new LastPhotoInfo(id, isVideo, ContentUris.withAppendedId(collection, id), cursor.getLong(1),
                    cursor.getString(2));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static final class LastPhotoInfo {
        public final long id;
        public final boolean isVideo;
        public final Uri uri;
        public final long date;
        public final String mimeType;
        public final boolean fromMediaStore = true;
        public final int rotation = 0;

        public LastPhotoInfo(long id, boolean isVideo, Uri uri, long date, String mimeType) {
            this.id = id;
            this.isVideo = isVideo;
            this.uri = uri;
            this.date = date;
            this.mimeType = mimeType;
        }

        public Uri getUri(Context context) {
            return uri;
        }
    }
}
