/*
 * Inflates the preset item layout and wraps its root card together with the four child views a row
 * needs. inflate looks up each child in turn and returns a binding only when all four are found;
 * otherwise it throws NullPointerException naming the resource of the first ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.view.ViewFinder;

public final class PresetItemBinding {

    public final CardView root;
    public final ImageView presetImage;
    public final AppUITextView presetName;
    public final View normalBackground;
    public final ImageView selectIcon;

    public PresetItemBinding(CardView root, ImageView presetImage, AppUITextView presetName,
                             View normalBackground, ImageView selectIcon) {
        this.root = root;
        this.presetImage = presetImage;
        this.presetName = presetName;
        this.normalBackground = normalBackground;
        this.selectIcon = selectIcon;
    }

    public static PresetItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false the view is not added to parent, so the RecyclerView can add it
        // itself, while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.item_tl_tutorial_default_mode, parent, false);
        int id;
        // id is set at each lookup, so after a failed lookup it still holds that view's ID for the
        // error message.
        ImageView view_preset_image = (ImageView) ViewFinder.findChildViewById(root, id = R.id.iv_preset_image);
        if (view_preset_image != null) {
            AppUITextView tv_preset_name = (AppUITextView) ViewFinder.findChildViewById(root, id = R.id.tv_preset_name);
            if (tv_preset_name != null) {
                View view_bright_bg = ViewFinder.findChildViewById(root, id = R.id.view_normal_bg);
                if (view_bright_bg != null) {
                    ImageView view_select = (ImageView) ViewFinder.findChildViewById(root, id = R.id.view_select);
                    if (view_select != null) {
                        // The root is cast to CardView, so the layout's top element must be a
                        // CardView.
                        return new PresetItemBinding((CardView) root, view_preset_image, tv_preset_name, view_bright_bg, view_select);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID into its resource
        // name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
