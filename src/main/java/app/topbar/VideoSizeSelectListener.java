/*
 * Applies a video size picked in the top bar menu, then closes the menu.
 */
package app.topbar;

import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

public final class VideoSizeSelectListener implements SelectableListAdapter.ItemSelectListener
{
    public final TopBarMenuLayout layout;

    public VideoSizeSelectListener(final TopBarMenuLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onItemSelected(
            final int position,
            final Object data
    )
    {
        // data must be an Integer, or the cast throws.
        final Integer size = (Integer) data;
        layout.setSelectVideoSize(size);
        // The size is set before the menu is closed.
        layout.onMenuClosed();
    }
}
