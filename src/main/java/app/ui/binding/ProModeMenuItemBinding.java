/*
 * Holds the seven child views of one pro-mode menu item as final fields that are set once. No root
 * view is stored, so the item itself is not reachable through this object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * Views of ProModeMenuItemView, looked up in its constructor.
 */
public final class ProModeMenuItemBinding {
    public final ImageView ivIconBelow;
    public final ImageView ivIconCenter;
    public final RelativeLayout rlText;
    public final AppUIBoldTextView tvCenter;
    public final AppUIBoldTextView tvParamName;
    public final AppUIBoldTextView tvParamValue;
    public final View vLine;

    /**
     * Three AppUIBoldTextView parameters come in a row (tvCenter, tvParamName, tvParamValue), so
     * swapping any two of them still compiles.
     */
    public ProModeMenuItemBinding(ImageView ivIconBelow, ImageView ivIconCenter, RelativeLayout rlText, AppUIBoldTextView tvCenter, AppUIBoldTextView tvParamName, AppUIBoldTextView tvParamValue, View vLine) {
        this.ivIconBelow = ivIconBelow;
        this.ivIconCenter = ivIconCenter;
        this.rlText = rlText;
        this.tvCenter = tvCenter;
        this.tvParamName = tvParamName;
        this.tvParamValue = tvParamValue;
        this.vLine = vLine;
    }
}
