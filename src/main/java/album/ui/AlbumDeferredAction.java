/*
 * Runnable that carries a target, a list and a kind code, and does one of two jobs when run. Kind
 * 0 records each media item's id in PhotoScanner.skippedIds and deletes that item's file through
 * the album activity. Any other kind puts the list into a video format adapter and refreshes it.
 */
package album.ui;

import app.camera.support.FileUtil;
import app.media2.MediaItem;
import cameraoptions.VideoFormatAdapter;

import com.prilaren.zendavo.album.AlbumActivity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedList;

public final class AlbumDeferredAction implements Runnable
{
    public final int kind;
    /**
     * Its type must match kind: an AlbumActivity with a LinkedList of MediaItem for 0, or a
     * VideoFormatAdapter with an ArrayList otherwise; a mismatch makes the casts in run() throw
     * ClassCastException.
     */
    public final Object target;
    public final AbstractList items;
    
    public AlbumDeferredAction(final Object target, final AbstractList items, final int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }
    
    // Kind 0 deletes the given media files; any other kind hands the list to the video format adapter.
    @Override
    public final void run() {
        final Object target = this.target;
        final AbstractList items = this.items;
        switch (this.kind) {
            case 0: {
                final int mode = AlbumActivity.MODE_NORMAL;
                final AlbumActivity albumActivity = (AlbumActivity)target;
                for (final MediaItem mediaItem : (LinkedList<MediaItem>)items) {
                    final int mediaId = mediaItem.mediaId;
                    // The id is recorded before its file is deleted, so it is already in the skip
                    // set when the deletion happens.
                    PhotoScanner.skippedIds.add(Integer.valueOf(mediaId));
                    FileUtil.deleteSingleFile(albumActivity, mediaItem.path);
                }
                return;
            }
            default: {
                final ArrayList formats = (ArrayList)items;
                final VideoFormatAdapter videoFormatAdapter = (VideoFormatAdapter)target;
                // The adapter now holds this very list, so later changes to it show up in the
                // adapter.
                videoFormatAdapter.items = formats;
                videoFormatAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
