/*
 * Keeps one final untyped reference, taken directly or, in the two-argument constructor, as the
 * bold text view while the layout is dropped.
 */
package app.screen;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;


public final class ExternalOfferHandler {
    public final Object source;

    public ExternalOfferHandler(Object source) {
        this.source = source;
    }

    public ExternalOfferHandler(RelativeLayout layout, AppUIBoldTextView source) {
        this.source = source;
    }
}
