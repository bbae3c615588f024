/*
 * Handles taps on the bottom panel's parameter list: a negative paramId opens trim, and any other
 * id selects or deselects that adjust parameter. Taps are ignored while a seekbar drag has
 * adjusting set.
 */
package editvideo;

import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.edit.video.EditVideoPanelListener;

import app.edit.adjust.ParamItem;
import app.analytics.Analytics;
import app.edit.op.TrimOp;
import camera.gesture.ResultCallback;

public final class BottomPanelCallback implements ResultCallback {

    public final EditVideoBottomPanel panel;

    public BottomPanelCallback(EditVideoBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object o) {
        ParamItem paramItem = (ParamItem) o;
        EditAdjustState trimData = panel.editState;
        if (!trimData.adjusting) {
            // Negative ids stand for the trim entry
            if (paramItem.paramId < 0L) {
                // Opening trim clears the selected filter through setCurrentFilter, which also
                // raises filterChanged and refreshes the UI.
                trimData.trimActive = true;
                trimData.setCurrentFilter(null);
                TrimOp.TrimOpHolder trim = new TrimOp.TrimOpHolder();
                TrimOp op = trim.op;
                EditSettingsState settings = op.editor.settings;
                // The current settings are copied as the trim's undo state, or null when the
                // editor has none, so later edits to settings leave the copy unchanged.
                op.undoArgs = settings != null ? new EditSettingsState(settings) : null;
                trimData.trimOpHolder = trim;
                EditVideoBottomPanel.TrimListener callback = panel.trimListener;
                // The listener steps run only when a trim listener is set: they pause playback,
                // clear scrollToFirst and switch the activity's panel state.
                if (callback != null) {
                    EditVideoPanelListener listener = (EditVideoPanelListener) callback;
                    Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u70b9\u51fbtrim", "1.9");
                    listener.activity.pausePlayback();
                    EditVideoActivity activity = listener.activity;
                    EditAdjustState state = activity.editState;
                    if (state != null) {
                        state.scrollToFirst = false;
                    }
                    activity.setPanelState(true);
                }
            } else {
                // Items are compared by reference, so tapping the selected item again passes null
                // and deselects it; any other item becomes the selection.
                ParamItem filter = paramItem != trimData.currentFilter ? paramItem : null;
                trimData.setCurrentFilter(filter);
            }
        }
    }

}
