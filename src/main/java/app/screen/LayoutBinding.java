package app.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
        int i = 2131492997;
        View inflate = inflater.inflate(i, container, false);
        // i2 always holds the id being looked up, so the exception names the first missing view.
        int i2 = 2131296646;
        
        ImageView imgFirst = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296646);
        if (imgFirst != null) {
            i2 = 2131296691;
            
            ImageView imgSecond = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296691);
            if (imgSecond != null) {
                i2 = 2131297453;
                
                AppUITextView title = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, 2131297453);
                if (title != null) {
                    i2 = 2131297454;
                    
                    AppUIBoldTextView sub = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297454);
                    if (sub != null) {
                        i2 = 2131297572;
                        
                        RadiusView radius = (RadiusView) ViewUtils.findViewByIdRecursive(inflate, 2131297572);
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
