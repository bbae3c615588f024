/*
 * Holds references to thirteen views of one layout as final fields, assigned once in the
 * constructor: a root RelativeLayout, an HDRPreviewView, a ScaleImageView, an ImageView, four
 * panels, a SerialFramesView and four text views. Callers read the fields directly, and nothing in
 * the class changes them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.HDRPreviewView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.prilaren.vavcomposition.serialframes.SerialFramesView;

public final class PreviewViewHolder {
    public final RelativeLayout rootLayout;
    public final HDRPreviewView hdrPreview;
    public final ScaleImageView scalePreview;
    public final ImageView thumbnailImage;
    public final LinearLayout bottomPanel;
    public final RelativeLayout topPanel;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final SerialFramesView framesView;
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView subtitleText;
    public final AppUITextView bodyText;
    public final AppUITextView captionText;

    /**
     * topPanel, leftPanel and rightPanel are all RelativeLayouts and follow each other in the
     * argument list, as do the two bold and the two plain text views; a call that swaps any such
     * pair compiles and binds the wrong view.
     */
    public PreviewViewHolder(@NonNull RelativeLayout rootLayout, @NonNull HDRPreviewView hdrPreview, @NonNull ScaleImageView scalePreview, @NonNull ImageView thumbnailImage, @NonNull LinearLayout bottomPanel, @NonNull RelativeLayout topPanel, @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel, @NonNull SerialFramesView framesView, @NonNull AppUIBoldTextView titleText, @NonNull AppUIBoldTextView subtitleText, @NonNull AppUITextView bodyText, @NonNull AppUITextView captionText) {
        this.rootLayout = rootLayout;
        this.hdrPreview = hdrPreview;
        this.scalePreview = scalePreview;
        this.thumbnailImage = thumbnailImage;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.framesView = framesView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
    }

}
