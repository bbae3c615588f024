/*
 * Queries external media through the content resolver, newest first by date_added, lets
 * AlbumMediaLoader turn the cursor into media items, then keeps only those whose id is not in
 * skippedIds and whose file can be written. Writability is stored per path in
 * WritableCache.writablePaths, both true and false, so each path touches the file system only the
 * first time it is seen. Elapsed time and the kept count are logged.
 */
package album.ui;

import android.database.Cursor;
import android.util.Log;

import com.prilaren.zendavo.App;

import app.media2.AlbumMediaLoader;
import app.media2.MediaItem;
import app.media2.QueryResult;

import java.io.File;
import java.util.ArrayList;

public final class PhotoScanner {

    /**
     * Queries the media store and keeps the items whose files can be written.
     */
    public static ArrayList loadWritableItems() {
        ArrayList writableItems = new ArrayList();

        long startTime = System.currentTimeMillis();
        QueryResult items;
        // Starts as null so the finally block can tell whether a cursor was actually obtained.
        Cursor cursor = null;
        AlbumMediaLoader loader = new AlbumMediaLoader();
        try {
            cursor = App.appContext.getContentResolver().query(AlbumMediaLoader.EXTERNAL_FILES_URI,
                    AlbumMediaLoader.PROJECTION, AlbumMediaLoader.SELECTION, null,
                    "date_added DESC");
            items = loader.queryMedia(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            items = new QueryResult();
        } finally {
            // Closing in finally releases the cursor whether or not parsing succeeded.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        for (MediaItem item : items.media) {
            int mediaId = item.mediaId;
            // skippedIds is a raw list; the int id is autoboxed to Integer, so only Integer
            // entries match.
            if (skippedIds.contains(mediaId))
                continue;
            String path = item.path;

            // A cached path is decided by its stored value alone, without checking the file again.
            if (WritableCache.writablePaths.containsKey(path)) {
                if (WritableCache.writablePaths.containsKey(path)
                        ? WritableCache.writablePaths.get(path) : false)
                    writableItems.add(item);
            } else {
                // An unseen path is checked once and its result recorded either way, so later
                // scans reuse it.
                if (new File(path).canWrite()) {
                    writableItems.add(item);
                    WritableCache.writablePaths.put(path, true);
                } else {
                    WritableCache.writablePaths.put(path, false);
                }
            }
        }
        // Milliseconds divided by 1000f give seconds, e.g. 1500 ms logs 1.5.
        long endTime = System.currentTimeMillis();
        Log.d("CameraBeanManager", "遍历权限耗时: " + (endTime - startTime) / 1000f + "秒");
        Log.d("CameraBeanManager", "筛选后的照片数量：" + writableItems.size());
        return writableItems;
    }

    /**
     * Shared static state read on every call.
     */
    public static final ArrayList skippedIds = new ArrayList();
}
