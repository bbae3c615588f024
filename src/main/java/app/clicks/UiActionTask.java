/*
 * Runs one small UI action chosen by kind against on, cast to the type that branch expects. The
 * actions cover billing prices, HDR usage, a low-light image, album paging, a preview listener, an
 * edit exit animation, the filter intensity panel, an AFB panel, the top bar's pro check and a
 * slow-shutter reset. Kind 7 is the filter adapter's selection callback set up by DispatchTask
 * kind 9.
 */
package app.clicks;

import android.view.View;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.billing.AppState;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.preview.PreviewController;
import app.lowlight.LowLightGuideDialog;

/**
 * Any kind outside 0 to 8 goes to the default branch, which expects a SlowShutterLayout.
 */
public final class UiActionTask implements Runnable {

    /**
     * Kind 6 has no case, so 6, negative values and values above 9 all reach the default reset.
     */
    public final int kind;

    /**
     * Target cast in run; a type that does not match the kind throws ClassCastException.
     */
    public final Object on;

    public UiActionTask(int kind, Object on) {
        this.kind = kind;
        this.on = on;
    }

    @Override
    public final void run() {
        Object target = this.on;
        switch (this.kind) {
            case 0:
                ((CBillingActivity) target).updatePriceViews();
                return;
            case 1:
                HDRPreviewActivity.recordUsage((HDRPreviewActivity) target);
                return;
            case 2: {
                LowLightPreviewActivity activity = (LowLightPreviewActivity) target;
                activity.binding.ivEffect.loadImage(activity.lightPath);
                return;
            }
            case 3:
                ((AlbumPreviewActivity) target).binding.viewPager.setUserInputEnabled(false);
                return;
            case 4:
                ((PreviewController.Listener) target).onUpdate();
                return;
            case 5:
                ((EditActivity) target).playExitAnimation();
                return;
            case 7: {
                FilterMenuLayout layout = (FilterMenuLayout) target;
                // Hiding the panel discards all
                // remembered intensities, so the next selection starts from the 0.6 or 0.8
                // default.
                if (layout.binding.rlIntensity.getVisibility() == View.VISIBLE) {
                    layout.binding.rlIntensity.setVisibility(View.INVISIBLE);
                    layout.filterIntensities.clear();
                } else {
                    layout.showMenu();
                }
                return;
            }
            case 8:
                ((AFBLayout) target).resetPanel();
                return;
            case 9: {
                TopBarMenuLayout layout = (TopBarMenuLayout) target;
                // Without the pro function active only a toast is shown. Otherwise the low-light
                // guide may appear, followed by a refresh of the timer and record button.
                if (!FunctionMode.isProFunctionActive()) {
                    layout.showToast(2131756476);
                } else {
                    AppState appState = AppState.AppStateHolder.INSTANCE;
                    // The flag defaults to true and is cleared only when low light is enabled at
                    // that moment. The guide therefore shows once, and a run with low light off
                    // leaves it pending for later.
                    if (appState.prefs.sharedPreferences.getBoolean("isFirstUseLowLight", true)) {
                        if (CameraSettings.getInstance().isLowLightEnabled()) {
                            appState.prefs.putBoolean("isFirstUseLowLight", false);
                            new LowLightGuideDialog(layout.getContext()).show();
                            // The menu is closed after the guide is shown.
                            layout.onMenuClosed();
                        }
                    }
                    layout.updateTimerViews();
                    layout.updateRecordButton();
                }
                return;
            }
            default:
                ((SlowShutterLayout) target).resetPanels();
                return;
        }
    }
}
