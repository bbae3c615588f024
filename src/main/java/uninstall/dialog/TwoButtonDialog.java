/*
 * Shows a fixed layout with two text buttons and no runtime text. onCreate binds the buttons and
 * attaches one handler to each, both built from this dialog and the code 3.
 */
package uninstall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.risingcabbage.hd.camera.R;

import app.callbacks.AgreementClickHandler;
import app.callbacks.SubscribeClickHandler;

public final class TwoButtonDialog extends UninstallBaseDialog {
    public static final int DEFAULT = 0;
    public TextView noButton;
    public TextView yesButton;
    public TwoButtonCallback callback;

    public interface TwoButtonCallback {

    }

    public TwoButtonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn);
        // findViewById finds these views only after setContentView, so the lookups must follow it.
        noButton = findViewById(R.id.tvNo);
        yesButton = findViewById(R.id.tvYes);

        noButton.setOnClickListener(new SubscribeClickHandler(this, 3));
        yesButton.setOnClickListener(new AgreementClickHandler(this, 3));
    }
}
