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
        int i = R.layout.item_adjust;
        View inflate = inflater.inflate(i, container, false);
        // i2 always holds the id being looked up, so the exception names the first missing view.
        int i2 = R.id.iv_adjust_icon;
        
        ImageView imgFirst = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.iv_adjust_icon);
        if (imgFirst != null) {
            i2 = R.id.iv_adjust_use_dot;
            
            ImageView imgSecond = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.iv_adjust_use_dot);
            if (imgSecond != null) {
                i2 = R.id.tv_pivot_title;
                
                AppUITextView title = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.tv_pivot_title);
                if (title != null) {
                    i2 = R.id.tv_pivot_value;
                    
                    AppUIBoldTextView sub = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.tv_pivot_value);
                    if (sub != null) {
                        i2 = R.id.v_adjust_indicator;
                        
                        RadiusView radius = (RadiusView) ViewUtils.findViewByIdRecursive(inflate, R.id.v_adjust_indicator);
                        if (radius != null) {
                            // The root of the inflated layout must be a RelativeLayout, or this
                            // cast throws.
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
        String missingId = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
