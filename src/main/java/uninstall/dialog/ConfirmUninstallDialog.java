/*
 * Shows a layout with a back image, a logo and two text buttons. onCreate underlines one button,
 * replaces the logo when UninstallState.status is nonzero, and gives each button a listener built
 * from this dialog and an integer code.
 */
package uninstall.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.risingcabbage.hd.camera.R;

import app.callbacks.ExportClickListener;
import app.listeners.UninstallConfirmListener;
import app.state.UninstallState;

public final class ConfirmUninstallDialog extends UninstallBaseDialog {
    public static final int DEFAULT = 0;

    public ImageView backButton;
    public ImageView logoView;
    public TextView uninstallButton;
    public TextView notUninstallButton;
    public ConfirmCallback listener;

    public interface ConfirmCallback {
    }

    public ConfirmUninstallDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_uninstall);
        backButton = findViewById(R.id.ivBack);
        logoView = findViewById(R.id.ivLogo);
        notUninstallButton = findViewById(R.id.tvNotUninstall);
        uninstallButton = findViewById(R.id.tvUninstall);

        // The uninstall label is underlined through its paint flags, not through styled text.
        uninstallButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // UninstallState.status is used as a drawable resource id. A value of 0 means no override,
        // so the layout's own image stays.
        int logo = UninstallState.status;
        if (logo != 0) {
            logoView.setImageResource(logo);
        }

        backButton.setOnClickListener(new ExportClickListener(this, 1));
        notUninstallButton.setOnClickListener(new UninstallConfirmListener(this, 3));
        uninstallButton.setOnClickListener(new UninstallConfirmListener(this, 2));
    }
}
