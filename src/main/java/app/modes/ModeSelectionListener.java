/*
 * Forwards each adapter selection to the FocusModeView's current callback, read at selection time,
 * with the chosen FocusMode; nothing happens while no callback is set.
 */
package app.modes;

import app.filter.ui.SingleSelectAdapter;

public final class ModeSelectionListener implements SingleSelectAdapter.OnItemSelectedListener<FocusMode> {

    public final FocusModeView view;

    public ModeSelectionListener(FocusModeView view) {
        this.view = view;
    }

    @Override
    public final void onItemSelected(int position, FocusMode item) {
        if (view.callback != null) {
            view.callback.onResult(item);
        }
    }
}
