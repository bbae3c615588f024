/*
 * Maps each tap to one of seven screen actions, chosen by the integer kind given at construction.
 * The stored target is cast to the concrete screen or layout type that kind expects, so a
 * mismatched pair throws ClassCastException on the first click. The actions open the privacy page,
 * share the previewed media, fill the watermark time-format picker, forward a share or tab click,
 * toggle a pro-mode auto/manual state, or show the capture-mode tutorial. Both fields are final
 * and set once, so one instance always does the same action.
 */
package app.clicks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.analytics.Analytics;
import app.camera.support.ClickThrottle;
import app.camera.support.Sharer;
import app.analytics.ViewUtils;
import app.camera.watermark.TimeFormatCallback;
import app.camera.watermark.WatermarkPrefs;
import app.core.AppContext;
import options.ItemSource;
import app.billing.CameraSettings;
import app.task.ActionCallback;
import tutorial.TutorialDialog;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 to 5 pick their own case, and every other value falls through to the
     * top-bar tutorial branch.
     */
    public final int kind;
    /**
     * Held as KeyEvent.Callback only so activities and views fit one field; each case downcasts
     * it.
     */
    public final KeyEvent.Callback target;

    public ActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int j = SettingActivity.DEFAULT_INDEX;
                SettingActivity settingActivity = (SettingActivity) target;
                // A tap inside the shared double-click window opens nothing; otherwise the page
                // opens with mode argument 1.
                if (!ClickThrottle.isDoubleClick())
                    WebDetailActivity.start(settingActivity, "https://www.camera-app.example/privacy.html?lan=en", 1);
                break;
            case 1:
                AlbumPreviewActivity albumActivity = (AlbumPreviewActivity) target;
                // Sharing needs a current media item, and taps on this key less than 200 ms apart
                // are dropped.
                if (albumActivity.currentMedia != null && !ClickThrottle.isRapidClickForKey(200L, "AlbumPreviewActivity_share")) {
                    // The share flag is 1 for a still image and 0 for a video.
                    final int photo = !albumActivity.isVideo ? 1 : 0;
                    new Sharer(albumActivity).shareFile(albumActivity.currentMedia.path, photo, null);
                }
                break;
            case 2:
                SettingWatermarkActivity watermarkActivity = (SettingWatermarkActivity) target;
                SettingBottomPopLayout settingBottomPopLayout = watermarkActivity.viewBinding.bottomPopLayout;
                settingBottomPopLayout.setTitleString(watermarkActivity.getString(R.string.watermark_time));
                final List t = ItemSource.timeFormatItems();
                // The stored time format is preselected. Items and selection are set before the
                // callback is attached and the layout is shown.
                settingBottomPopLayout.setItemsAndSelected(t, AppContext.findSource(WatermarkPrefs.getTimeFormat(), t));
                // The time-format callback gets both the activity and the pop layout it belongs
                // to.
                settingBottomPopLayout.setSelectCallback(new TimeFormatCallback(watermarkActivity, settingBottomPopLayout));
                settingBottomPopLayout.show();
                break;
            case 3:
                ((ExportVideoAndResultActivity)target).onClickShare(view);
                break;
            case 4:
                ((FastBurstLayout) target).onClickRlTabs(view);
                break;
            case 5:
                final ProModeLayout proModeLayout = (ProModeLayout) target;
                int selectedMenuId = proModeLayout.selectedTabId;
                // Exposure time and ISO share one toggle, keyed on whether the stored ISO is
                // "auto".
                if (selectedMenuId == R.id.menu_exposure_time || selectedMenuId == R.id.menu_iso) {
                    CameraSettings.getInstance();
                    // From auto, this switches to manual with rotate icon state 0. Otherwise it
                    // sets icon state 2, returns to auto and schedules the panel to hide with a
                    // 1.0 argument.
                    if (TextUtils.equals(CameraSettings.getIso(), "auto")) {
                        proModeLayout.switchExposureToManual();
                        proModeLayout.updateRotateIcon(0);
                    } else {
                        proModeLayout.updateRotateIcon(2);
                        proModeLayout.switchExposureToAuto();
                        proModeLayout.scheduleAutoHide(1.0f);
                    }
                    // The analytics event is logged for either toggle direction.
                    Analytics.logEvent("Promode_A_点击", "1.2");
                } else if (selectedMenuId == R.id.menu_focus) {
                    CameraSettings.getInstance();
                    // The focus tab toggles the same way, but on the stored focus type rather than
                    // ISO.
                    if (TextUtils.equals(CameraSettings.getFocusType(), "focus_mode_auto")) {
                        proModeLayout.proParams.setFocusMode("focus_mode_manual2", false, true, true);
                        proModeLayout.ui.tabFocus.showLine();
                        proModeLayout.updateRotateIcon(0);
                    } else {
                        proModeLayout.updateRotateIcon(2);
                        proModeLayout.proParams.setFocusMode("focus_mode_auto", false, true, true);
                        proModeLayout.ui.tabFocus.hideLine();
                        final ProModeMenuItemView menuFocus = proModeLayout.ui.tabFocus;
                        menuFocus.binding.tvParamValue.setText(menuFocus.context.getText(R.string.auto));
                        proModeLayout.scheduleAutoHide(1.0f);
                    }
                } else if (selectedMenuId == R.id.menu_ratio) {
                    proModeLayout.ui.rsbWb.setVisibility(View.GONE);
                    ViewUtils.setInvisibleAll(proModeLayout.ui.rotatePanelBack, proModeLayout.ui.turnAuto);
                    proModeLayout.scheduleAutoHide(5.0f);
                    proModeLayout.showMenu();
                    proModeLayout.updateWbPanel();
                }
                break;
            default:
                final TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                // No dialog is built while the adapter is null or has no items, so the tutorial
                // never opens empty.
                if (topBar.gridModeAdapter != null && topBar.gridModeAdapter.getItemCount() > 0) {
                    TutorialDialog dialog = new TutorialDialog(topBar.context, topBar.gridModeAdapter.items);
                    CameraSettings.getInstance();
                    // The tutorial starts at the current photo mode, so index and mode number must
                    // match.
                    dialog.currentIndex = CameraSettings.getPhotoMode();
                    // The callback is set before show() so that it is in place once the dialog is
                    // visible.
                    dialog.callback = new ActionCallback(2, topBar);
                    dialog.show();
                }
                break;
        }
    }

}
