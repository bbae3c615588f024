/*
 * Opens one of two step dialogs beside the top bar menu's anchor view when run. Type 4 opens
 * StepDialog and type 5 opens StepDialogAlt; other types show nothing.
 */
package app.topbar;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.Objects;

import dialog.StepDialog;
import dialog.StepDialogAlt;
import app.analytics.ScreenUtil;

public final class TopBarPopupTask implements Runnable {
    public final TopBarMenuLayout topBarMenu;
    public final int menuType;


    @Override
    public final void run() {
        TopBarMenuLayout menu = this.topBarMenu;
        int type = this.menuType;

        Objects.requireNonNull(menu);
        // The margin is the gap from the anchor's right edge to the screen width; with a 1080-wide
        // screen and the anchor ending at 1000 it is 80, which lines the dialog's right side up
        // with the anchor.
        final int rightMargin = ScreenUtil.getScreenWidth()
                - menu.binding.anchorView.getRight();
        switch (type) {
            case 4:
                StepDialog dialog = new StepDialog(menu.getContext());
                dialog.rightMargin = rightMargin;
                dialog.show();
                break;

            case 5:
                StepDialogAlt dialogAlt = new StepDialogAlt(menu.getContext());
                dialogAlt.rightMargin = rightMargin;
                dialogAlt.show();
                break;
        }
    }

    public TopBarPopupTask(TopBarMenuLayout menu, int type) {
        this.topBarMenu = menu;
        this.menuType = type;
    }
}
