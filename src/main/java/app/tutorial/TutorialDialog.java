/*
 * Shows a help layout in a dialog that its OK text closes, and forwards each dismissal to an
 * optional listener the caller may set.
 */
package app.tutorial;

import android.content.Context;
import android.os.Bundle;

import app.dialog.BaseDialog;

import com.risingcabbage.hd.camera.R;

/**
 * Second time-lapse help page; dismissListener runs when it closes.
 */
public final class TutorialDialog extends BaseDialog {
    public Runnable dismissListener;

    public TutorialDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_tl_help_part2);
        findViewById(R.id.tv_tl_help_part2_ok).setOnClickListener(v -> dismiss());
        // Runs on any path that dismisses the dialog and skips the call while dismissListener is
        // null. The field is read at dismiss time, so it can be set after onCreate, but this
        // replaces any dismiss listener set before.
        setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.run();
            }
        });
    }
}
