/*
 * Runs one of seven click behaviours, chosen by an action index, against a screen or dialog held
 * as a KeyEvent.Callback. From the settings screen, it routes the user to one of three billing
 * page variants according to the stored billing user type and logs matching analytics events.
 * Other branches open the privacy page, finish a billing screen, return the selected media id from
 * the album preview as an activity result, forward to the pro-mode tab handler, or dismiss
 * dialogs. Most activity-level branches are guarded against rapid repeat taps.
 */
package app.clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;

import app.analytics.Analytics;
import app.billing.AppState;
import app.callback.Callback2;
import app.camera.support.ClickThrottle;
import app.share.ShareHelper;
import uninstall.dialog.ImageChoiceDialog;

// Click handler shared by several screens; the action index picks the behaviour.
public final class FlowClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own cases; any other value dismisses an ImageChoiceDialog.
     */
    public final int action;
    public final KeyEvent.Callback callback;

    /**
     * Takes the target first and the action second, as DialogClickListener does.
     */
    public FlowClickListener(KeyEvent.Callback obj, int action) {
        this.action = action;
        this.callback = obj;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback obj = this.callback;
        switch (this.action) {
            case 0:
                int billingDefault = BillingActivity.DEFAULT_TYPE;
                BillingActivity billingActivity = (BillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // Opens the same privacy page and type 1 that DialogClickListener uses, here
                    // from the main billing screen.
                    WebDetailActivity.start(billingActivity, "https://www.appmaker.example/privacy.html?lan=en", 1);
                    return;
                }
                return;
            case 1:
                int deBillingDefault = DEBillingActivity.DEFAULT_TYPE;
                DEBillingActivity dEBillingActivity = (DEBillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // A rapid second tap is ignored, so finish runs once.
                    dEBillingActivity.finish();
                    return;
                }
                return;
            case 2:
                int settingDefault = SettingActivity.DEFAULT_VALUE;
                SettingActivity settingActivity = (SettingActivity) obj;
                // Uses an explicit 200 ms window rather than the plain isDoubleClick check.
                if (!ClickThrottle.isDoubleClickWithin(200L)) {
                    Analytics.logEvent("内购页_进入", "1.7");
                    AppState prefs = AppState.AppStateHolder.INSTANCE;
                    int userType = prefs.getBillingUserType();
                    // Types 0 and 1 open BillingActivity, types 2 to 4 open a variant page, and
                    // any other value, such as 5, opens nothing even though the entry event was
                    // already logged.
                    if (userType != 0 && userType != 1) {
                        if (userType == 2 || userType == 3 || userType == 4) {
                            // The billing page variant is read again before choosing the page.
                            int currentType = prefs.getBillingUserType();
                            // Type 2 opens CBillingActivity, while types 3 and 4 both open
                            // DEBillingActivity and differ only in the events logged; if the
                            // second read returns anything outside 2 to 4, no page opens.
                            if (currentType == 2) {
                                settingActivity.startActivity(new Intent(settingActivity, CBillingActivity.class));
                                Analytics.logEvent("1.9内购测试_组一_点击remove", "1.9");
                                Analytics.logEvent("1.9内购测试_组一_进入内购页", "1.9");
                                return;
                            } else if (currentType == 3) {
                                int billingPageDefault = DEBillingActivity.DEFAULT_TYPE;
                                settingActivity.startActivity(new Intent(settingActivity, DEBillingActivity.class));
                                Analytics.logEvent("1.9内购测试_组二_点击remove", "1.9");
                                Analytics.logEvent("1.9内购测试_组二_进入内购页", "1.9");
                                return;
                            } else if (currentType == 4) {
                                int billingPageDefault = DEBillingActivity.DEFAULT_TYPE;
                                settingActivity.startActivity(new Intent(settingActivity, DEBillingActivity.class));
                                Analytics.logEvent("1.9内购测试_组三_点击remove", "1.9");
                                Analytics.logEvent("1.9内购测试_组三_进入内购页", "1.9");
                                return;
                            }
                        }
                    } else {
                        settingActivity.startActivity(new Intent(settingActivity, BillingActivity.class));
                    }
                }
                return;
            case 3:
                int albumDefault = AlbumPreviewActivity.DEFAULT_INDEX;
                AlbumPreviewActivity albumPreviewActivity = (AlbumPreviewActivity) obj;
                Intent intent = new Intent();
                // currentMedia must be set when this is tapped, and its mediaId is returned under
                // the key beanId.
                intent.putExtra("beanId", albumPreviewActivity.currentMedia.mediaId);
                // The result must be set before finish so that the
                // caller receives it.
                albumPreviewActivity.setResult(Activity.RESULT_OK, intent);
                albumPreviewActivity.finish();
                return;
            case 4:
                int proModeDefault = ProModeLayout.DEFAULT_VALUE;
                ((ProModeLayout) obj).onClickProTab(view);
                return;
            case 5:
                ShareHelper dialog = (ShareHelper) obj;
                // The dialog is dismissed before its onDismiss callback runs, and a null callback
                // is skipped.
                dialog.dismiss();
                Callback2 callback2 = dialog.onDismiss;
                if (callback2 != null) {
                    callback2.run();
                    return;
                }
                return;
            default:
                ((ImageChoiceDialog) obj).dismiss();
                return;
        }
    }
}
