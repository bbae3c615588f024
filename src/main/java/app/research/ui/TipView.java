/*
 * Tip layout with an image, a close icon and a container; TipCloseListener, given this view, hides
 * it on click.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class TipView extends RelativeLayout {
    public ImageView imageView;
    public ImageView closeIcon;
    public RelativeLayout container;
    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
