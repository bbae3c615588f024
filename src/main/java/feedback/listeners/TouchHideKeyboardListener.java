/*
 * Hides the soft keyboard whenever a touch reaches the view this listener is attached to.
 */
package feedback.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilaren.feedback.FeedbackActivity;

public final class TouchHideKeyboardListener implements View.OnTouchListener {

    public final FeedbackActivity activity;

    public TouchHideKeyboardListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view's own handling, such as
        // scrolling or clicks, still runs.
        return false;
    }
}
