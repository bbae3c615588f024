/*
 * Groups the views of the scale-image layout so callers look them up only once. bind casts the
 * root and finds the three children by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.TouchMatrixView;

/** Views of layout_scale_image_view, inflated by AlbumScaleImageView and ScaleImageView. */
public final class AlbumScaleBinding {
    public final RelativeLayout root;
    public final RelativeLayout centerLayout;
    public final ImageView imageView;
    public final TouchMatrixView touchMatrixView;

    public AlbumScaleBinding(RelativeLayout root, RelativeLayout centerLayout, ImageView imageView,
                             TouchMatrixView touchMatrixView) {
        this.root = root;
        this.centerLayout = centerLayout;
        this.imageView = imageView;
        this.touchMatrixView = touchMatrixView;
    }

    /**
     * root must be the layout's RelativeLayout, or the cast throws ClassCastException; an id that
     * is not found leaves its field null.
     */
    public static AlbumScaleBinding bind(View root) {
        return new AlbumScaleBinding((RelativeLayout) root, root.findViewById(R.id.rl_album_scale_center),
                root.findViewById(R.id.iv_album_scale_image), root.findViewById(R.id.tmv_album_scale));
    }
}
