/*
 * Runs as the rate-us dialog's reward handler: it stores the per-category flag that lets
 * FilterClickListener skip the dialog next time, then continues as a normal filter click.
 */
package app.ui.adapter2;

import app.billing.AppState;

import com.prilaren.zendavo.bean.filter.Filter;

final class RateUsRunnable implements Runnable {

    private final FilterAdapter.FilterViewHolder viewHolder;
    private final Filter filter;
    private final int position;

    RateUsRunnable(int position, Filter filter, FilterAdapter.FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.filter = filter;
        this.position = position;
    }

    @Override
    public void run() {
        final int position = this.position;
        final Filter selected = filter;

        AppState.AppStateHolder.INSTANCE.preferences.putBoolean("hasShowMovieFilterRateUs_" + selected.categoryName, true);
        viewHolder.onFilterDownloaded(position, selected);
    }
}
