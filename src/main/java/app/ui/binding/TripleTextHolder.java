/*
 * Keeps a RelativeLayout container and three bold text views as final fields, set once in the
 * constructor. The three titles share one type, so the compiler cannot catch a call that passes
 * them out of order.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class TripleTextHolder {
    public final RelativeLayout container;
    public final AppUIBoldTextView titleOne;
    public final AppUIBoldTextView titleTwo;
    public final AppUIBoldTextView titleThree;

    public TripleTextHolder(@NonNull RelativeLayout container, @NonNull AppUIBoldTextView titleOne, @NonNull AppUIBoldTextView titleTwo, @NonNull AppUIBoldTextView titleThree) {
        this.container = container;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
    }

}
