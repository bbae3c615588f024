package app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.risingcabbage.hd.camera.R;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickDispatcher;

/** Tells of the editor's new features: "have a try" runs tryAction, the close button dismisses. */
public final class EditDialog extends BaseDialog {
    public Runnable tryAction;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogs_edit);
        findViewById(R.id.tv_edit_dialog_try).setOnClickListener(new ViewClickDispatcher(2, this));
        findViewById(R.id.iv_edit_dialog_close).setOnClickListener(new ClickDispatcher(this, 2));
    }
}
