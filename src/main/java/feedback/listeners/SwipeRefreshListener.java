/*
 * Pull-to-refresh listener that keeps a reference to the feedback activity; its onRefresh takes no
 * action.
 */
package feedback.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilaren.feedback.FeedbackActivity;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FeedbackActivity activity;

    public SwipeRefreshListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
    }
}
