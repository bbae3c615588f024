/*
 * Sends the trimmed text of the feedback input field through the shared MessageManager and then
 * hides the soft keyboard.
 */
package feedback.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.MessageManager;

public final class SendMessageClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public SendMessageClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String text = activity.inputField.getText().toString().trim();
        // The field is cleared before the emptiness check. An empty or whitespace-only entry is
        // therefore discarded without being sent, and the keyboard stays open.
        activity.inputField.setText("");
        if (text.length() <= 0)
            return;
        MessageManager holder = MessageManager.Holder.INSTANCE;
        holder.sendUserText(text, true, null);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View field = activity.inputField;
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }
}
