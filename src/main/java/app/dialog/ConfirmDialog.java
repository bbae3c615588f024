/*
 * Builds a vertical layout in code, with the message, then cancel, then confirm, from the public
 * fields in onCreate. Message and button texts must be set before the first show. Cancel is
 * handled inline, and confirm goes through DialogClickHandler kind 1.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.DialogClickHandler;

/**
 * A message with a cancel and a confirm button. Either button dismisses the dialog, then runs
 * its action when one is set.
 */
public class ConfirmDialog extends Dialog {
    public String message;
    public String confirmText;
    public String cancelText;
    public Runnable onConfirm;
    public Runnable onCancel;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        // onCancel is read at click time, so it may be set or changed after the dialog is built,
        // and a null value only dismisses.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });
        root.addView(cancel);
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(new DialogClickHandler(this, 1));
        root.addView(confirm);
        // The root becomes the content only after all three children are added, in top-to-bottom
        // order.
        setContentView(root);
    }
}
