/*
 * Dispatches clicks for many unrelated screens through one listener: the caseId given at
 * construction picks a branch, and that branch casts target to the concrete screen, dialog or
 * layout it expects. Branches cover purchase and restore on billing screens, cancelling an export,
 * pausing a preview, the filter unlock dialog's rate and rewarded-ad flows, resetting edit
 * adjustments, watermark pickers, and closing menu and share sheets. Several branches first ask
 * ClickThrottle.isDoubleClick or a debounce check and ignore repeated taps. Any caseId with no
 * case of its own, including 10, falls to the default branch, which expects a SeekBarDialog.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.loader.AdLoader;
import ads.loader.FullScreenAdCallback;
import ads.loader.GlMatrix;
import com.google.android.gms.ads.rewarded.RewardedAd;
import app.analytics.Analytics;
import app.billing.BillingManager;
import app.billing.FilterManager;
import app.callback.ShareDoneCallback;
import app.camera.engine.CaptureResultConsumer;
import app.camera.support.ClickThrottle;
import app.camera.support.StoreOpener;
import app.camera.support.ToastUtil;
import app.camera.watermark.TextSizeCallback;
import app.camera.watermark.WatermarkPrefs;
import app.core.AppContext;
import app.cpu.CpuInfoUtil;
import app.dialog.FailRestoreDialog;
import app.dialog.FilterUnlockDialog;
import app.dialog.MenuDialog;
import app.export.GLVideoExporter;
import threading.MainHandler;
import options.ItemSource;
import app.screen.ExternalOfferHandler;
import app.share.ShareHelper;
import app.task.ClickCallbacks;
import app.task.LayoutRunnable;
import app.util.ShowToastRunnable;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.ParamValue;
import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;
import uninstall.dialog.SeekBarDialog;

/**
 * caseId and target must match. Pairing a caseId with a target of another type throws
 * ClassCastException on the first click, not at construction.
 */
public final class ClickActionListener implements View.OnClickListener{
    public final int caseId;
    public final KeyEvent.Callback target;

    public ClickActionListener(KeyEvent.Callback target, int i){
        this.caseId = i;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback callback = target;
        switch (caseId) {
            // Purchase flow. productType 0 maps to the remove-ads product bought as a one-time
            // in-app item, and any other value maps to the yearly product bought as a
            // subscription.
            case 0: {
                BillingActivity activity = (BillingActivity)callback;
                if (!ClickThrottle.isDoubleClick()) {
                    // Price views are refreshed before any billing call is made.
                    activity.updatePriceViews();
                    BillingManager manager = BillingManager.InstanceHolder.INSTANCE;
                    int productType = activity.productType;
                    String productItd = "com.risingcabbage.hd.camera.adsyearly";
                    // Queries the same single product first, with ClickCallbacks getting the
                    // answer, then starts the purchase with BillingStateCallback. Both calls use
                    // the same BillingManager instance.
                    manager.checkSubscriptions(Collections.singletonList(productType == 0 ? "com.risingcabbage.hd.camera.removeads"
                            : "com.risingcabbage.hd.camera.adsyearly"), new ClickCallbacks(1, activity));
                    BillingStateCallback productId = new BillingStateCallback(activity);
                    // productItd starts as the yearly id and changes only for productType 0. For
                    // example, productType 1 keeps the yearly id and so goes to
                    // purchaseSubscription.
                    if (activity.productType == 0) {
                        productItd = "com.risingcabbage.hd.camera.removeads";
                    }
                    if ("com.risingcabbage.hd.camera.removeads".equals(productItd)) {
                        manager.purchaseInApp(activity, productItd, productId);
                    } else {
                        manager.purchaseSubscription(activity, productItd, productId);
                    }
                    if (activity.productType == 0) {
                        Analytics.logEvent("买断内购项_点击continue", "1.7");
                    } else {
                        Analytics.logEvent("年订阅内购项_点击continue", "1.7");
                    }
                }
                break;
            }
            case 1: {
                DEBillingActivity deBillingActivity = (DEBillingActivity)callback;
                if (!ClickThrottle.isDoubleClick()) {
                    FailRestoreDialog dialog = new FailRestoreDialog(deBillingActivity);
                    // The dialog is kept in firstDialog before it is shown. The dismiss listener
                    // gets the activity with case 1.
                    deBillingActivity.firstDialog = dialog;
                    dialog.setOnDismissListener(new DismissDispatcher(deBillingActivity, 1));
                    deBillingActivity.firstDialog.show();
                    Analytics.logEvent("内购页_点击failtorestore", "1.7");
                }
                break;
            }
            case 2: {
                TestExportActivity exportActivity = (TestExportActivity)callback;
                GLVideoExporter videoExporter = exportActivity.exporter;
                // With no exporter set, the click does nothing.
                if (null != videoExporter) {
                    videoExporter.cancel();
                }
                break;
            }
            case 3: {
                VideoPreviewViewNew previewView = (VideoPreviewViewNew)callback;
                // The selected state of secondImage picks the action: selected pauses the preview,
                // unselected resumes it.
                if (previewView.binding.secondImage.isSelected()) {
                    previewView.pause();
                } else {
                    previewView.resume();
                }
                break;
            }
            case 4: {
                FilterUnlockDialog unlockDialog = (FilterUnlockDialog)callback;
                if(!ClickThrottle.isDoubleClick()){
                    // rateStage decides what the button does. Any stage other than 0, 1 or 2 makes
                    // the click do nothing.
                    int rateStage = unlockDialog.rateStage;
                    if(rateStage == 0){
                        // Stage 0 dismisses the dialog first, then runs rewardHandler if one is
                        // set.
                        unlockDialog.dismiss();
                        Runnable rateUsRunnable = unlockDialog.rewardHandler;
                        if(null != rateUsRunnable){
                            rateUsRunnable.run();
                        }
                    }else if(rateStage == 1){
                        Analytics.logEvent("激励评星测试_激励用户_点击rateus", "1.3.3");
                        Context dialogContext = unlockDialog.getContext();
                        // Opens the store page for this app's own package, then marks the dialog
                        // as dismissing and records the click time in startTime.
                        StoreOpener.openAppStore(dialogContext, dialogContext.getPackageName());
                        unlockDialog.dismissing = true;
                        unlockDialog.startTime = System.currentTimeMillis();
                    }else if(rateStage == 2){
                        Analytics.logEvent("激励测试_广告组_点击unlock", "1.7");
                        // Once FilterManager's count for this filter reaches 3, the success dialog
                        // is shown without any ad. A count of 2 still takes the ad path.
                        if(FilterManager.getUnlockFailCount(unlockDialog.filter) >= 3){
                            unlockDialog.showUnlockSuccessDialog();
                        }else if(unlockDialog.activity != null){
                            Context context = unlockDialog.getContext();
                            if (context != null) {
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                                // The ad path needs a connected active network. Without one, or
                                // with a null context, control falls through to the toast and
                                // failure event below.
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                    // Both unlock flags are reset to false before each ad attempt.
                                    unlockDialog.unlockedByAd = false;
                                    unlockDialog.unlockedByInterstitial = false;
                                    // AdLoader is created on first use and then shared through its
                                    // static instance.
                                    if(AdLoader.instance == null){
                                        AdLoader.instance = new AdLoader();
                                    }
                                    AdLoader adLoader = AdLoader.instance;
                                    Activity activity = unlockDialog.activity;
                                    ExternalOfferHandler offerHandler = new ExternalOfferHandler(unlockDialog);
                                    RewardedAd rewardedAd = adLoader.rewardedAd;
                                    // If no rewarded ad is loaded yet, a load is requested and the
                                    // filter is unlocked at once, without showing an ad.
                                    if (rewardedAd == null) {
                                        Log.d("TAG","The rewarded ad wasn't inited yet.");
                                        adLoader.loadAd();
                                        unlockDialog.unlockFilter();
                                        break;
                                    }
                                    // The full-screen callback is attached before show, so it is
                                    // in place when the ad opens. It and the reward listener share
                                    // offerHandler, which wraps the dialog.
                                    rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(adLoader, offerHandler));
                                    adLoader.rewardedAd.show(activity, new GlMatrix(adLoader, offerHandler));
                                    break;
                                }
                            }
                            ToastUtil.showToast(2131755410);
                            Analytics.logEvent("激励测试_广告组_点击unlock_断网获取失败", "1.7");
                        }
                    }
                }
                break;
            }
            case 5: {
                MenuDialog menuDialog = (MenuDialog)callback;
                menuDialog.dismiss();
                // The menu is dismissed before its layoutRunnable, if any, runs.
                LayoutRunnable layoutRunnable = menuDialog.layoutRunnable;
                if (layoutRunnable != null) {
                    layoutRunnable.run();
                }
                break;
            }
            case 6: {
                EditActivity editActivity = (EditActivity)callback;
                // Resets the current adjustment item to its defaults. A null currentItem skips
                // straight to the update post.
                AdjustSession adjustSession = editActivity.editState;
                AdjustItem adjustItem = adjustSession.currentItem;
                if(adjustItem != null){
                    // Point and range items reset each of their parameter ids in userValues to
                    // AdjustRanges' default for that id. A null values list resets nothing.
                    if(adjustItem.isPointType() || adjustItem.isRangeType()){
                        ArrayList values = adjustItem.values;
                        if(values != null){
                            for(Object value : values){
                                ParamValue paramValue = (ParamValue) value;
                                adjustSession.userValues.put(paramValue.paramId, AdjustRanges.getDefaultValue(paramValue.paramId));
                            }
                        }
                    }else if(adjustItem.isHsl()){
                        AdjustRenderArgs adjustRenderArgs = adjustSession.renderArgs;
                        if (null != adjustRenderArgs) {
                            Arrays.fill(adjustRenderArgs.getHslValues(), 0.5f);
                        }
                    }
                }
                // Runs on every click, even when nothing was reset.
                AdjustRanges.postUpdateAll();
                break;
            }
            case 7: {
                SettingWatermarkActivity watermarkActivity = (SettingWatermarkActivity)callback;
                SettingBottomPopLayout popLayout = watermarkActivity.viewBinding.bottomPopLayout;
                // Opens the bottom picker with the date-format items and preselects the one
                // matching the stored format, found by AppContext.findSource. The choice comes
                // back through CaptureResultConsumer with case 1.
                popLayout.setTitleString(watermarkActivity.getString(R.string.watermark_date_format_title));
                List items1 = ItemSource.dateFormatItems();
                popLayout.setItemsAndSelected(items1, AppContext.findSource(WatermarkPrefs.getDateFormat(), items1));
                popLayout.setSelectCallback(new CaptureResultConsumer(1, watermarkActivity));
                popLayout.show();
                break;
            }
            case 8:
                ((ProModeLayout)callback).onClickProTab(v);
                break;
            case 9: {
                ShareHelper helper = (ShareHelper)callback;
                // The share sheet is dismissed before its completion callback, if any, runs.
                helper.dismiss();
                ShareDoneCallback doneCallback = helper.completionCallback;
                if(doneCallback != null){
                    doneCallback.run();
                }
                break;
            }
            case 11: {
                // The watermark text size row opens the seek bar at the stored size (10 when unset).
                SettingWatermarkActivity sizeActivity = (SettingWatermarkActivity)callback;
                SettingBottomSeekbarLayout seekbarLayout = sizeActivity.viewBinding.seekbarLayout;
                seekbarLayout.setDialogTitle(sizeActivity.getString(com.prilaren.zendavo.R.string.watermark_text_size));
                seekbarLayout.setSelProgress(app.billing.CameraSettings.preferences.getInt("SP_KEY_WM_TEXT_SIZE", 10));
                // The progress text is refreshed after the progress is set, so the label shows the
                // stored size.
                seekbarLayout.updateProgressText();
                seekbarLayout.setApplyCallback(new TextSizeCallback(sizeActivity, seekbarLayout));
                seekbarLayout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                // Reached by caseId 10 and every other id without its own case.
                SeekBarDialog seekBarDialog = (SeekBarDialog)callback;
                // Clicks are ignored until CpuInfoUtil.isDebounceElapsed reports true.
                if (CpuInfoUtil.isDebounceElapsed()) {
                    if (seekBarDialog.startOption.isSelected()) {
                        String text = seekBarDialog.getContext().getString(2131756488);
                        ShowToastRunnable runnable = new ShowToastRunnable(1, text);
                        // The main-thread Handler is created on first use and shared through
                        // MainHandler.handler. Posting with delay 0 queues the toast on the main
                        // thread.
                        if (MainHandler.handler == null) {
                            MainHandler.handler = new Handler(Looper.getMainLooper());
                        }
                        MainHandler.handler.postDelayed(runnable, 0L);
                    } else {
                        // INVISIBLE keeps the title's layout space while the spinner icon
                        // animates.
                        seekBarDialog.titleText.setVisibility(View.INVISIBLE);
                        seekBarDialog.setIconAnimating(seekBarDialog.spinnerIcon, true);
                    }
                }
                break;
            }
        }
    }
}
