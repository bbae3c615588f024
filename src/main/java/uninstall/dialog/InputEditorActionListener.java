/*
 * Routes the soft keyboard's Done action to UninstallInputDialog.submit.
 */
package uninstall.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final UninstallInputDialog inputDialog;

    public InputEditorActionListener(UninstallInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks Done as handled. Any other action returns false, so the EditText
        // keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            inputDialog.submit();
            return true;
        }
        return false;
    }
}
