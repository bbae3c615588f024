/*
 * Holds references to the views of one layout as final fields, assigned once in the constructor:
 * three image views, two LinearLayouts, a RelativeLayout container, five ExportFinishShareView
 * instances and a bold title. Nothing in the class reads or changes them after construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.edit.export.ExportFinishShareView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ExportViewHolder {
    /**
     * iconImage and badgeImage are both plain ImageViews and are separated by one argument in the
     * constructor, another pair that a misordered call would mix up silently.
     */
    public final ImageView iconImage;
    public final RoundedImageView avatarImage;
    public final ImageView badgeImage;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final RelativeLayout container;
    /**
     * The five share views have one type, so only argument position in the constructor separates
     * shareOne from shareFive; a swapped call still compiles.
     */
    public final ExportFinishShareView shareOne;
    public final ExportFinishShareView shareTwo;
    public final ExportFinishShareView shareThree;
    public final ExportFinishShareView shareFour;
    public final ExportFinishShareView shareFive;
    public final AppUIBoldTextView titleText;

    public ExportViewHolder(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage, @NonNull RoundedImageView avatarImage, @NonNull ImageView badgeImage, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull RelativeLayout container, @NonNull ExportFinishShareView shareOne, @NonNull ExportFinishShareView shareTwo, @NonNull ExportFinishShareView shareThree, @NonNull ExportFinishShareView shareFour, @NonNull ExportFinishShareView shareFive, @NonNull AppUIBoldTextView titleText) {
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.container = container;
        this.shareOne = shareOne;
        this.shareTwo = shareTwo;
        this.shareThree = shareThree;
        this.shareFour = shareFour;
        this.shareFive = shareFive;
        this.titleText = titleText;
    }

}
