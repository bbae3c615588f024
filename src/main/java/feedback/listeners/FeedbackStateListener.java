/*
 * Selection listener for option questions that holds the feedback activity and declares no methods
 * of its own.
 */
package feedback.listeners;

import app.feedback.OptionQuestionAdapter;

import com.prilaren.feedback.FeedbackActivity;

public final class FeedbackStateListener implements OptionQuestionAdapter.SelectionListener {

    public final FeedbackActivity activity;

    public FeedbackStateListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
