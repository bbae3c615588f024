/*
 * Handles a photo-size pick in the top bar menu. The selected Integer is applied to the layout,
 * and then the menu closes.
 */
package app.dispatch;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.filter.ui.SingleSelectAdapter;

public final class ResultCallback implements SingleSelectAdapter.OnItemSelectedListener {
    public final Object target;

    public ResultCallback(final Object target) {
        this.target = target;
    }

    @Override
    public final void onItemSelected(final int n, final Object o) {
        TopBarMenuLayout layout = (TopBarMenuLayout) this.target;
        // The selected item must be an Integer, or the cast throws ClassCastException.
        Integer size = (Integer) o;
        layout.setSelectPhotoSize(size);
        layout.onMenuClosed();
    }
}
