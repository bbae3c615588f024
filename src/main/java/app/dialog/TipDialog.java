package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.risingcabbage.hd.camera.R;

/**
 * A message dialog with a title, a text and one button. closable shows the close icon;
 * cancelable lets back and outside taps close it, running cancelAction.
 */
public class TipDialog extends BaseDialog {
    public String titleText;
    public String messageText;
    public String buttonText;
    public BaseDialog.DialogListener buttonListener;
    public boolean closable = true;
    public boolean cancelable;
    public Runnable cancelAction;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_tip_dialog);
        ((TextView) findViewById(R.id.tv_tip_dialog_title)).setText(titleText);
        ((TextView) findViewById(R.id.tv_tip_dialog_message)).setText(messageText);
        TextView button = findViewById(R.id.tv_tip_dialog_button);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        View close = findViewById(R.id.iv_tip_dialog_close);
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> cancel());
        setCancelable(cancelable);
        if (cancelAction != null) {
            setOnCancelListener(d -> cancelAction.run());
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setButton(String text, BaseDialog.DialogListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
    }
}
