/*
 * Dialog with two tappable cards inside a panel on a root layout. onCreate inflates the layout and
 * verifies five required child views in turn, throwing with the name of the first missing one.
 * Only then does it build the binding, set the content view and wire the clicks. A tap on the root
 * dismisses the dialog, while the panel gets its own click listener, so taps on it are consumed
 * there and do not reach the root.
 */
package popup;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickDispatcher;

import app.init.InitTask;

import androidx.viewbinding.ViewBindings;
import app.listener2.EmptyClickListener;

import app.screen.DialogOptionBinding;

import app.dialog.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class OptionDialog extends BaseDialog {

    /**
     * Set only in onCreate, so it is null until the dialog is first created.
     */
    public DialogOptionBinding binding;
    public InitTask presenter;

    public OptionDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492974, null, false);
        // id of the view currently looked up, reported if it is missing
        int id = 2131296763;
        // The LinearLayout and, later, the bold text view are only checked for presence and are
        // not kept in the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131296763) != null) {
            id = 2131296961;
            RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131296961);
            if (panelLayout != null) {
                id = 2131297439;
                CardView firstCard = (CardView) ViewBindings.findChildViewById(view, 2131297439);
                if (firstCard != null) {
                    id = 2131297477;
                    CardView secondCard = (CardView) ViewBindings.findChildViewById(view, 2131297477);
                    if (secondCard != null) {
                        id = 2131297524;
                        if ((AppUIBoldTextView) ViewBindings.findChildViewById(view, 2131297524) != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            this.binding = new DialogOptionBinding(root, panelLayout, firstCard, secondCard);
                            setContentView(root);
                            // The back key can also close the dialog, besides a tap on the root.
                            setCancelable(true);

                            ((CardView) binding.firstCard).setOnClickListener(new ViewClickDispatcher(4, this));
                            ((CardView) binding.secondCard).setOnClickListener(new ClickDispatcher(this, 4));
                            ((RelativeLayout) binding.rootLayout).setOnClickListener(new DismissClickListener(this));
                            ((RelativeLayout) binding.panelLayout).setOnClickListener(new EmptyClickListener());
                            return;
                        }
                    }
                }
            }
        }
        // id holds the first lookup that failed, so the exception names exactly that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
