/*
 * Builds a non-cancelable popup from the side survey layout. onCreate verifies that four views
 * exist and keeps only the close icon and the action button. It stores them in an AdLoadCallback,
 * which serves here as a binding holder, and attaches a click listener to each.
 */
package app.dialog;

import com.risingcabbage.hd.camera.R;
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

public final class OptionsDialog extends BaseDialog {
    public AdLoadCallback views;
    public ResearchRunnable listener;

    public OptionsDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.side_survey_popup, null, false);
        // id tracks the current lookup, so the NullPointerException after the chain names
        // whichever view was missing first.
        int id = R.id.billing_iv_top;
        if ((ImageView) ViewUtils.findChildViewById(view, R.id.billing_iv_top) != null) {
            id = R.id.iv_menu_close;
            ImageView iconButton = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_menu_close);
            if (iconButton != null) {
                id = R.id.side_survey_popup_card;
                // The top image and the card must exist but are not kept.
                if ((CardView) ViewUtils.findChildViewById(view, R.id.side_survey_popup_card) != null) {
                    id = R.id.tv_menu_second;
                    AppUIBoldTextView button = (AppUIBoldTextView) ViewUtils.findChildViewById(view, R.id.tv_menu_second);
                    if (button != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        // Only two fields are filled: holder gets the close icon and listener gets
                        // the button. The click wiring below reads them back through those fields.
                        AdLoadCallback binding = new AdLoadCallback();
                        binding.holder = iconButton;
                        binding.listener = button;
                        views = binding;
                        setContentView(root);
                        // With cancelable set to false, neither the back key nor an outside touch
                        // cancels the popup.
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
