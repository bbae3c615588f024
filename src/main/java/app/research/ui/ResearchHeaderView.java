/*
 * Header layout with a container, a title and a close icon. FinishClickListener hides this view on
 * click and finishes the listener's activity when a listener is set.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaren.userresearch.UserResearchActivity.ThankYouListener;

public final class ResearchHeaderView extends RelativeLayout {
    public RelativeLayout container;
    public TextView titleText;
    public ImageView closeIcon;

    // Survey host whose activity is finished on close.
    public ThankYouListener listener;

    public ResearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
