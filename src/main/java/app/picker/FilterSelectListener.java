/*
 * Bridges adapter selection to the panel. The picked item is cast to FilterItem and sent to the
 * panel's callback, and the position is ignored.
 */
package app.picker;

import app.ui.adapter2.SelectableListAdapter;

public final class FilterSelectListener implements SelectableListAdapter.ItemSelectListener {
    public final FilterPanelLayout panel;

    public FilterSelectListener(final FilterPanelLayout panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onItemSelected(int ignored, Object data) {
        FilterItem item = (FilterItem) data;
        // The callback is read when the selection happens, so one set later is still used, and a
        // null callback drops the selection.
        if (panel.callback != null) {
            panel.callback.onResult(item);
        }
    }
}
