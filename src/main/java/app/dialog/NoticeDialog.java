package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A one-button notice; its button (PurchaseClickHandler kind 2) runs onButtonClick, then dismisses.
 */
public class NoticeDialog extends Dialog {
    public Runnable onButtonClick;

    public NoticeDialog(Context context) {
        super(context);
    }
}
