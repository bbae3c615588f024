/*
 * Click listener that does one of nine small UI actions, chosen by an integer kind, on a target
 * cast to the type that kind expects. The actions open the user agreement, toggle the album info
 * panel, close a loading dialog, open the GPS-style picker for watermarks, or forward tab and
 * short-video clicks. It also shows the top bar's more panel, finishes the uninstall screen, or
 * clears the uninstall input field.
 */
package app.clicks;

import android.view.View;

import app.analytics.Analytics;
import app.camera.support.ClickThrottle;
import app.camera.watermark.GpsStyleCallback;
import app.camera.watermark.WatermarkPrefs;
import app.core.AppContext;
import app.dialog.LoadingDialog;
import options.ItemSource;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.shortvideo.ShortVideoLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import uninstall.dialog.UninstallInputDialog;

import java.util.List;

public final class SecondaryClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 7 pick a case; any other value clears the uninstall dialog's input.
     */
    public final int kind;
    public final Object target;

    public SecondaryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int j = SettingActivity.DEFAULT_INDEX;
                // A tap inside the double-click window opens nothing; otherwise the agreement page
                // opens with mode argument 0.
                if (!ClickThrottle.isDoubleClick())
                    WebDetailActivity.start(
                            (SettingActivity) target,
                            "https://www.camera-app.example/agreement.html",
                            0);
                break;
            case 1:
                AlbumPreviewActivity albumActivity = (AlbumPreviewActivity)target;
                // The button's selected state doubles as the panel state: a tap flips it and sets
                // the panel visible or gone to match, and analytics logs only the expand.
                boolean selected = albumActivity.binding.ivInfo.isSelected();
                albumActivity.binding.ivInfo.setSelected(!selected);
                if (!selected) {
                    Analytics.logEvent("相册_展开信息", "1.4");
                    albumActivity.binding.infoPanel.setVisibility(View.VISIBLE);
                }
                else {
                    albumActivity.binding.infoPanel.setVisibility(View.GONE);
                }
                break;
            case 2:

                final LoadingDialog loadingDialog = (LoadingDialog) target;
                // The dialog closes first; the optional hideRunnable then runs afterwards.
                loadingDialog.dismiss();
                if (loadingDialog.hideRunnable != null)
                    loadingDialog.hideRunnable.run();
                break;
            case 3:
                int s = SettingWatermarkActivity.RESULT_ITEM_CLICK;
                SettingWatermarkActivity watermarkActivity = (SettingWatermarkActivity) target;
                // With GPS enabled, the picker always opens. With GPS disabled, it opens only if
                // the last tap on this key was at least 100 ms ago. The throttle is checked only
                // when GPS is disabled, because the || stops at the first true test.
                if (!WatermarkPrefs.isGpsDisabled() || !ClickThrottle.isRapidClickForKey(100L, "onClickAddress")) {
                    SettingBottomPopLayout settingBottomPopLayout = watermarkActivity.viewBinding.bottomPopLayout;
                    settingBottomPopLayout.setTitleString(watermarkActivity.getString(R.string.gps_style));
                    List t = ItemSource.positionItems();
                    // The stored GPS style is preselected.
                    settingBottomPopLayout.setItemsAndSelected(t, AppContext.findSource(WatermarkPrefs.getGpsStyle(), t));
                    settingBottomPopLayout.setSelectCallback(new GpsStyleCallback(watermarkActivity));
                    settingBottomPopLayout.show();
                }
                break;
            case 4:
                ((FastBurstLayout) target).onClickRlTabs(view);
                break;
            case 5:
                TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                // Unlike the toggle in MultiActionClickListener, this only shows the more panel;
                // it never closes it.
                topBar.showPanel(topBar.binding.rlMorePanel);
                break;
            case 6:
                ((ShortVideoLayout) target).onClickShortVideo(view);
                break;
            case 7:
                ((UninstallActivity)target).finish();
                break;
            default:
                ((UninstallInputDialog)target).editText.setText("");
                break;
        }
    }

}
