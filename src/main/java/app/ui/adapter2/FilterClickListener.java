/*
 * Handles a click on a filter card. A filter flagged rateUs whose category has not passed the
 * rate-us prompt yet opens a FilterUnlockDialog with a RateUsRunnable as rewardHandler; every
 * other filter goes straight to onFilterDownloaded on the view holder.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.billing.AppState;
import app.dialog.FilterUnlockDialog;

import com.prilaren.zendavo.bean.filter.Filter;

final class FilterClickListener implements View.OnClickListener {


    private final FilterAdapter.FilterViewHolder viewHolder;


    private final Filter filter;
    private final int position;

    FilterClickListener(int position, Filter filter, FilterAdapter.FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.filter = filter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int position = this.position;
        final Filter filter = this.filter;
        final FilterAdapter.FilterViewHolder holder = viewHolder;

        // The flag is kept per category under "hasShowMovieFilterRateUs_" plus categoryName, so
        // once RateUsRunnable sets it, every rateUs filter in that category skips the dialog.
        if (filter.rateUs && !AppState.AppStateHolder.INSTANCE.preferences.sharedPreferences.getBoolean("hasShowMovieFilterRateUs_" + filter.categoryName, false)) {

            FilterUnlockDialog dialog = new FilterUnlockDialog(holder.adapter.context, filter);
            Context context = holder.adapter.context;
            dialog.activity = context instanceof Activity ? (Activity) context : null;
            dialog.rewardHandler = new RateUsRunnable(position, filter, holder);
            dialog.show();

        } else {
            holder.onFilterDownloaded(position, filter);
        }


    }
}
