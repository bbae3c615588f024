/*
 * Routes a tap on a list row to the adapter that owns it, picking the adapter type by kind: 0
 * means an HSL color row, and any other value means a scene-mode row. It selects the tapped
 * payload only when it differs from the current selection, so tapping the row that is already
 * selected does nothing.
 */
package app.hsl;

import android.view.View;

import app.camera.menu.SceneModeAdapter;
import app.filter.ui.SingleSelectAdapter;

public final class HslClickListener implements View.OnClickListener {
    
    /**
     * Decides which cast onClick makes, so holder and payload must match it or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final SingleSelectAdapter.ItemViewHolder holder;
    public final Object payload;
    
    public HslClickListener(SingleSelectAdapter.ItemViewHolder holder, Object payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }
    
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                HslColorAdapter.HslColorHolder viewHolder = (HslColorAdapter.HslColorHolder) holder;
                HslColorItem item = (HslColorItem) payload;
                if (item != viewHolder.adapter.selectedItem) {
                    viewHolder.adapter.setSelectedItem(item, true);
                }
                break;
            default:
                SceneModeAdapter.SceneViewHolder vh = (SceneModeAdapter.SceneViewHolder) holder;
                String mode = (String) payload;
                // Scene modes are compared with equals, while color items above are compared by
                // identity.
                if (!mode.equals(vh.adapter.selectedItem)) {
                    vh.adapter.setSelectedItem(mode, true);
                }
                break;
        }
    }
}
