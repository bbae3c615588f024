/*
 * Closes the survey from its header: a click hides the header and then finishes the host activity.
 */
package app.research.ui;

import android.view.View;

import com.prilaren.userresearch.UserResearchActivity.ThankYouListener;

// Hides the header and finishes the survey activity.
public final class FinishClickListener implements View.OnClickListener {
    public final ResearchHeaderView header;
    public FinishClickListener(ResearchHeaderView header) { this.header = header; }
    @Override public void onClick(View v) {
        ResearchHeaderView self = header;
        // The header is hidden even when no host listener is set; only the finish step depends on
        // it.
        self.setVisibility(View.INVISIBLE);
        ThankYouListener host = self.listener;
        if (host != null) {
            host.activity.finish();
        }
    }
}
