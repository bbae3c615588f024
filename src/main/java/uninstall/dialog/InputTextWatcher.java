/*
 * Keeps the input dialog's clear button in step with the text: INVISIBLE when the field is empty,
 * visible otherwise.
 */
package uninstall.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class InputTextWatcher implements TextWatcher {
    public final UninstallInputDialog inputDialog;

    public InputTextWatcher(UninstallInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full current text is checked after each change, so deleting the last character hides
        // the button and typing one shows it.
        String text = inputDialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            inputDialog.clearButton.setVisibility(View.INVISIBLE);
        } else {
            inputDialog.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
