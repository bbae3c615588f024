/*
 * Builds a dialog with two text buttons by inflating a layout, checking that the card and both
 * text views exist, and wiring the cancel text to a MenuClickListener and the confirm text to a
 * ViewActionListener, each holding this dialog. If a required view is missing it throws
 * NullPointerException naming the resource of the first one not found. The dialog cannot be
 * dismissed by back press or an outside touch.
 */
package album.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUIBookTextView;

import app.clicks.ViewActionListener;
import app.dialog.BaseDialog;
import app.ui.binding.TwoButtonDialogBinding;
import app.task.MenuClickListener;
import camera.gesture.ResultCallback;

public final class TwoButtonDialog extends BaseDialog {
    public TwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent and attach false, the view stays unattached until setContentView
        // below.
        View view = getLayoutInflater().inflate(2131492947, null, false);
        // ID of the view being looked up, reported if it is missing
        int missingId = 2131296409;
        // The card is checked first, then the cancel text, then the confirm text; missingId moves
        // ahead before each lookup, so if the card is found but the cancel text is not, 2131297464
        // is reported.
        if ((CardView) view.findViewById(2131296409) != null) {
            missingId = 2131297464;
            AppUIBookTextView cancelView =
                    (AppUIBookTextView) view.findViewById(2131297464);
            if (cancelView != null) {
                missingId = 2131297465;
                AppUIBookTextView confirmView =
                        (AppUIBookTextView) view.findViewById(2131297465);
                if (confirmView != null) {
                    // The inflated root is cast to RelativeLayout, so the layout's root must be
                    // one.
                    RelativeLayout layout = (RelativeLayout) view;
                    this.binding = new TwoButtonDialogBinding(layout, cancelView, confirmView);
                    this.setContentView(layout);
                    this.setCancelable(false);
                    this.binding.cancelText.setOnClickListener(
                            new MenuClickListener(this, 2));
                    this.binding.confirmText.setOnClickListener(
                            new ViewActionListener(2, this));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TwoButtonDialogBinding binding;
    /**
     * Held for callers; it is neither set nor read here.
     */
    public ResultCallback<Integer> resultCallback;
}
