/*
 * Keeps a bold title text view and a divider View as final fields, both assigned once in the
 * constructor and read directly by callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class LabelViewHolder {
    public final AppUIBoldTextView titleText;
    public final View divider;

    public LabelViewHolder(@NonNull RelativeLayout rootView, @NonNull AppUIBoldTextView titleText, @NonNull View divider) {
        this.titleText = titleText;
        this.divider = divider;
    }

}
