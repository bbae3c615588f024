/*
 * Keeps the five views of one album grid cell as final references, handed in together by the code
 * that inflates the layout. Nothing is looked up or checked here, so each field is exactly the
 * object passed for it, null included.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/** Views of one album grid cell (layout itemview_album_grid). */
public final class ItemAlbumMediaBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivPic;
    public final RelativeLayout rlSelectBorder;
    public final RadiusRelativeLayout tvDurationContainer;
    public final AppUIBoldTextView tvVideoDuration;

    /**
     * Arguments are stored in the order given; tvDurationContainer is a RadiusRelativeLayout and
     * tvVideoDuration is the text view inside the pair.
     */
    public ItemAlbumMediaBinding(ConstraintLayout rootView, ImageView ivPic, RelativeLayout rlSelectBorder,
                                 RadiusRelativeLayout tvDurationContainer, AppUIBoldTextView tvVideoDuration) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.rlSelectBorder = rlSelectBorder;
        this.tvDurationContainer = tvDurationContainer;
        this.tvVideoDuration = tvVideoDuration;
    }
}
