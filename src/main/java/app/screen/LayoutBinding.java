/*
 * Inflates the item_adjust layout without attaching it and binds its root and five child views
 * into public fields. Children are looked up in a fixed order, and the first one not found ends
 * the lookup with a NullPointerException naming that view's resource id, so callers get either a
 * fully populated binding or an exception.
 */
package app.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import app.media.ViewUtils;

public final class LayoutBinding {
    public ImageView imageFirst;
    public ImageView imageSecond;
    public RadiusView radiusView;
    public RelativeLayout rootLayout;
    public AppUIBoldTextView subtitleView;
    public AppUITextView titleView;

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false the container only supplies layout parameters; the caller must
        // add the returned root itself.
        View inflate = inflater.inflate(R.layout.item_adjust, container, false);
        // lookupId holds the id being looked up, so the exception names the first missing view.
        int lookupId = R.id.iv_adjust_icon;
        
        // Each result is cast to the expected class, so a view of another class throws
        // ClassCastException rather than the missing-view error.
        ImageView imgFirst = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.iv_adjust_icon);
        if (imgFirst != null) {
            lookupId = R.id.iv_adjust_use_dot;
            
            ImageView imgSecond = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.iv_adjust_use_dot);
            if (imgSecond != null) {
                lookupId = R.id.tv_pivot_title;
                
                AppUITextView title = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.tv_pivot_title);
                if (title != null) {
                    lookupId = R.id.tv_pivot_value;
                    
                    AppUIBoldTextView sub = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.tv_pivot_value);
                    if (sub != null) {
                        lookupId = R.id.v_adjust_indicator;
                        
                        RadiusView radius = (RadiusView) ViewUtils.findViewByIdRecursive(inflate, R.id.v_adjust_indicator);
                        if (radius != null) {
                            // The root view of item_adjust must be a RelativeLayout, or this cast
                            // throws.
                            RelativeLayout layout = (RelativeLayout) inflate;
                            LayoutBinding binding = new LayoutBinding();
                            binding.rootLayout = layout;
                            binding.imageFirst = imgFirst;
                            binding.imageSecond = imgSecond;
                            binding.titleView = title;
                            binding.subtitleView = sub;
                            binding.radiusView = radius;
                            return binding;
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; if tv_pivot_value is absent, for example, lookupId was
        // set to that id just before, so its resource name is reported.
        String missingId = inflate.getResources().getResourceName(lookupId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
