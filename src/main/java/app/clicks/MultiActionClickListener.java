/*
 * Click listener that runs one of nine actions chosen by the integer kind given at construction,
 * casting its target to the type that kind expects. The actions share the app's store link, open
 * the album editor, confirm an options dialog, close the watermark settings, forward share or item
 * clicks, close the pro-mode panels, toggle the top bar's more panel, or confirm an uninstall
 * prompt. For the uninstall branch, a flag is saved to shared preferences before the system
 * app-details page opens.
 */
package app.clicks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.analytics.Analytics;
import app.camera.support.ClickThrottle;
import app.camera.support.StoreOpener;
import app.cpu.CpuInfoUtil;
import app.dialog.OptionsDialog;
import app.share.ShareHelper;
import app.text.ShareTextBuilder;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import uninstall.dialog.ImageChoiceDialog;
import util.DeferredCodec;

import java.util.LinkedHashMap;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 7 select a case; any other value is taken as the uninstall confirmation.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public MultiActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final Activity activity = (SettingActivity) target;
                int i = SettingActivity.DEFAULT_INDEX;
                // Taps inside the double-click window are ignored, so only one chooser opens.
                if (!ClickThrottle.isDoubleClick()) {
                    // The text is the localized share message, a newline, and a Play Store link
                    // built from this app's package name.
                    final String shareText = ShareTextBuilder.concat(
                            StoreOpener.context.getString(R.string.store_share_txt),
                            "\n",
                            "https://play.google.com/store/apps/details?id=" + StoreOpener.context.getPackageName());
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // The intent is launched only when the built text is not empty.
                    if (!TextUtils.isEmpty(shareText)) {
                        intent.putExtra("android.intent.extra.TEXT", shareText);
                        // NEW_TASK is set on the inner SEND intent, and the chooser wraps it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (!TextUtils.isEmpty(null)) {
                            intent.setPackage(null);
                        }
                        activity.startActivity(Intent.createChooser(intent, "Share"));
                    }
                }
                break;
            case 1:
                int j = AlbumPreviewActivity.DEFAULT_INDEX;
                ((AlbumPreviewActivity) target).openEditor();
                break;
            case 2:
                final OptionsDialog optionsDialog = (OptionsDialog) target;
                // The optional listener runs before the dismiss, so it still sees the dialog
                // before it closes.
                if (optionsDialog.listener != null)
                    optionsDialog.listener.run();
                optionsDialog.dismiss();
                break;
            case 3:
                int w= SettingWatermarkActivity.RESULT_ITEM_CLICK;
                ((SettingWatermarkActivity)target).finish();
                break;
            case 4:
                ((ExportVideoAndResultActivity)target).onClickShare(view);
                break;
            case 5:
                int q = ProModeLayout.DEFAULT_VALUE;
                final ProModeLayout proModeLayout = (ProModeLayout) target;
                // The hide timer is cancelled as well, so a pending auto-hide cannot fire after
                // the panels are already closed.
                proModeLayout.hideAllPanels();
                if (proModeLayout.hideTimer != null) {
                    proModeLayout.hideTimer.cancel();
                }
                break;
            case 6:
                final LinkedHashMap featureIcons = TopBarMenuLayout.photoSizeIcons;
                TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                // The same button opens and closes the more panel; the mode views are refreshed
                // just before it opens.
                if (topBar.isPanelVisible()) {
                    topBar.onMenuClosed();
                } else {
                    topBar.updateModeViews();
                    topBar.showPanel(topBar.binding.rlMorePanel);
                    Analytics.logEvent("更多_点击", "1.5");
                }
                break;
            case 7:
                ((ShareHelper) target).onItemClick(view);
                break;
            default:
                ImageChoiceDialog choiceDialog = (ImageChoiceDialog) target;
                choiceDialog.dismiss();
                // The dialog is always dismissed, but the uninstall steps run only when holder is
                // set.
                if (choiceDialog.holder != null) {
                    CpuInfoUtil.logMessage("防卸载页面_卸载_确定卸载");
                    // The flag is stored with apply(), in private mode 0, before the settings page
                    // opens.
                    SharedPreferences.Editor editor = DeferredCodec.appContext.getSharedPreferences("UninstallData", 0).edit();
                    editor.putBoolean("GOTO_SYSTEM_UNINSTALL_PAGE", true);
                    editor.apply();
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent opens the system app-details page for this package, where the
                        // user can uninstall. NEW_TASK lets it start from an application context.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", DeferredCodec.appContext.getPackageName(), null));
                        DeferredCodec.appContext.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("UninstallAppUtil", "gotoSettingPage: ", e);
                    }
                }
                break;
        }
    }

}
