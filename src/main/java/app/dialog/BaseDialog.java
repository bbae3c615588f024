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

    /** A layout whose root carries android:tag="fullWindow" draws its own dim and card over the whole window. */
    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        if ("fullWindow".equals(view.getTag())) {
            setupWindow();
        }
    }

    /**
     * Full screen with a transparent background, laid out under the status bar: the tutorial
     * dialogs add the status bar height to their own top margin.
     */
    public void setupWindow() {
        android.view.Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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
