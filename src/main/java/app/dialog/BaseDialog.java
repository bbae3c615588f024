package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialogs build on this.
 */
public class BaseDialog extends Dialog {
    public final Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /** The confirm button of a dialog was pressed. */
    public interface DialogListener {
        void onConfirm(BaseDialog dialog);
    }

    /** A button of a dialog was clicked. */
    public interface OnClickListener {
        void onClick(BaseDialog dialog);
    }
}
