/*
 * Shows a dialog for a top bar action. It is aligned to the more button by giving the dialog an
 * end margin equal to the space between that button's right edge and the screen's right edge.
 */
package app.topbar;

import app.camera.support.DisplayUtil;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import tutorial.AebDialog;
import tutorial.OptionDialog;

public final class ShowPopupRunnable implements Runnable {
    public final TopBarMenuLayout layout;
    public final int action;

    public ShowPopupRunnable(final TopBarMenuLayout layout, final int action) {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public final void run() {
        // Example: a screen width of 1080 and a right edge of 1000 give a margin of 80.
        final int margin =
                DisplayUtil.getScreenWidth() - layout.binding.ivMore.getRight();
        // Action 4 shows the AEB dialog, action 5 the option dialog.
        if (action == 4) {
            final AebDialog dialog = new AebDialog(layout.getContext());
            dialog.mode = 0;
            dialog.marginEnd = margin;
            dialog.show();
        } else if (action == 5) {
            final OptionDialog dialog = new OptionDialog(layout.getContext());
            dialog.mode = 0;
            dialog.marginEnd = margin;
            dialog.show();
        }
    }
}
