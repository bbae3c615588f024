/*
 * Keeps the six views of the settings pop-up in final fields: the container, the close and confirm
 * controls, the RecyclerView list, and the description and title text. Nothing is looked up or
 * validated here, so each field holds whatever the caller passed.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of dialog_setting_frame_rate_pop as SettingBottomPopLayout looks them up.
 */
public final class PopLayoutBinding {
    public final RelativeLayout container;
    public final ImageView closeButton;
    public final RecyclerView listView;
    public final ConstraintLayout confirmButton;
    public final AppUITextView descText;
    public final AppUIBoldTextView titleText;

    /**
     * Each argument lands in the field at the same position: container, close, list, confirm,
     * description, title.
     */
    public PopLayoutBinding(RelativeLayout container, ImageView closeButton, RecyclerView listView, ConstraintLayout confirmButton, AppUITextView descText, AppUIBoldTextView titleText) {
        this.container = container;
        this.closeButton = closeButton;
        this.listView = listView;
        this.confirmButton = confirmButton;
        this.descText = descText;
        this.titleText = titleText;
    }
}
