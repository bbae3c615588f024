/*
 * Passes the mode chosen in the list on to the callback held by WhiteBalanceView. The position is
 * ignored, and when no callback is set the selection is dropped.
 */
package whitebalance;

import app.ui.adapter2.SelectableListAdapter;

import camera.gesture.ResultCallback;

public final class WhiteBalanceSelectionListener implements SelectableListAdapter.ItemSelectListener<WbMode> {
    public final WhiteBalanceView view;

    public WhiteBalanceSelectionListener(WhiteBalanceView whiteBalanceView) {
        this.view = whiteBalanceView;
    }

    @Override
    public final void onItemSelected(int i, WbMode presetItem) {
        WbMode presetItem2 = presetItem;
        WhiteBalanceView whiteBalanceView = this.view;
        ResultCallback<WbMode> resultCallback = whiteBalanceView.callback;
        if (resultCallback != null) {
            resultCallback.onResult(presetItem2);
        }
    }
}
