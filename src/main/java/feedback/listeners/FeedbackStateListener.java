package feedback.listeners;

import chat.OptionAdapter;

import com.prilaren.feedback.FeedbackActivity;

/**
 * Declares no methods of its own and only keeps the activity reference.
 */
public final class FeedbackStateListener implements OptionAdapter.OptionClickListener {

    public final FeedbackActivity activity;

    public FeedbackStateListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
