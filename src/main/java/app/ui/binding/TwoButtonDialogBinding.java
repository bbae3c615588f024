/*
 * Keeps the two-button dialog's root and its cancel and confirm text views in final fields.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBookTextView;

/** Views of album.ui.TwoButtonDialog (layout album_two_button_dialog). */
public final class TwoButtonDialogBinding {
    public final RelativeLayout root;
    /**
     * Both share one declaration and one type; the constructor takes cancelText before
     * confirmText.
     */
    public final AppUIBookTextView cancelText, confirmText;

    public TwoButtonDialogBinding(RelativeLayout root, AppUIBookTextView cancelText, AppUIBookTextView confirmText) {
        this.root = root;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }
}
