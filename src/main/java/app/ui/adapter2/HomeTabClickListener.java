/*
 * Selects the clicked home tab unless it is already the selected one.
 */
package app.ui.adapter2;

import android.util.Log;
import android.view.View;

import app.camera.support.ClickThrottle;

final class HomeTabClickListener implements View.OnClickListener {


    private final HomeTabAdapter.HomeTabViewHolder holder;
    private final Integer index;


    HomeTabClickListener(HomeTabAdapter.HomeTabViewHolder holder, Integer index) {
        this.holder = holder;
        this.index = index;

    }

    @Override
    public void onClick(View v) {

        // The throttle is queried on every click with a window of 50 * 4 = 200, being the left
        // operand; a rapid click on the selected tab returns quietly, a slower one only logs.
        if (ClickThrottle.isRapidClickForKey(50 * 4L, "HomeTabOnClick")
                && index.equals(holder.adapter.selected)) {
            return;
        }
        if (!index.equals(holder.adapter.selected)) {
            holder.adapter.select(index, true);
        } else {
            Log.d("HomeTabAdapter", "functionIndex.equals(selectData) ");
        }

    }
}
