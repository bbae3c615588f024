/*
 * Turns a MediaStore files cursor into a MediaQueryResult of photos, videos, all media and
 * folders. Each row is read through the PROJECTION columns and filtered by path, bucket name and
 * video extension. A kept row becomes a MediaItem and is filed under a folder keyed by its parent
 * directory's name through findOrCreateAlbum. Folders build up over the whole cursor and are
 * sorted by item count at the end. The albumCounter field numbers new folders and keeps counting
 * across calls on the same loader instance.
 */
package album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.album.handlers.CameraStorage;
import app.analytics.AppStoreUtils;
import media.MediaQueryResult;

public final class AlbumMediaLoader {

    /**
     * Set once in the static block; both the SQL selection and the per-row filter in loadMedias
     * compare against it.
     */
    public static String bucketName;

    static {
        // Values unused; reading them initializes both classes first.
        String storagePath = CameraStorage.path;
        Context appContext = AppStoreUtils.context;
        // Assigned before SELECTION's initializer runs, because static initializers execute in
        // textual order; placed below SELECTION, it would leave the clause built with null.
        bucketName = "HD Camera";
    }

    public static final Uri EXTERNAL_CONTENT_URI = MediaStore.Files.getContentUri("external");

    public static final String[] PROJECTION =
            {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.Files.FileColumns.ORIENTATION,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATE_MODIFIED
            };

    /**
     * Keeps non-GIF images and videos of positive size in the one bucket; the bucket name is
     * spliced in between quotes rather than bound as an argument.
     */
    public static final String SELECTION = "((" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif') OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ") AND " + MediaStore.MediaColumns.SIZE + ">0"
            + "" + " AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + "='" + bucketName + "'";

    /**
     * Never reset, so folder ids keep rising across repeated loadMedias calls on this instance.
     */
    public int albumCounter = 0;

    public AlbumMediaLoader() {
    }

    /**
     * Expects a cursor carrying the PROJECTION columns; it only reads the cursor and does not
     * close it.
     */
    public final MediaQueryResult loadMedias(Cursor cursor) {
        if (cursor == null) {
            // A null cursor yields an empty result rather than an error.
            return new MediaQueryResult(5);
        }
        MediaQueryResult mediaQueryResult = new MediaQueryResult(5);
        List<MediaFolder> albumList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    // getColumnIndexOrThrow throws for a missing column; the inner catch then
                    // drops only this row.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                    String uri = Uri.withAppendedPath(EXTERNAL_CONTENT_URI, "" + id).toString();
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                    int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[7]));
                    String bucket = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[8]));
                    long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[9]));
                    if (TextUtils.isEmpty(path)) {
                    } else {
                        // An empty bucketName turns this filter off; otherwise the row's bucket
                        // must match exactly.
                        if (TextUtils.isEmpty(bucketName) || TextUtils.equals(bucket, bucketName)) {
                            Log.d("AlbumMediaLoader", "id-" + id + ",doLoadMedias: 修改时间-" + modifyTime);
                            // Text after the last dot: "/x/clip.MOV" gives "MOV"; with no dot,
                            // lastIndexOf is -1 and the whole path comes back.
                            String extension = path.substring(path.lastIndexOf(".") + 1);
                            boolean check = false;
                            // Rows with a null MIME type are skipped entirely.
                            if (mimeType != null) {
                                // Non-video types always pass; a video passes only with extension
                                // mp4, mov, webm or 3gp, ignoring case, so "video/x-matroska" with
                                // "mkv" is dropped.
                                if (!mimeType.startsWith("video/") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("webm") || extension.equalsIgnoreCase("3gp")) {
                                    check = true;
                                }
                                if (check) {
                                    MediaItem item = new MediaItem(path, uri, duration, mimeType, width, height, orientation, id, extension, displayName);
                                    item.dateModified = modifyTime;
                                    MediaFolder mediaFolder = findOrCreateAlbum(item.path, uri, albumList);
                                    // Null when the path has no parent directory; such an item is
                                    // recorded nowhere.
                                    if (mediaFolder != null) {
                                        if (mediaFolder.mediaList == null) {
                                            mediaFolder.mediaList = new ArrayList<>();
                                        }
                                        mediaFolder.mediaList.add(item);
                                        // Each kept item lands in exactly one of videos or photos,
                                        // and always in medias.
                                        if (item.isVideo()) {
                                            ((List) mediaQueryResult.videos).add(item);
                                        } else {
                                            ((List) mediaQueryResult.photos).add(item);
                                        }
                                        ((List) mediaQueryResult.medias).add(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing row is logged and the loop moves on to the next row.
                    e.printStackTrace();
                }
            }
            ((List) mediaQueryResult.albums).addAll(albumList);
            // Sorted once after all rows, since counts are final only then.
            Collections.sort((List) mediaQueryResult.albums, AlbumComparator.INSTANCE);
        } catch (Exception e) {
            // A failure out here still returns whatever was collected so far.
            e.printStackTrace();
        }
        return mediaQueryResult;
    }

    /**
     * Matches by directory name alone, so "/a/Camera" and "/b/Camera" share one folder; the
     * folder's path, firstPath and firstUri come from whichever item created it.
     */
    public final MediaFolder findOrCreateAlbum(String mediaPath, String uri, List<MediaFolder> albumList) {
        File newFile = new File(mediaPath).getParentFile();
        if (newFile == null) {
            return null;
        }
        for (MediaFolder mediaFolder : albumList) {
            if (mediaFolder != null) {
                if (mediaFolder.name.equals(newFile.getName())) {
                    return mediaFolder;
                }
            }
        }
        MediaFolder folder = new MediaFolder();
        // Ids start at 1 on a fresh loader: the first new folder gets 1, the next 2.
        int i = this.albumCounter + 1;
        this.albumCounter = i;
        folder.id = i;
        folder.name = newFile.getName();
        folder.path = newFile.getAbsolutePath();
        folder.firstPath = mediaPath;
        folder.firstUri = uri;
        albumList.add(folder);
        return folder;
    }

}
