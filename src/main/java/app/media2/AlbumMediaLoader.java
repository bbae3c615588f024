/*
 * Turns a MediaStore cursor into a QueryResult. Each row is read by the column names in
 * PROJECTION, filtered, grouped into a folder by the name of its parent directory, and added to
 * the photo or video list and to the combined media list. Folders are then sorted by item count,
 * largest first. SELECTION is the matching query filter: images other than GIF, and videos, of
 * non-zero size in the "HD Camera" bucket. nextFolderId belongs to the loader instance, so folder
 * ids keep rising across queries made with the same loader.
 */
package app.media2;

import app.text.ShareTextBuilder;

import album.ui.AlbumPaths;

import app.camera.support.StoreOpener;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 简单媒体加载器 - 直接使用MediaStore
 */
public  final class AlbumMediaLoader {

    /**
     * Pre-incremented in findOrCreateFolder, so the first folder gets id 1.
     */
    public int nextFolderId = 0;

    public final QueryResult queryMedia( Cursor cursor) {
        // A null cursor yields an empty result rather than an exception.
        if (cursor == null) {
            return new QueryResult();
        }

        QueryResult result = new QueryResult();
        ArrayList<MediaFolder> folderList = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                // The per-row try lets a bad row be skipped without ending the loop.
                try {
                    // Columns are found by name from PROJECTION: index 1 is the file path, 0 the
                    // id, 2 the MIME type, and so on.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                    // The row id becomes the last path segment of the external files content URI.
                    String uri = Uri.withAppendedPath(EXTERNAL_FILES_URI, String.valueOf(id)).toString();
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                    // Duration is read as an int and then widened to long.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                    int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[7]));
                    String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[8]));
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[9]));
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // BUCKET_NAME is set to a non-empty value, so every row must match it exactly.
                    if (!TextUtils.isEmpty(BUCKET_NAME)) {
                        if (!TextUtils.equals(bucketName, BUCKET_NAME)) {
                            continue;
                        }
                    }
                    Log.d("AlbumMediaLoader", "id-" + id + ",doLoadMedias: 修改时间-" + dateModified);

                    // The extension is the text after the last dot, for example "JPG" from
                    // "/DCIM/IMG.JPG"; with no dot, lastIndexOf returns -1 and the whole path is
                    // kept.
                    String extension = path.substring(path.lastIndexOf(".") + 1);
                     if (mimeType == null) {
                         continue;
                     }
                    // Videos are kept only with an mp4, mov, webm or 3gp extension, ignoring case;
                    // images are kept with any extension.
                    if (mimeType.startsWith("video/")) {
                        if (!(extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov")
                                || extension.equalsIgnoreCase("webm")|| extension.equalsIgnoreCase("3gp"))) {
                            continue;
                        }
                    }

                    MediaItem item = new MediaItem();
                    item.checked = false;
                    item.path = path;
                    item.uri = uri;
                    item.duration = duration;
                    item.mimeType = mimeType;
                    item.width = width;
                    item.height = height;
                    item.orientation = orientation;
                    item.mediaId = id;
                    item.extension = extension;
                    item.title = title;
                    item.videoFlag = item.isVideo() ? 1 : 0;
                    item.dateModified = dateModified;
                    // 分组到文件夹
                    MediaFolder folder = findOrCreateFolder(item.path, uri, folderList);
                    // A path with no parent directory yields no folder, and the item is then left
                    // out of every list.
                    if (folder == null) {
                        continue;
                    }
                    if (folder.items == null) {
                        folder.items = new ArrayList<>();
                    }
                    folder.items.add(item);

                    // 分类
                    if (item.isVideo()) {
                        result.videos.add(item);
                    } else {
                        result.photos.add(item);
                    }
                    // media holds every kept item, while photos and videos divide the same items
                    // by MIME type.
                    result.media.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Folders are added only after the loop, so a failure in the loop skips both the
            // folder list and the sort.
            result.folders.addAll(folderList);
            Collections.sort(result.folders, new FolderSizeComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Folders are matched by parent directory name only, so /a/HD Camera and /b/HD Camera share
     * one folder. Its path and cover come from the first item seen. The search is a linear scan of
     * folders.
     */
    public final MediaFolder findOrCreateFolder(String path, String uri, ArrayList<MediaFolder> folders) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent == null) {
            return null;
        }

        // 查找已存在的文件夹
        for (MediaFolder folder : folders) {
            if (folder != null && folder.name.equals(parent.getName())) {
                return folder;
            }
        }

        // 创建新文件夹
        MediaFolder folder = new MediaFolder();
        folder.id = ++nextFolderId;
        folder.name = parent.getName();
        folder.folderPath = parent.getAbsolutePath();
        folder.coverPath = path;
        folder.coverUri = uri;

        folders.add(folder);
        return folder;
    }

    /**
     * queryMedia depends on this order through the indexes it uses.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.ORIENTATION,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
    };

    // 扩展外部存储的 URI
    public static final Uri EXTERNAL_FILES_URI = MediaStore.Files.getContentUri("external");
    public static final String BUCKET_NAME;

    static {
        // read only so that these classes are initialised
        String albumPath = AlbumPaths.albumPath;
        Context context = StoreOpener.context;
        BUCKET_NAME = "HD Camera";
    }

    /**
     * media_type 1 is image and 3 is video in MediaStore; the bucket literal repeats BUCKET_NAME.
     */
    public static final String SELECTION = ShareTextBuilder.concat(
            "((media_type=1 AND mime_type!='image/gif') OR media_type=3) AND _size>0 AND bucket_display_name='",
            "HD Camera", "'");

}
