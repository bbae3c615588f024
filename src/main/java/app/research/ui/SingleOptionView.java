/*
 * Layout for one single-choice option, holding its image, loading indicator, selection icon, label
 * and Option data. setSingleOptionSelected keeps the Option's isSelected flag and the icon in
 * step, and SingleChoiceClickListener uses it with getOption to select one option and clear the
 * others.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.survey.SingleOptionListener;

import com.prilaren.userresearch.data.model.Option;

// Single-choice option with an image, a loading indicator and a selection icon.
public final class SingleOptionView extends RelativeLayout {
    public ImageView image;
    public ImageView loading;
    public ImageView choiceIcon;
    public TextView label;
    public LinearLayout container;
    public Option option;
    public SingleOptionListener listener; // host listener for click routing

    public Option getOption() { return option; }

    /**
     * Changes only the icon, first resource when selected, second otherwise; the data flag is not
     * touched.
     */
    public void setIvSingleChoice(boolean selected) {
        choiceIcon.setImageResource(selected ? 0x7f0801f9 : 0x7f0801f8);
    }

    /**
     * Updates the data flag and the icon together; with no Option set, neither changes and the
     * icon keeps its last state.
     */
    public void setSingleOptionSelected(boolean selected) {
        Option opt = option;
        if (opt != null) {
            opt.isSelected = selected;
            setIvSingleChoice(selected);
        }
    }

    public SingleOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
