/*
 * Holds one text view as the title; the RelativeLayout root argument is not stored.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class TitleOnlyBinding {
    public final AppUITextView title;

    public TitleOnlyBinding(RelativeLayout rootView, AppUITextView title) {
        this.title = title;
    }
}
