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
    public String messageText;
    public String buttonText;
    public DialogListener actionListener;
    public boolean showCancel;
    public Runnable afterDismissAction;

    public MessageDialog(Context context) {
        super(context);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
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
        ((TextView) findViewById(R.id.tv_message_dialog_message)).setText(messageText);
        TextView button = findViewById(R.id.tv_message_dialog_button);
        button.setText(buttonText);
        button.setOnClickListener(new SwitchClickListener(this, 3));
        View cancel = findViewById(R.id.tv_message_dialog_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(view -> dismiss());
    }
}
