/*
 * Acts as one click listener for several screens and dialogs: the action code picks a branch, and
 * each branch casts the stored target to the type it expects. Branches start a one-time purchase,
 * toggle select-all in the album, flip the watermark master switch, pause video playback, pick a
 * burst speed, and forward grid or tab clicks. The rest dismiss a dialog, and any code above 8 or
 * below 0 dismisses a SimpleDialog.
 */
package app.clicks;

import android.view.KeyEvent;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import album.ui.AlbumGridAdapter;
import app.analytics.Analytics;
import app.billing.BillingManager;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.analytics.ViewUtils;
import app.camera.watermark.WatermarkPrefs;
import app.timelapse.SimpleDialog;
import ui.dialog.PromptDialog;
import uninstall.dialog.UninstallFeedbackDialog;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public ViewClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback t = this.target;

        switch (action) {
            case 0:
                {
                    int defaultType = CBillingActivity.DEFAULT_TYPE;
                    CBillingActivity cbActivity = (CBillingActivity) t;

                    // When ClickThrottle.isDoubleClick() is true, the click starts nothing.
                    boolean doubleClick = ClickThrottle.isDoubleClick();

                    if (!doubleClick) {
                        cbActivity.updatePriceViews();
                        BillingManager bm = BillingManager.InstanceHolder.INSTANCE;
                        // The same product id goes to both the subscription check and the
                        // purchase, so the two must change together. The check's result goes to
                        // PanoramaScrollCallback and the purchase result to PurchaseCallback.
                        bm.checkSubscriptions(Collections.singletonList("com.risingcabbage.hd.camera.onetimepurchase1"),
                                new PanoramaScrollCallback(cbActivity));

                        String productId = "com.risingcabbage.hd.camera.onetimepurchase1";
                        PurchaseCallback callback = new PurchaseCallback(cbActivity);
                        bm.purchaseInApp(cbActivity, productId, callback);

                        String eventName = "1.9内购测试_组一_点击continue";
                        Analytics.logEvent(eventName, "1.9");
                    }
                    return;
                }

            case 1:
                {
                    AlbumActivity albumActivity = (AlbumActivity) t;
                    // The old state is read before the button flips, and that old state picks the
                    // action: if it was unselected, everything is selected; if it was selected,
                    // the selection is cleared.
                    boolean selected = albumActivity.binding.topButton.isSelected();
                    albumActivity.setTopButtonSelected(!selected);
                    AlbumGridAdapter adapter = albumActivity.adapter;

                    if (!selected) {
                        ArrayList items = adapter.mediaItems;
                        if (items != null) {
                            int lastIndex = items.size();
                            lastIndex -= 1;
                            // With 5 items the range is 0 to 4, while an empty list gives 0 to -1.
                            // A null list selects nothing, though the button still flips.
                            adapter.selectRange(0, lastIndex, true);
                        }
                    } else {
                        adapter.clearSelection();
                    }
                    return;
                }

            case 2:
                {
                    PromptDialog dialog = (PromptDialog) t;
                    dialog.dismiss();
                    return;
                }

            case 3:
                {
                    int stampCode = SettingWatermarkActivity.RESULT_ITEM_CLICK;
                    SettingWatermarkActivity stampActivity = (SettingWatermarkActivity) t;

                    // The stored value is set to the opposite of the current state, then read back
                    // so the switch and the group show what WatermarkPrefs now reports.
                    if (!WatermarkPrefs.isTotalEnabled()) {
                        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_yes");
                    } else {
                        CameraSettings.putSetting("SP_KEY_WM_TOTAL", "preference_stamp_no");
                    }

                    boolean isTotalEnabled = WatermarkPrefs.isTotalEnabled();
                    stampActivity.viewBinding.totalSwitch.setSwitchState(isTotalEnabled);
                    // The group's enabled state follows the stored flag.
                    ViewUtils.setEnabledAll(isTotalEnabled, stampActivity.viewBinding.totalGroup);
                    return;
                }

            case 4:
                {
                    ((EditVideoActivity) t).pausePlayback();
                    return;
                }

            case 5:
                {
                    FastBurstLayout fastBurstLayout = (FastBurstLayout) t;
                    // The speed index is the clicked view's position in tvSpeedList, or -1 when
                    // the view is not in the list.
                    int index = fastBurstLayout.tvSpeedList.indexOf(view);
                    fastBurstLayout.setFBSpeed(index);
                    // Auto-hide is scheduled again after each speed pick.
                    fastBurstLayout.scheduleAutoHide();
                    return;
                }

            case 6:
                {
                    LinkedHashMap menuItems = TopBarMenuLayout.photoSizeIcons;
                    ((TopBarMenuLayout) t).onGridModeClick(view);
                    return;
                }

            case 7:
                {
                    ((TimeLapsLayout) t).onClickTimeLapsTabs(view);
                    return;
                }

            case 8:
                {
                    UninstallFeedbackDialog panel = (UninstallFeedbackDialog) t;
                    panel.dismiss();
                    return;
                }

            default:
                {
                    SimpleDialog simpleDialog = (SimpleDialog) t;
                    simpleDialog.dismiss();
                    return;
                }
        }
    }
}
