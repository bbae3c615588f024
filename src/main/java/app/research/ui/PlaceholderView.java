/*
 * Layout holding one icon and a NO_STATE constant of zero; the constructor only passes its
 * arguments to the superclass.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class PlaceholderView extends RelativeLayout {
    public ImageView icon;

    public static final int NO_STATE = 0;
    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
