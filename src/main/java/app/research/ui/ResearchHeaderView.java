package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;

/**
 * Header bar with title and back icon. FinishClickListener hides it and finishes the host's
 * activity when a host is set.
 */
public final class ResearchHeaderView extends RelativeLayout {
    public RelativeLayout root;
    public TextView titleView;
    public ImageView backIcon;

    // Survey host whose activity is finished on close.
    public SurveyCallback host;

    public ResearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
