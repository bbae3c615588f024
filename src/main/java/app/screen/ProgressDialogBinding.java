/*
 * Keeps a progress dialog's root, bar, spinner, cancel text and message text as final fields.
 */
package app.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of PanoramaProgressDialog, looked up in its constructor.
 */
public final class ProgressDialogBinding {
    public final RelativeLayout root;
    public final ProgressBarView bar;
    public final ImageView spinner;
    /**
     * FilterRunnable case 10 reads this field to make the cancel text visible once its delay has
     * passed.
     */
    public final AppUITextView cancelButton;
    public final AppUITextView messageText;

    /**
     * Parameter names differ from the fields they fill: rootView sets root, cancel sets
     * cancelButton and message sets messageText. cancel and message share a type, so order
     * matters.
     */
    public ProgressDialogBinding(RelativeLayout rootView, ProgressBarView bar, ImageView spinner, AppUITextView cancel, AppUITextView message) {
        this.root = rootView;
        this.bar = bar;
        this.spinner = spinner;
        this.cancelButton = cancel;
        this.messageText = message;
    }
}
