package app.dialog2;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * Views of dialog_rate_tip (BoldTextDialog): the root and its two buttons.
 */
public final class DialogBinding {
    public final RelativeLayout root;
    public final AppUIBoldTextView firstButton;
    public final AppUIBoldTextView secondButton;

    public DialogBinding(RelativeLayout root, AppUIBoldTextView firstButton, AppUIBoldTextView secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
