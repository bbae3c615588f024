/*
 * Builds a two-button dialog from the dialog_rate_tip layout. It checks that the bg card and both
 * buttons exist, then wraps the root and buttons in a DialogBinding. It makes the dialog
 * non-cancelable and attaches a separate click listener to each button. If any required view is
 * absent, onCreate throws instead of showing a partial dialog.
 */
package app.dialog2;

import app.task.ActionCallback;
import app.task.ViewClickListener;

import app.clicks.ClickDispatcher;

import app.media.ViewUtils;

import app.dialog.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import app.dialog2.DialogBinding;

public final class BoldTextDialog extends BaseDialog {
    public DialogBinding binding;

    public ActionCallback callbacks;

    public BoldTextDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_rate_tip, null, false);
        // i2 always holds the ID currently being checked, so the exception below names the first
        // missing view. For example, if bg and btn_bottom are found but btn_top is not, i2 equals
        // R.id.btn_top when the throw runs.
        int i2 = R.id.bg;
        // The bg card is only checked for presence and is never stored.
        if (((CardView) ViewUtils.findViewByIdRecursive(inflate, R.id.bg)) != null) {
            i2 = R.id.btn_bottom;
            AppUIBoldTextView appUIBoldTextView = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.btn_bottom);
            if (appUIBoldTextView != null) {
                i2 = R.id.btn_top;
                AppUIBoldTextView appUIBoldTextView2 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.btn_top);
                if (appUIBoldTextView2 != null) {
                    // The layout's root must be a RelativeLayout, otherwise this cast throws
                    // ClassCastException.
                    RelativeLayout layout = (RelativeLayout) inflate;
                    this.binding = new DialogBinding(layout, appUIBoldTextView, appUIBoldTextView2);
                    setContentView(layout);
                    // The back key and touches outside the dialog don't cancel it.
                    setCancelable(false);
                    this.binding.firstButton.setOnClickListener(new ClickDispatcher(this, 10));
                    this.binding.secondButton.setOnClickListener(new ViewClickListener(6, this));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
