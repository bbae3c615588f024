/*
 * Clears the main screen's filter image whenever a filter result arrives, whatever Filter is
 * passed.
 */
package app.callback;

import android.widget.ImageView;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.bean.filter.Filter;

import java.util.Objects;

import camera.gesture.ResultCallback;
import app.util.ByteAndBundleUtils;

public final class FilterClearCallback implements ResultCallback {
    public final MainActivity activity;

    public FilterClearCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object p1) {
        MainActivity mainActivity = this.activity;
        Filter filter = (Filter)p1;
        ImageView filterImage = mainActivity.layoutBinding.filterImage;
        // Throws NullPointerException if the ByteAndBundleUtils instance is null, before the image
        // is touched.
        Objects.requireNonNull(ByteAndBundleUtils.getInstance());
        // Resource id 0 removes the current drawable instead of loading one.
        filterImage.setImageResource(0);
    }
}
