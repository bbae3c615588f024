/*
 * Forwards the adapter's item-selection event to the owning view's callback as a WbMode.
 */
package whitebalance;

import app.filter.ui.SingleSelectAdapter;

public final class WbSelectionRelay implements SingleSelectAdapter.OnItemSelectedListener {
    public final WhiteBalanceView owner;

    public WbSelectionRelay(WhiteBalanceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int i2, Object obj) {
        WbMode wbMode = (WbMode) obj;
        // With no callback set yet, selections are dropped.
        if (owner.callback != null) {
            owner.callback.onResult(wbMode);
        }
    }
}
