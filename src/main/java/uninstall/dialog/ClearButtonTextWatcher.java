/*
 * Keeps the edit dialog's clear button visible only while its text field holds text.
 */
package uninstall.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class ClearButtonTextWatcher implements TextWatcher {
    public final EditChoiceDialogFragment dialog;

    public ClearButtonTextWatcher(EditChoiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the field's current text rather than the charSequence argument. 4 is
        // View.INVISIBLE, so the button keeps its layout space, and 0 is View.VISIBLE.
        if (TextUtils.isEmpty(dialog.editText.getText().toString())) {
            dialog.clearButton.setVisibility(4);
        } else {
            dialog.clearButton.setVisibility(0);
        }
    }
}
