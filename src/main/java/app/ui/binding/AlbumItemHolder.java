/*
 * Holds a RelativeLayout container, an ImageView and an AlbumScaleImageView as final fields,
 * assigned once in the constructor, so none of the three references changes after construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.album.AlbumScaleImageView;

public final class AlbumItemHolder {
    public final RelativeLayout container;
    public final ImageView thumbnailImage;
    public final AlbumScaleImageView albumImage;

    public AlbumItemHolder(@NonNull RelativeLayout container, @NonNull ImageView thumbnailImage, @NonNull AlbumScaleImageView albumImage) {
        this.container = container;
        this.thumbnailImage = thumbnailImage;
        this.albumImage = albumImage;
    }

}
