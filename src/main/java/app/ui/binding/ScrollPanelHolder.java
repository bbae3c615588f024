/*
 * Holds seven views of one layout as final fields, set once in the constructor: an ImageView, a
 * RelativeLayout container and five text views of three kinds. Callers read the fields directly.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ScrollPanelHolder {
    public final ImageView previewImage;
    public final RelativeLayout container;
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView subtitleText;
    public final AppUITextView bodyText;
    public final AppUIMediumTextView mediumText;
    public final AppUITextView captionText;

    /**
     * titleText and subtitleText share a type, as do bodyText and captionText, so a call that
     * swaps either pair still compiles.
     */
    public ScrollPanelHolder(@NonNull ScrollView rootView, @NonNull ImageView previewImage, @NonNull RelativeLayout container, @NonNull AppUIBoldTextView titleText, @NonNull AppUIBoldTextView subtitleText, @NonNull AppUITextView bodyText, @NonNull AppUIMediumTextView mediumText, @NonNull AppUITextView captionText) {
        this.previewImage = previewImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.mediumText = mediumText;
        this.captionText = captionText;
    }

}
