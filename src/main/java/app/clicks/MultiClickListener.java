/*
 * Routes clicks for several screens through one listener: caseId selects a branch, and target is
 * cast to the type that branch needs. Branches open feedback, confirm an album delete, pick a
 * watermark text style, forward clicks to burst, grid and short-video layouts, leave or submit the
 * uninstall flow, and step through pro-mode menu pages. Any caseId above 7, or any negative one,
 * reaches the default branch, which expects a ProModeMenuDialog.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import app.encode.CompletionCallback;
import album.ui.DeleteResultCallback;
import album.ui.TwoButtonDialog;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.analytics.ViewUtils;
import app.camera.watermark.TextStyleCallback;
import app.core.AppContext;
import app.cpu.CpuInfoUtil;
import options.ItemSource;
import app.screen.ProModeMenuBinding;
import app.timelapse.ProModeMenuDialog;
import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.shortvideo.ShortVideoLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import uninstall.dialog.UninstallInputDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

public final class MultiClickListener implements View.OnClickListener{
    public final int caseId;
    /**
     * Declared as Object because the branches need unrelated types. A wrong pairing fails with
     * ClassCastException on click.
     */
    public final Object target;

    public MultiClickListener(int caseId, Object target){
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.target;
        switch (this.caseId) {
            case 0: {
                SettingActivity settingActivity = (SettingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    settingActivity.startActivity(new Intent(settingActivity, FeedbackActivity.class));
                    // feedbackOpened is set only when the tap passes the double-click check, right
                    // after FeedbackActivity is started.
                    settingActivity.feedbackOpened = true;
                }
                return;
            }
            case 1: {
                AlbumPreviewActivity albumActivity = (AlbumPreviewActivity) obj;
                TwoButtonDialog dialog = new TwoButtonDialog(albumActivity);
                // The delete result callback is attached before show, so it is in place whichever
                // button the user picks.
                dialog.resultCallback = new DeleteResultCallback(albumActivity);
                dialog.show();
                return;
            }
            case 2: {
                SettingWatermarkActivity watermarkActivity = (SettingWatermarkActivity) obj;
                SettingBottomPopLayout popLayout = watermarkActivity.viewBinding.bottomPopLayout;
                popLayout.setTitleString(watermarkActivity.getString(R.string.watermark_text_style_title));
                List items = ItemSource.textStyleItems();
                // Preselects the stored text style. When no style is stored, the plain style key
                // is used to find the entry.
                popLayout.setItemsAndSelected(items, AppContext.findSource(
                        CameraSettings.getString("SP_KEY_WM_TEXT_STYLE", "preference_stamp_style_plain"), items));
                popLayout.setSelectCallback(new TextStyleCallback(watermarkActivity, popLayout));
                popLayout.show();
                return;
            }
            case 3:
                ((FastBurstLayout) obj).onClickRlTabs(v);
                return;
            case 4:
                ((TopBarMenuLayout) obj).onGridModeClick(v);
                return;
            case 5:
                ((ShortVideoLayout) obj).onClickShortVideo(v);
                return;
            case 6: {
                Activity uninstallActivity = (UninstallActivity) obj;
                // Logs an analytics message, then finishes the uninstall screen.
                CpuInfoUtil.logMessage("防卸载页面_不卸载");
                uninstallActivity.finish();
                return;
            }
            case 7:
                ((UninstallInputDialog) obj).submit();
                return;
            default: {
                ProModeMenuDialog menuDialog = (ProModeMenuDialog) obj;
                ProModeMenuBinding pages = menuDialog.binding;
                // All three options are hidden first, so at most one is visible after a click, and
                // firstOption disappears on the first one.
                ViewUtils.setInvisibleAll(pages.firstOption, pages.secondOption, pages.thirdOption);
                // each click reveals the next page, the last one closes the dialog
                int step = menuDialog.lastIndex + 1;
                menuDialog.lastIndex = step;
                // Example: lastIndex 0 becomes 1 and shows secondOption; 1 becomes 2 and shows
                // thirdOption; 2 becomes 3, calls resultListener with null and dismisses. Any
                // starting value of 2 or more closes at once.
                if (step == 1) {
                    menuDialog.binding.secondOption.setVisibility(View.VISIBLE);
                } else if (step == 2) {
                    menuDialog.binding.thirdOption.setVisibility(View.VISIBLE);
                } else {
                    CompletionCallback onFinish = menuDialog.resultListener;
                    if (onFinish != null) {
                        onFinish.onCompleted(null);
                    }
                    menuDialog.dismiss();
                }
                return;
            }
        }
    }
}
