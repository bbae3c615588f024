/*
 * Shows a selected filter's title and description on the main screen and animates the info panel
 * with ViewAnimator.fadeTo; a null filter is ignored and leaves the texts as they were.
 */
package app.callback;

import camera.gesture.ResultCallback;
import app.analytics.ViewAnimator;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.bean.filter.Filter;

public final class FilterTextUpdateCallback implements ResultCallback {
    public final MainActivity activity;

    public FilterTextUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object p1) {
        MainActivity mainActivity = this.activity;
        Filter filter = (Filter)p1;
        if(filter != null) {
            mainActivity.layoutBinding.filterTitle.setText(filter.getTitle());
            mainActivity.layoutBinding.filterDesc.setText(filter.getDesc());
            // Passes 500L and 0.8f to fadeTo only after both texts are set, so the panel animates
            // with the new content.
            ViewAnimator.fadeTo(mainActivity.layoutBinding.filterInfo, 500L, 0.8f);
        }
    }
}
