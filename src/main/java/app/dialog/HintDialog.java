/*
 * Inflates dialogs_hint, keeps the message view in binding, wires the close icon to
 * ActionClickListener2 kind 1, and posts RunnableDispatcher kind 6 onto the message view.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.risingcabbage.hd.camera.R;

import app.callbacks.ActionClickListener2;
import app.clicks.RunnableDispatcher;

/** A hint whose message appears once the dialog is up; its close button dismisses it. */
public final class HintDialog extends BaseDialog {
    /**
     * Null until onCreate runs.
     */
    public Views binding;

    public static final class Views {
        public View messageView;
    }

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogs_hint);
        binding = new Views();
        binding.messageView = findViewById(R.id.tv_hint_dialog_message);
        findViewById(R.id.iv_hint_dialog_close).setOnClickListener(new ActionClickListener2(this, 1));
        // View.post defers the task until the view is attached and the work already queued on its
        // handler has run.
        binding.messageView.post(new RunnableDispatcher(6, this));
    }
}
