/*
 * Runs one of eleven click behaviours, chosen by the action index fixed at construction, against a
 * screen, dialog, layout or view holder passed in as an untyped target. Each case casts the target
 * to the type it expects, so pairing an action with the wrong kind of object throws
 * ClassCastException only when the view is tapped. Some branches hand the tapped view to the
 * target's own handler. Others toggle selection, open the store or another activity, or dismiss
 * dialogs, and several are guarded by ClickThrottle.isDoubleClick so a fast second tap does
 * nothing.
 */
package app.clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;

import java.util.LinkedHashMap;

import app.ads5.ItemHolder;
import app.analytics.Analytics;
import app.billing.AppState;
import app.camera.support.ClickThrottle;
import app.camera.support.StoreOpener;
import cameraoptions.SceneAdapter;
import app.dialog.BaseDialog;
import app.share.ShareHelper;
import app.task.ActionTask;
import uninstall.dialog.ImageChoiceDialog;

// Click handler shared by several screens and dialogs; the action index picks the behaviour.
public final class ComponentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 9 have their own cases, and every other value, negatives
     * included, falls to the ImageChoiceDialog branch.
     */
    public final int action;
    /**
     * Object the chosen action works on; its runtime type must match that action, for example a
     * BillingActivity for action 0.
     */
    public final Object target;

    public ComponentClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                int billingDefault = BillingActivity.DEFAULT_TYPE;
                Activity activity = (BillingActivity) obj;
                // The billing screen is closed only when the throttle reports no double click, so
                // a rapid second tap does not call finish again.
                if (!ClickThrottle.isDoubleClick()) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                DEBillingActivity dEBillingActivity = (DEBillingActivity) obj;
                View view2 = dEBillingActivity.binding.oneTimeButton;
                // The two plan buttons act as a radio pair: the tapped one becomes selected and
                // the other is cleared, and a tap from any other view clears both.
                view2.setSelected(view == view2);
                View view3 = dEBillingActivity.binding.yearlyButton;
                view3.setSelected(view == view3);
                return;
            case 2:
                LinkedHashMap linkedHashMap = HDRPreviewActivity.MODE_MAP;
                ((HDRPreviewActivity) obj).onTabSelected(view);
                return;
            case 3:
                int settingDefault = SettingActivity.DEFAULT_VALUE;
                SettingActivity settingActivity = (SettingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // The KEY_HAS_RATE flag is written right after the store is opened for this
                    // app's own package, with no check on what the user does there.
                    StoreOpener.openAppStore(settingActivity, settingActivity.getPackageName());
                    AppState.AppStateHolder.INSTANCE.prefs.putBoolean("KEY_HAS_RATE", true);
                    return;
                }
                return;
            case 4:
                int albumDefault = AlbumPreviewActivity.DEFAULT_INDEX;
                AlbumPreviewActivity albumPreviewActivity = (AlbumPreviewActivity) obj;
                Analytics.logEvent("相册_详情页_点击相机进入拍摄", "1.4");
                // The album preview is not finished, only covered by the newly started
                // MainActivity.
                albumPreviewActivity.startActivity(new Intent(albumPreviewActivity, MainActivity.class));
                return;
            case 5:
                ((BaseDialog) obj).dismiss();
                return;
            case 6:
                int proModeDefault = ProModeLayout.DEFAULT_VALUE;
                ((ProModeLayout) obj).onClickProTab(view);
                return;
            case 7:
                LinkedHashMap linkedHashMap2 = TopBarMenuLayout.photoSizeIcons;
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) obj;
                // Simple mode maps to the video size panel and the other mode to the photo size
                // panel; for example, in simple mode with the video panel hidden, the tap shows
                // rlVideoSizePanel.
                boolean simpleMode = TopBarMenuLayout.isSimpleMode();
                // Show the panel of the current mode unless it is already visible; otherwise close the menu.
                if (simpleMode && topBarMenuLayout.binding.rlVideoSizePanel.getVisibility() != View.VISIBLE
                        || !simpleMode && topBarMenuLayout.binding.rlPhotoSizePanel.getVisibility() != View.VISIBLE) {
                    topBarMenuLayout.showPanel(TopBarMenuLayout.isSimpleMode()
                            ? topBarMenuLayout.binding.rlVideoSizePanel
                            : topBarMenuLayout.binding.rlPhotoSizePanel);
                } else {
                    topBarMenuLayout.onMenuClosed();
                }
                return;
            case 8:
                // The callback belongs to the adapter that owns this view holder; when it is null,
                // the tap is ignored.
                ActionTask clickAction = ((SceneAdapter.SceneViewHolder) obj).adapter.callback;
                if (clickAction != null) {
                    clickAction.run();
                    return;
                }
                return;
            case 9:
                ((ShareHelper) obj).onOptionClick(view);
                return;
            default:
                ImageChoiceDialog imageChoiceDialog = (ImageChoiceDialog) obj;
                // The dialog is dismissed first, then the activity held by its holder is finished;
                // the cast assumes that activity is an UninstallActivity, and a null holder leaves
                // it running.
                imageChoiceDialog.dismiss();
                ItemHolder itemHolder = imageChoiceDialog.holder;
                if (itemHolder != null) {
                    ((UninstallActivity) itemHolder.activity).finish();
                    return;
                }
                return;
        }
    }
}
