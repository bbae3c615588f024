package com.prilaren.zendavo.dialog;

import android.content.Context;
import android.os.Bundle;

import com.risingcabbage.hd.camera.R;

import app.dialog.BaseDialog;

/**
 * Asks for the camera permission again after it was refused: close, later, or confirm (which
 * leads to the app settings). Each button hands the dialog to its listener.
 */
public final class FeedbackDialog extends BaseDialog {
    public BaseDialog.DialogListener laterListener;
    public BaseDialog.DialogListener closeListener;
    public BaseDialog.DialogListener confirmListener;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogs_feedback);
        setCancelable(false);
        findViewById(R.id.iv_feedback_dialog_close).setOnClickListener(v -> notify(closeListener));
        findViewById(R.id.tv_feedback_dialog_later).setOnClickListener(v -> notify(laterListener));
        findViewById(R.id.tv_feedback_dialog_confirm).setOnClickListener(v -> notify(confirmListener));
    }

    /** Without a listener the button just closes the dialog. */
    private void notify(BaseDialog.DialogListener listener) {
        if (listener != null) {
            listener.onConfirm(this);
        } else {
            dismiss();
        }
    }
}
