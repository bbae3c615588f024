/*
 * Inflates a capture parameter row and keeps its RelativeLayout root with an icon and a value text
 * view. inflate checks both children and throws NullPointerException naming the first ID it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.view.ViewFinder;

public final class TimerCaptureItemBinding {

    public final ViewGroup container;

    public final RelativeLayout layout;

    public final View divider;

    public final AppCompatTextView valueText;
    /**
     * Read only by getLayout.
     */
    public final int mode;

    public TimerCaptureItemBinding(RelativeLayout layout, ViewGroup container, View divider, AppCompatTextView valueText, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.container = container;
        this.divider = divider;
        this.valueText = valueText;
    }

    public static TimerCaptureItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tl_param_capture, parent, false);
        // The root is cast before any lookup, so the layout's top element must be a
        // RelativeLayout.
        RelativeLayout layout = (RelativeLayout) root;
        int id;
        ImageView iv_tl_icon = (ImageView) ViewFinder.findChildViewById(root, id = R.id.iv_tl_icon);
        if (iv_tl_icon != null) {
            AppUITextView tv_value = (AppUITextView) ViewFinder.findChildViewById(root, id = R.id.tv_value);
            if (tv_value != null) {
                // The same root fills both layout and container, the icon is stored in the divider
                // field, and mode is always 1.
                return new TimerCaptureItemBinding(layout, (ViewGroup) layout, iv_tl_icon, tv_value, 1);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Both switch arms return layout, so the result does not depend on mode.
     */
    public final RelativeLayout getLayout() {
        switch (this.mode) {
            case 0:
                return this.layout;
            default:
                return this.layout;
        }
    }
}
