package app.dialog;

import app.clicks.ComponentClickListener;
import app.clicks.MultiActionClickListener;
import app.media.ViewUtils;
import app.screen.AdLoadCallback;
import app.task.ResearchRunnable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Dialog with an icon button and a text button. Back press cannot cancel it.
 */
public final class OptionsDialog extends BaseDialog {
    public AdLoadCallback views;
    public ResearchRunnable listener;

    public OptionsDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492990, null, false);
        int id = 2131296633;
        // This image must exist in the layout, but it is not kept in the binding.
        if ((ImageView) ViewUtils.findChildViewById(view, 2131296633) != null) {
            id = 2131296639;
            ImageView iconButton = (ImageView) ViewUtils.findChildViewById(view, 2131296639);
            if (iconButton != null) {
                id = 2131297175;
                // This card is required in the same way and is likewise not kept.
                if ((CardView) ViewUtils.findChildViewById(view, 2131297175) != null) {
                    id = 2131297508;
                    AppUIBoldTextView button = (AppUIBoldTextView) ViewUtils.findChildViewById(view, 2131297508);
                    if (button != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        // The binding is filled by hand. holder gets the icon button and listener
                        // gets the text button, and the click wiring below relies on those two
                        // fields.
                        AdLoadCallback binding = new AdLoadCallback();
                        binding.holder = iconButton;
                        binding.listener = button;
                        views = binding;
                        setContentView(root);
                        // Back press cannot cancel the dialog, so it is closed through the click
                        // listeners.
                        setCancelable(false);
                        ((ImageView) views.holder).setOnClickListener(new ComponentClickListener(5, this));
                        ((AppUIBoldTextView) views.listener).setOnClickListener(new MultiActionClickListener(this, 2));
                        return;
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    
    public static final HashSet SPECIAL_OPTIONS = new HashSet<>(Arrays.asList(4, 8));
}
