/*
 * Reacts to a permission result and to list picks. A non-zero permission result shows
 * MainActivity's menu dialog, creating and wiring it the first time. List picks are routed by
 * mode: mode 1 applies an HSL color item to the HSL adjust panel, and every other mode applies a
 * flash mode to the top bar.
 */
package app.task;

import android.view.KeyEvent;

import app.dialog.MenuDialog;
import app.hsl.HslColorItem;
import app.permission.PermissionChecker;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

public final class ValueChangeCallback implements PermissionChecker.PermissionCallback, SelectableListAdapter.ItemSelectListener {

    public final int mode;
    public final KeyEvent.Callback target;

    public ValueChangeCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResult(int i) {
        MainActivity activity = (MainActivity) target;

        // Only a non-zero result opens the menu. A result of 0 only reads requestCode and changes
        // nothing.
        if (i != 0) {
            // The dialog is built and given its layout, click and dialog callbacks once. Later
            // non-zero results reuse the same instance and only show it again.
            if (activity.menuDialog == null) {
                activity.menuDialog = new MenuDialog(activity);

                activity.menuDialog.layoutRunnable = new LayoutRunnable(activity, 0);
                activity.menuDialog.clickCallbacks = new ClickCallbacks(0, activity);
                activity.menuDialog.dialogCallbacks = new DialogCallbacks(0, activity);
            }

            activity.menuDialog.show();
        } else {
            int i2 = MainActivity.requestCode;
            activity.getClass();
        }
    }

    @Override
    public void onItemSelected(int i, Object item) {
        switch (this.mode) {
            // default shares the case 0 body, so any mode other than 1 casts target to
            // TopBarMenuLayout and treats the item as a flash mode Integer.
            default:
            case 0: {
                Integer value = (Integer) item;

                TopBarMenuLayout topbar = (TopBarMenuLayout) target;

                TopBarMenuLayout.applyFlashMode(topbar, value);

                return;
            }
            case 1: {
                HslColorItem colorItem = (HslColorItem) item;

                int defaultIndex = EditAdjustHslPanelLayout.DEFAULT_INDEX;

                EditAdjustHslPanelLayout adjustHslPanel = (EditAdjustHslPanelLayout) target;

                // Only mode 1 gets here, so target must be the HSL panel and the item an
                // HslColorItem.
                adjustHslPanel.applyColorItem(colorItem);
            }
        }
    }
}
