/*
 * Layout for one multi-choice option, holding its image, loading indicator, selection icon, label
 * and the Option data it shows. Click handlers read the option and listener fields to update the
 * selection and route events to the host.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.survey.MultiOptionListener;

import com.prilaren.userresearch.data.model.Option;

// Multi-choice option with an image, a loading indicator and a selection icon.
public final class OptionView extends RelativeLayout {
    public ImageView image;
    public ImageView loading;
    public ImageView choiceIcon;
    public TextView label;
    public LinearLayout container;
    public Option option;
    public MultiOptionListener listener; // host listener for click routing

    /**
     * Changes only the icon, picking the first resource when selected and the second otherwise;
     * the Option's isSelected flag is set separately by the caller.
     */
    public void setIvMultiChoice(boolean selected) {
        choiceIcon.setImageResource(selected ? 0x7f080074 : 0x7f080073);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
