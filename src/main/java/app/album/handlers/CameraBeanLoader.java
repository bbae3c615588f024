/*
 * Queries the device media store newest first and parses the cursor with AlbumMediaLoader. It
 * returns only items whose file the app can write to, skipping ids listed in ignoredIds. Each
 * write check is cached per path in WritableCache.writableMap, which is shared across calls. A
 * path is therefore probed on disk once per process, and its first answer is reused later even if
 * its permissions change. A failed query falls back to MediaQueryResult(5) instead of throwing.
 */
package app.album.handlers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import album.AlbumMediaLoader;
import album.MediaItem;
import query.MediaQueryResult;

import com.prilaren.zendavo.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CameraBeanLoader {
    /**
     * Raw list matched with contains(id), where the int id is boxed to Integer, so entries must be
     * Integer objects to match.
     */
    public static ArrayList ignoredIds;

    public static List<MediaItem> loadWritablePhotos() {
        final ArrayList<MediaItem> list = new ArrayList<MediaItem>();
        final long currentTimeMillis = System.currentTimeMillis();
        final AlbumMediaLoader albumMediaLoader = new AlbumMediaLoader();
        final Context context = App.context;
        Cursor cursor = null;
        MediaQueryResult result;
        try {
            // Sorting by date_added DESC keeps the result newest first, because the filter below
            // preserves the order.
            cursor = context.getContentResolver().query(AlbumMediaLoader.EXTERNAL_CONTENT_URI, AlbumMediaLoader.PROJECTION, AlbumMediaLoader.SELECTION, null, "date_added DESC");
            result = albumMediaLoader.loadMedias(cursor);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure in the query or in parsing lands here, so callers still get a list and
            // never see the exception.
            result = new MediaQueryResult(5);
        }
        finally {
            // Runs whether loadMedias succeeded or threw, so the cursor is not leaked on the error
            // path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        System.currentTimeMillis();
        ((List) result.items).size();
        for (final MediaItem mediaItem : (List<MediaItem>) result.items) {
            final int id = mediaItem.id;
            if (CameraBeanLoader.ignoredIds.contains(id)) {
                continue;
            }
            final String path = mediaItem.path;
            // On the first sighting of a path, canWrite is probed once and both answers are
            // cached, so unwritable files are not checked again.
            if (!WritableCache.writableMap.containsKey(path)) {
                if (new File(path).canWrite()) {
                    list.add(mediaItem);
                    WritableCache.writableMap.put(path, true);
                }
                else {
                    WritableCache.writableMap.put(path, false);
                }
            }
            else {
                // A cached path takes this branch, so containsKey is always true here; only a
                // cached true adds the item.
                final boolean containsKey = WritableCache.writableMap.containsKey(path);
                boolean writable = false;
                if (containsKey) {
                    writable = WritableCache.writableMap.get(path);
                }
                if (!writable) {
                    continue;
                }
                list.add(mediaItem);
            }
        }
        // Elapsed time is shown in seconds, for example 1500 ms gives 1.5.
        Log.d("CameraBeanManager","遍历权限耗时: " + (System.currentTimeMillis() - currentTimeMillis) / 1000.0f + "秒");
        Log.d("CameraBeanManager","筛选后的照片数量：" + list.size());
        return list;
    }

    static {
        ignoredIds = new ArrayList();
    }
}
