/*
 * Configured through setters and public fields, then built once in onCreate from dialog_message,
 * so the texts, icon and showCancel must be set before the first show. The main button gets
 * SwitchClickListener kind 3 by default, and a lambda replaces it when buttonListener is set. When
 * the cancel button is shown, it only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.risingcabbage.hd.camera.R;

import app.clicks.SwitchClickListener;

/**
 * A confirm dialog: title, message, one button that runs its listener, and an optional cancel
 * button.
 */
public final class MessageDialog extends BaseDialog {
    public String titleText;
    public String message;
    /** 0 means no icon. */
    public int iconRes;
    public String buttonText;
    public DialogListener actionListener;
    public boolean showCancel;
    /** The paywalls' result dialog: its button runs this instead of actionListener. */
    public Listener buttonListener;
    public Runnable afterDismissAction;

    public MessageDialog(Context context) {
        super(context);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.message = messageText;
    }

    public void setButton(String buttonText, DialogListener listener) {
        this.buttonText = buttonText;
        this.actionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_message_dialog_title)).setText(titleText);
        ((TextView) findViewById(R.id.tv_message_dialog_message)).setText(message);
        TextView button = findViewById(R.id.tv_message_dialog_button);
        button.setText(buttonText);
        button.setOnClickListener(new SwitchClickListener(this, 3));
        // A view keeps one click listener, so this call replaces SwitchClickListener.
        // buttonListener is checked only here, so it must be set before onCreate for the swap to
        // happen.
        if (buttonListener != null) {
            button.setOnClickListener(view -> buttonListener.finishBillingActivity());
        }
        // With iconRes 0 the icon view keeps the visibility given in the layout.
        if (iconRes != 0) {
            android.widget.ImageView icon = findViewById(R.id.iv_message_dialog_icon);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        View cancel = findViewById(R.id.tv_message_dialog_cancel);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(view -> dismiss());
    }

    /** Closes the paywall once its purchase-success dialog is confirmed. */
    public interface Listener {
        void finishBillingActivity();
    }
}
