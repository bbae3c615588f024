/*
 * Groups the views of one tutorial item into final fields: a RelativeLayout root, a
 * CompareImageView, a plain ImageView, an inner RelativeLayout and two text views. The constructor
 * only copies its arguments, so nulls pass through unchecked.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.view.CompareImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of TutorialAdapter, looked up in its constructor.
 */
public final class ItemTutorialBinding {
    public final RelativeLayout rootView;
    public final CompareImageView civTutorial;
    public final ImageView ivTutorial;
    public final RelativeLayout rlCiv;
    public final AppUITextView tvModeDesc;
    public final AppUIBoldTextView tvModeName;

    /**
     * The root arrives as view and is kept as rootView.
     */
    public ItemTutorialBinding(RelativeLayout view, CompareImageView civTutorial, ImageView ivTutorial, RelativeLayout rlCiv, AppUITextView tvModeDesc, AppUIBoldTextView tvModeName) {
        this.rootView = view;
        this.civTutorial = civTutorial;
        this.ivTutorial = ivTutorial;
        this.rlCiv = rlCiv;
        this.tvModeDesc = tvModeDesc;
        this.tvModeName = tvModeName;
    }
}
