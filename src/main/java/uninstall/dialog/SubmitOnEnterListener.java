/*
 * Submits the edit dialog when the keyboard's done action fires.
 */
package uninstall.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    public final EditChoiceDialogFragment dialog;

    public SubmitOnEnterListener(EditChoiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView targetView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Returning false for other actions leaves them to the
        // default handling.
        if (actionId != 6) {
            return false;
        }
        dialog.submitInput();
        // Returning true consumes the done action.
        return true;
    }
}
