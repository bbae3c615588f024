/*
 * Responds to a filter result by clearing the camera screen's filter preview image.
 */
package app.task;

import android.widget.ImageView;

import app.filter.FilterImageProcessor;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.bean.filter.Filter;

public final class FilterPreviewCallback implements ResultCallback {

    public final MainActivity activity;

    public FilterPreviewCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object filterObj) {

        Filter filter = (Filter) filterObj;

        ImageView imageView = activity.binding.filterPreviewImage;

        FilterImageProcessor imageProcessor = FilterImageProcessor.getInstance();

        imageProcessor.getClass();

        // Resource id 0 removes the ImageView's current drawable instead of loading a resource.
        imageView.setImageResource(0);
    }
}
