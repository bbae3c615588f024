/*
 * Shows a single-message dialog from the dialog_tip layout. It requires the bg card and one text
 * view, keeps the root and text view in an ActivityResultHandler, and makes the dialog
 * non-cancelable. Tapping the text view dismisses the dialog.
 */
package app.dialog2;

import app.screen.ActivityResultHandler;

import app.dialog.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.media.ViewUtils;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class SingleTextDialog extends BaseDialog {
    public ActivityResultHandler binding;

    public SingleTextDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_tip, null, false);
        if (((CardView) ViewUtils.findViewByIdRecursive(inflate, R.id.bg)) != null) {
            // i2 records the ID used in the lookup below so the error message can name it.
            int i2 = 2131297296;
            AppUITextView appUITextView = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, 2131297296);
            if (appUITextView != null) {
                RelativeLayout layout = (RelativeLayout) inflate;
                this.binding = new ActivityResultHandler(layout, appUITextView);
                setContentView(layout);
                setCancelable(false);
                ((AppUITextView) this.binding.pool).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Since setCancelable(false) blocks the back key and outside touches, this
                        // tap is how the dialog closes itself.
                        SingleTextDialog.this.dismiss();
                    }
                });
                return;
            }
            // The text view is missing, even though the card was found.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
        // The bg card is missing, and no other lookup was attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.bg)));
    }
}
