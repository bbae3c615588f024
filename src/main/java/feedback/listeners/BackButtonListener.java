/*
 * Hides the soft keyboard from the input field's window and then runs the activity's back
 * handling, so the keyboard is dismissed before that handling starts.
 */
package feedback.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilaren.feedback.FeedbackActivity;

public final class BackButtonListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public BackButtonListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
        activity.onBackPressed();
    }
}
