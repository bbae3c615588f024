/*
 * Returns the _data column of the first row a content URI query yields, or null when there is no
 * cursor or no row. The cursor is closed in every case.
 */
package ui.feedback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UriHelper {
   public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      String[] projection = new String[]{"_data"};
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
         if (cursor != null && cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the result has no _data column.
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return null;
   }
}
