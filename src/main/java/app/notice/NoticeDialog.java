package app.notice;

import android.content.Context;

import app.dialog.BaseDialog;

/** A notice dialog; its close button dismisses it. */
public class NoticeDialog extends BaseDialog {
    public NoticeDialog(Context context) {
        super(context);
    }
}
