/*
 * Shared click listener in which the mode, fixed at construction, decides both how target is cast
 * and what the click does. Most modes show or hide views, for example closing the main menu and
 * the pro mode panels or revealing a share result. Others cancel a running export, confirm an edit
 * exit, or forward a value or a negative result to a callback.
 */
package app.task;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.share.ShareHelper;
import app.timelapse.TimeLapseDialog;
import album.ui.TwoButtonDialog;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.ccd.CCDLayout;
import com.prilaren.zendavo.function.fuji.FujiLayout;
import com.prilaren.zendavo.function.iphone.IPhoneLayout;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.vavcomposition.export.TestExportActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public MenuClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Mode and target must be paired by the caller; a target of another type throws
        // ClassCastException when the click happens.
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // Shows the filter list in place of the tab layout, which as INVISIBLE still keeps
                // its space.
                activity.binding.filterList.setVisibility(View.VISIBLE);
                activity.binding.tabLayout.setVisibility(View.INVISIBLE);
                activity.binding.topBarMenu.onMenuClosed();
                ProModeLayout proModeLayout = activity.binding.proModeLayout;
                proModeLayout.hideParamViews();
                proModeLayout.hideAllPanels();
                IPhoneLayout iPhoneLayout = activity.binding.iPhoneLayout;
                CCDLayout ccdLayout = activity.binding.ccdLayout;
                FujiLayout fujiLayout = activity.binding.fujiLayout;
                break;
            }
            case 1: {
                TestExportActivity activity = (TestExportActivity) target;
                if (activity.exportTask != null) {
                    activity.exportTask.cancel();
                }
                break;
            }
            case 2: {
                TwoButtonDialog dialog = (TwoButtonDialog) target;
                dialog.dismiss();
                // Dismisses first, then reports BUTTON_NEGATIVE, so the callback runs after
                // dismiss has been requested.
                dialog.resultCallback.onResult(DialogInterface.BUTTON_NEGATIVE);
                break;
            }
            case 3:
                ((EditActivity) target).confirmExit();
                break;
            case 4: {
                SettingBottomSeekbarLayout layout = (SettingBottomSeekbarLayout) target;
                // Without an applyCallback the click does nothing; otherwise the callback receives
                // the layout's current progress.
                if (layout.applyCallback != null) {
                    layout.applyCallback.onResult(layout.progress);
                }
                break;
            }
            case 5: {
                TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                topBar.onMenuClosed();
                break;
            }
            case 6: {
                ShareHelper shareHelper = (ShareHelper) target;
                shareHelper.binding.loadingView.setVisibility(View.INVISIBLE);
                shareHelper.binding.resultView.setVisibility(View.VISIBLE);
                break;
            }
            // Every mode above 6, and any negative mode, falls through to this time-lapse case.
            default: {
                TimeLapseDialog dialog = (TimeLapseDialog) target;
                // The selected state is read before applyStyle runs. The speed panel is shown and
                // the button marked selected only if it was not selected yet, so a later click
                // just reapplies the style.
                boolean expanded = dialog.binding.confirmButton.isSelected();
                dialog.applyStyle();
                if (!expanded) {
                    dialog.binding.speedPanel.setVisibility(View.VISIBLE);
                    dialog.binding.confirmButton.setSelected(true);
                }
            }

        }
    }
}
