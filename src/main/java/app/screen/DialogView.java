/*
 * Keeps the loading layout's root and three child views as final fields. skipButton and
 * messageView share a type, so their constructor order must be kept.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;

/** Views of LoadingDialog's layout view_loading_layout: spinner, skip button and message. */
public final class DialogView {
    public final RelativeLayout root;
    public final ImageView spinnerView;
    public final AppUITextView skipButton;
    public final AppUITextView messageView;

    public DialogView(RelativeLayout root, ImageView spinnerView, AppUITextView skipButton, AppUITextView messageView) {
        this.root = root;
        this.spinnerView = spinnerView;
        this.skipButton = skipButton;
        this.messageView = messageView;
    }
}
