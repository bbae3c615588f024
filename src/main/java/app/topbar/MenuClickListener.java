package app.topbar;

import android.view.View;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

/**
 * Forwards clicks to the menu layout. Every action value, not only 0, ends in the same
 * onGridModeClick call with the clicked view.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final TopBarMenuLayout layout;
    public final int action;

    public MenuClickListener(final TopBarMenuLayout layout, final int action) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // Both actions are handled by the same menu handler.
        switch (action) {
            case 0: {
                layout.onGridModeClick(v);
                break;
            }
            default: {
                layout.onGridModeClick(v);
                break;
            }
        }
    }
}
