package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialogs build on this.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    /** The confirm button of a dialog was pressed. */
    public interface DialogListener {
        void onConfirm(BaseDialog dialog);
    }
}
