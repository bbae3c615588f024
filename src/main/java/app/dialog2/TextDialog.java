/*
 * Shows a message dialog from the dialog_toast_rate_succ layout. It requires the bg card, a button
 * text and a tips text, and stores them in a CallbackAdapter. It fills in the caller's message if
 * one was set, and closes when the button text is tapped. The dialog is non-cancelable, and a
 * missing view makes onCreate throw.
 */
package app.dialog2;

import app.screen.CallbackAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.media.ViewUtils;

import app.dialog.BaseDialog;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class TextDialog extends BaseDialog {
    public CallbackAdapter binding;
    /**
     * Read only once, inside onCreate. It must therefore be assigned before the dialog is first
     * created, because a later change does not update the shown text.
     */
    public String message;

    public TextDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_toast_rate_succ, null, false);
        // i2 moves ahead with each lookup so that the exception names the first missing view.
        int i2 = R.id.bg;
        if (((CardView) ViewUtils.findViewByIdRecursive(inflate, R.id.bg)) != null) {
            i2 = R.id.btn_text;
            AppUITextView appUITextView = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.btn_text);
            if (appUITextView != null) {
                i2 = R.id.tips_text;
                AppUITextView appUITextView2 = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.tips_text);
                if (appUITextView2 != null) {
                    RelativeLayout layout = (RelativeLayout) inflate;
                    this.binding = new CallbackAdapter(layout, appUITextView, appUITextView2);
                    setContentView(layout);
                    setCancelable(false);
                    // A null or empty message leaves the layout's own text in place.
                    if (!TextUtils.isEmpty(this.message)) {
                        ((AppUITextView) this.binding.target).setText(this.message);
                    }
                    ((AppUITextView) this.binding.holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // This dismiss is the dialog's own way to close, because it can't be
                            // canceled.
                            TextDialog.this.dismiss();
                        }
                    });
                    return;
                }
            }
        }
        // Reached when any of the three lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
