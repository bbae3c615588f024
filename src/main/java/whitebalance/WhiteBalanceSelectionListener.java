package whitebalance;

import app.ui.adapter2.SelectableListAdapter;

import camera.gesture.ResultCallback;

public final class WhiteBalanceSelectionListener implements SelectableListAdapter.ItemSelectListener<PresetItem> {
    public final WhiteBalanceView view;

    public WhiteBalanceSelectionListener(WhiteBalanceView whiteBalanceView) {
        this.view = whiteBalanceView;
    }

    /**
     * Forwards the chosen preset to the view's callback.
     */
    @Override
    public final void onItemSelected(int i, PresetItem presetItem) {
        PresetItem presetItem2 = presetItem;
        WhiteBalanceView whiteBalanceView = this.view;
        ResultCallback<PresetItem> resultCallback = whiteBalanceView.callback;
        // The callback is optional. Without one, a selection is ignored.
        if (resultCallback != null) {
            resultCallback.onResult(presetItem2);
        }
    }
}
