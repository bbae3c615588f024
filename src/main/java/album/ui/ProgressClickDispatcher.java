package album.ui;

import android.view.View;

import app.dialog.ProgressLoadingDialog;

/** Merged click listeners of progress dialogs: kind picks what runs on the target. */
public final class ProgressClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProgressClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // The progress dialog's button: close it and run the task attached for its hiding.
                ProgressLoadingDialog dialog = (ProgressLoadingDialog) target;
                dialog.dismiss();
                if (dialog.hideTask != null) {
                    dialog.hideTask.run();
                }
                break;
            }
        }
    }
}
