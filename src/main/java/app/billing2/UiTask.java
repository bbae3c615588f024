/*
 * Runs one of several UI actions chosen by kind, on a target that each branch casts to its own
 * type. The largest branch switches the main screen into recording. It hides the controls,
 * prepares the time and storage hint, and starts a repeating timer tied to a new recording state.
 * It then starts the timer or monitor that fits the current mode and sends one start event. Other
 * branches select a mode tab, leave the splash screen, draw one edit frame, release or cancel
 * rendering resources, cache a layout size, or open the soft keyboard for an input dialog.
 */
package app.billing2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.splash.SplashActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;
import com.prilaren.zendavo.view.ScaleImageView;
import com.risingcabbage.hd.camera.R;

import app.analytics.RunnableTimerTask;
import app.analytics.ViewUtils;
import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import app.callback.ActivityHolder;
import app.preview.PreviewSurfaceView;
import app.promode.ExposureIsoSteps;
import app.recording.RecordingState;
import app.recording.RecordingTimeHintSetter;
import app.ui.binding.MainViewHolder;
import app.ui.selector.SelectorTimer;
import app.ui.selector.SelectorTimerTask;
import battery.LowBatteryMonitor;
import app.render.FilterChainRenderer;
import app.analytics.Analytics;
import app.text.ChipNameFormatter;
import timer.CameraTimer;
import timer.RefreshTask;
import uninstall.dialog.UninstallInputDialog;
import app.camera.engine.CameraExportEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Timer;

final public class UiTask implements Runnable {
    /**
     * Picks the branch; values 0 to 7 have cases, and every other value reaches the input dialog
     * branch.
     */
    final public int kind;
    final public Object target;

    public void run() {
        switch (kind) {
            case 0:
                {
                    app.billing.BillingManager.PurchaseResultListener listener = ((BillingManager) target).purchaseListener;
                    break;
                }
            case 1:
                {
                    MainActivity activity = (MainActivity) target;
                    // Selects entry 12 of the mode adapter, passing true as the second argument.
                    activity.modeAdapter.select(12, true);
                    break;
                }
            case 2:
                {
                    ActivityHolder holder = (ActivityHolder) target;
                    MainActivity activity2 = holder.activity;
                    activity2.hideSelTab();
                    View[] views = new View[8];
                    MainViewHolder binding = activity2.layoutBinding;
                    views[0] = binding.filterList;
                    views[1] = binding.previewImage;
                    views[2] = binding.topContainer;
                    views[3] = binding.topBarMenu;
                    views[4] = binding.bottomContainer;
                    views[5] = binding.slowShutterLayout;
                    views[6] = binding.shortVideoLayout;
                    views[7] = binding.thumbnailImage;
                    ViewUtils.setInvisibleAll(views);
                    VideoRecordingTimeHintLayout layout = activity2.layoutBinding.recordingHint;
                    Objects.requireNonNull(layout);
                    LinkedHashMap names = FunctionModeManager.functionNames;
                    FunctionModeManager modeManager = FunctionModeManager.Holder.INSTANCE;
                    // Pro style is on in pro video or video mode. It decides which time text gets
                    // the zero time and whether the storage figures are filled.
                    layout.proStyle = modeManager.isProVideoMode() || modeManager.isVideoMode();
                    String timeText = Analytics.formatTime(0L);
                    if (layout.proStyle) {
                        layout.binding.proTimeText.setText(timeText);
                    } else {
                        layout.binding.timeText.setText(timeText);
                    }
                    if (layout.proStyle) {
                        layout.binding.usedSizeText.setText("0.00G");
                        // Free space on external storage, shown in GB.
                        File rootPath = Environment.getExternalStorageDirectory();
                        // Despite their names, rootSpaceMB and blockSizeMB hold bytes: available
                        // blocks times block size. If StatFs cannot be built, the free space stays
                        // 0.
                        long rootSpaceMB = 0L;
                        StatFs fs = null;
                        try {
                            fs = new StatFs(rootPath.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fs != null) {
                            long blockSizeMB = fs.getBlockSizeLong();
                            long blockCount = fs.getAvailableBlocksLong();
                            rootSpaceMB = blockCount * blockSizeMB;
                        }

                        // Bytes go to MB by integer division, then to GB as a float. For example,
                        // 25,000,000 blocks of 4096 bytes are 102,400,000,000 bytes, which is
                        // 97,656 MB after truncation and 95.367 GB before TWO_DECIMAL_FORMAT
                        // formats it.
                        long bytesInMB = rootSpaceMB / 1024L / 1024L;
                        float totalSpaceMB = (float) bytesInMB / 1024.0F;
                        String totalSpaceStr = ExposureIsoSteps.TWO_DECIMAL_FORMAT.format(totalSpaceMB);
                        String sizeText = ChipNameFormatter.concat(totalSpaceStr, "G");
                        layout.binding.freeSizeText.setText(sizeText);
                    }

                    // The new state replaces the layout's recordingState, and its text consumer
                    // writes to the hint layout. Its java.util.Timer runs the wrapped task on the
                    // timer's own thread, first after 100 ms and then every 1000 ms.
                    RecordingState state = new RecordingState();
                    layout.recordingState = state;
                    state.textConsumer = new RecordingTimeHintSetter(layout);
                    state.timer = new Timer();
                    state.timer.schedule(new RunnableTimerTask(new androidx.emoji2.text.l_2(state, 8)), 100, 1000);

                    VideoRecordingTimeHintLayout hintLayout = activity2.layoutBinding.recordingHint;
                    // Exactly one of the normal and pro hint layouts is shown, matching proStyle.
                    ViewUtils.setVisibleOrGone(!hintLayout.proStyle, hintLayout.binding.normalLayout);
                    ViewUtils.setVisibleOrGone(hintLayout.proStyle, hintLayout.binding.proLayout);
                    ViewUtils.setVisibilityAll(View.VISIBLE, activity2.layoutBinding.modeImage);

                    FunctionModeManager modes = FunctionModeManager.Holder.INSTANCE;
                    if (modes.isSlowShutterMode()) {
                        activity2.layoutBinding.modeImage.setImageResource(R.drawable.panorama_tab_btn_cam);
                        // The zoom bar keeps its space.
                        activity2.layoutBinding.zoomBar.setVisibility(View.INVISIBLE);
                        SelectorTimer selector = SelectorTimer.SingletonHolder.INSTANCE;
                        selector.running = true;
                        // Shutter seconds become milliseconds, so 8 gives 8000 ms. Any timer left
                        // from an earlier run is cancelled first, so only one SelectorTimerTask is
                        // pending.
                        long block = CameraSettings.getInstance().getShutterSeconds() * 1000L;
                        // A negative duration means no time limit, so no timer is started.
                        if (block >= 0L) {
                            Timer timer = selector.timer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            Timer timer2 = new Timer();
                            selector.timer = timer2;
                            timer2.schedule(new SelectorTimerTask(selector), block);
                        }
                    } else {
                        activity2.layoutBinding.modeImage.setImageResource(R.drawable.home_tab_btn_cam_videorecording);
                        if (modes.isShortVideoMode()) {
                            // The short video timer records the start time and fires once after
                            // the set length plus 300 ms; 15 s, for example, gives 15300 ms. An
                            // earlier timer is cancelled first.
                            CameraTimer camera = CameraTimer.Holder.INSTANCE;
                            camera.running = true;
                            camera.lastTime = System.currentTimeMillis();
                            int shortVideoTime = CameraSettings.getInstance().getShortVideoTime();
                            Timer timer = camera.timer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            Timer timer3 = new Timer();
                            camera.timer = timer3;
                            timer3.schedule(new RefreshTask(camera), shortVideoTime * 1000L + 300L);
                            activity2.layoutBinding.gridImage.setVisibility(View.VISIBLE);
                        } else {
                            // The low battery monitor starts only when the mode is neither
                            // slow shutter nor short video.
                            LowBatteryMonitor.instance.start();
                        }
                    }

                    // Only the first matching mode among pro, short video, pro video and slow
                    // shutter sends a start event. Pro mode also hides the home tabs and sets
                    // selTabEventSent.
                    if (modes.isProMode()) {
                        Analytics.sendEvent("PromodeVideo_\u62cd\u6444\u5f00\u59cb", "1.2");
                        ProModeLayout proModeLayout = activity2.layoutBinding.proModeLayout;
                        proModeLayout.selTabEventSent = true;
                        proModeLayout.setHomeTabsVisible(false);
                    } else if (modes.isShortVideoMode()) {
                        Analytics.sendEvent("\u77ed\u89c6\u9891_\u62cd\u6444\u5f00\u59cb", "1.3");
                    } else if (modes.isProVideoMode()) {
                        Analytics.sendEvent("Video_\u62cd\u6444\u5f00\u59cb", "1.2");
                    } else if (modes.isSlowShutterMode()) {
                        String canCountLabel;
                        int shutterTime = CameraSettings.getInstance().getShutterSeconds();
                        // A shutter time of -1 gets a fixed label instead of a number, so the
                        // event name ends in that label; any other value appends its digits.
                        if (shutterTime == -1) {
                            canCountLabel = "\u65e0\u7a77";
                        } else {
                            canCountLabel = String.valueOf(shutterTime);
                        }
                        Analytics.sendEvent("\u6162\u5feb\u95e8_\u65f6\u957f\u7edf\u8ba1_" + canCountLabel, "1.3");
                    }
                    break;
                }
            case 3:
                {
                    SplashActivity activity3 = (SplashActivity) target;
                    // Skips navigation when the splash activity is already finishing.
                    if (!activity3.isFinishing()) {
                        activity3.navigateNext();
                    }
                    break;
                }
            case 4:
                {
                    com.prilaren.zendavo.edit.EditPanel editPanel = (com.prilaren.zendavo.edit.EditPanel) target;
                    // One frame of the edit panel is drawn between beginFrame and endFrame, in
                    // that order.
                    editPanel.renderer.beginFrame();
                    editPanel.renderer.drawFrame(editPanel.frame);
                    editPanel.renderer.endFrame();
                    break;
                }
            case 5:
                {
                    CameraExportEnvironment env = (CameraExportEnvironment) target;
                    env.release();
                    break;
                }
            case 6:
                {
                    PreviewSurfaceView preview = (PreviewSurfaceView) target;
                    FilterChainRenderer filterChain = preview.compositor;
                    // A null compositor means there is nothing to cancel.
                    if (filterChain != null) {
                        filterChain.cancelPendingPass();
                    }
                    break;
                }
            case 7:
                {
                    ScaleImageView imageView = (ScaleImageView) target;
                    // Caches the center layout size; before the layout pass, Android reports 0 for
                    // both dimensions.
                    imageView.viewWidth = imageView.binding.centerLayout.getWidth();
                    imageView.viewHeight = imageView.binding.centerLayout.getHeight();
                    break;
                }
            default:
                {
                    UninstallInputDialog inputDialog = (UninstallInputDialog) target;
                    // The keyboard is shown only for a live activity, one that exists and is
                    // neither finishing nor destroyed. Focus is requested first so the edit text
                    // is the view that receives input.
                    if (inputDialog.activity != null) {
                        if (!inputDialog.activity.isFinishing()) {
                            if (!inputDialog.activity.isDestroyed()) {
                                inputDialog.editText.requestFocus();
                                InputMethodManager imm = (InputMethodManager) inputDialog.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                                // A missing input method service is skipped rather than used.
                                if (imm != null) {
                                    imm.showSoftInput(inputDialog.editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * The runnable argument becomes the target, and requestCode becomes the kind.
     */
    public UiTask(Object runnable, int requestCode) {
        kind = requestCode;
        target = runnable;
    }
}
