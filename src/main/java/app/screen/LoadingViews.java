/*
 * Keeps the views of a loading layout as final fields, so the owning dialog can update the bar,
 * icon, button and texts without looking them up again.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/** Views of ProgressLoadingDialog's layout: progress bar, spinning icon and two cycling messages. */
public final class LoadingViews {
    public final RelativeLayout root;
    public final ProgressBarView progressBar;
    public final ImageView icon;
    public final RelativeLayout textContainer;
    public final AppUITextView button;
    public final AppUITextView firstText;
    public final AppUITextView secondText;

    /**
     * firstText and secondText share a type, so passing them swapped compiles but shows each
     * message in the other's place.
     */
    public LoadingViews(RelativeLayout root, ProgressBarView progressBar, ImageView icon, RelativeLayout textContainer,
                        AppUITextView button, AppUITextView firstText, AppUITextView secondText) {
        this.root = root;
        this.progressBar = progressBar;
        this.icon = icon;
        this.textContainer = textContainer;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
