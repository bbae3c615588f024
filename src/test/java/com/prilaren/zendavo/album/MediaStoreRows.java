/*
 * Serves as an in-memory media content provider for Robolectric tests, registered under the
 * authority "media", with every row held in one static list. add stands in for the media scanner,
 * and insert records a file the app is about to write. query returns those rows, and openFile
 * opens the file a row's _data column points at. A row's id is its list position plus one, so the
 * ids that insert returns and the ids that query shows always agree. Call register before each
 * test so rows left by an earlier test are cleared.
 */
package com.prilaren.zendavo.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import album.ui.AlbumPaths;

/** Test fixture: an in-memory "media" provider; rows keep their values, written files go to the app's folder. */
public class MediaStoreRows extends ContentProvider {
    /**
     * Shared by every test in the JVM; register empties it, and each row's id is its index plus
     * one.
     */
    public static final List<ContentValues> rows = new ArrayList<>();

    public static void register() {
        rows.clear();
        // The list is cleared before registration so that a freshly created provider starts with
        // no rows.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
    }

    /** Adds a row for a file the app saved, as the media scanner would. */
    public static void add(File file, String mime, int mediaType) {
        // Width, height and duration are fixed values whatever the file holds; _size is read from
        // disk, so the file must be written before this call.
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("mime_type", mime);
        v.put("media_type", mediaType);
        v.put("title", file.getName());
        v.put("bucket_display_name", "HD Camera");
        v.put("_size", file.length());
        v.put("width", 64);
        v.put("height", 48);
        v.put("duration", 5000);
        rows.add(v);
    }

    @Override public boolean onCreate() { return true; }

    /**
     * Selection, arguments and sort order are ignored, and every row comes back in insertion
     * order; the caller must pass a projection.
     */
    @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                // _id is not stored but taken from the position, so the second row added reads
                // back as 2; a column the row lacks reads as null.
                row[j] = "_id".equals(projection[j]) ? (Object) (i + 1) : rows.get(i).get(projection[j]);
            }
            c.addRow(row);
        }
        return c;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        // Whatever _data the caller sent is replaced by the album folder plus _display_name, so
        // openFile later writes there.
        v.put("_data", new File(AlbumPaths.albumPath, values.getAsString("_display_name")).getAbsolutePath());
        rows.add(v);
        // Returns the new list size as the id: with two rows already present, the insert returns
        // the uri with 3 appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Turns the id back into an index (id 3 is rows.get(2)) and creates missing parent
            // folders so a writer can open the file at once.
            File f = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data"));
            f.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reports one row changed without storing anything; delete reports that nothing was removed.
     */
    @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 1; }
    @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
    @Override public String getType(Uri uri) { return null; }
}
