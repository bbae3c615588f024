/*
 * Clears the album's pending selection flag whenever the dialog this listener is attached to is
 * dismissed, whatever caused the dismissal.
 */
package app.album.handlers;

import android.content.DialogInterface;

import com.prilaren.zendavo.album.AlbumActivity;

public final class AlbumDismissListener implements DialogInterface.OnDismissListener {
    public final AlbumActivity activity;

    public AlbumDismissListener(final AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        activity.selectState.pending = false;
    }
}
