/*
 * Click listener for album views whose handler only reads the album's normal-mode constant into a
 * local and returns.
 */
package album.ui;

import android.view.View;

import com.prilaren.zendavo.album.AlbumActivity;

public final class AlbumClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(final View view) {
        final int mode = AlbumActivity.MODE_NORMAL;
    }
}
