/*
 * Dismiss listener that clears the album adapter's selectionDisabled flag whenever the dialog it
 * is attached to closes, so grid selection works again afterwards.
 */
package album.ui;

import android.content.DialogInterface;

import com.prilaren.zendavo.album.AlbumActivity;

public final class AlbumDismissListener implements DialogInterface.OnDismissListener
{
    public final AlbumActivity activity;
    
    public AlbumDismissListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.activity.adapter.selectionDisabled = false;
    }
}
