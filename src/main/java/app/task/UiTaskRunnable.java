/*
 * Runs one of several view, camera, timing and GL actions chosen by an id, casting the stored
 * payload to the type each branch expects. Branch 0 restores the camera screen after capture ends.
 * It stops recording, battery, slow-shutter and short-video timers held in singletons and sends
 * the related analytics and hints. Other branches compute app storage size, pass pager dimensions
 * to an album adapter, place a guide highlight, hide a loading view, show a capture-mode toast, or
 * stop a running slow shutter. The last two release an EGL window surface or post a player start
 * to the player's handler.
 */
package app.task;

import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.View;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.album.AlbumMediaAdapter;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.Timer;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.engine.CameraConfig;
import app.camera.support.FileUtil;
import app.camera.support.ThreadUtil;
import app.camera.support.ToastUtil;
import app.analytics.ViewUtils;
import battery.LowBatteryMonitor;
import app.egl.EglCore;
import app.gl.DefaultFrameBuffer;
import app.guide.GuideStep;
import app.state.UninstallState;
import app.player.PlayerController;
import app.recording.RecordingState;
import resources.ResourceUtils;
import app.ui.binding.MainViewHolder;
import timer.CameraTimer;
import app.ui.selector.SelectorTimer;
import app.ui.selector.SelectorTimerTask;
import report.DelayedReportTask;
import app.worker.PlayerStartTask;

public final class UiTaskRunnable implements Runnable {
    /**
     * Chooses the branch; any id above 7 or below 0 goes to the default player branch.
     */
    public final int taskId;
    public final Object payload;

    public UiTaskRunnable(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    // Maps a slow shutter length setting to its duration in seconds, -1 when unknown
    private static int shutterLengthSeconds(int length) {
        // Settings 1 to 4 map to rising durations of 3, 5, 15 and 30 seconds; the bucket loop
        // below relies on this order.
        switch (length) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 15;
            case 4:
                return 30;
            default:
                return -1;
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Payload must be a CameraController; its activity supplies every view touched in
                // this branch.
                MainActivity activity = ((CameraController) payload).activity;
                VideoRecordingTimeHintLayout hintLayout = activity.views.videoTimeHint;
                hintLayout.setVisibility(View.INVISIBLE);
                RecordingState recordingTimer = hintLayout.recordingState;
                // The recording timer is cancelled and cleared, so the recording state no longer
                // holds a timer.
                if (recordingTimer != null) {
                    Timer timer = recordingTimer.timer;
                    if (timer != null) {
                        timer.cancel();
                        recordingTimer.timer = null;
                    }
                }
                ViewUtils.setInvisibleAll(activity.views.recordingMask);
                MainViewHolder views = activity.views;
                ViewUtils.setVisibilityAll(View.VISIBLE, views.topBar, views.bottomBar, views.zoomBar, views.modeBar);
                LowBatteryMonitor captureTimer = LowBatteryMonitor.instance;
                captureTimer.timer.cancel();
                captureTimer.checking = false;
                if (FunctionMode.isSlowShutterMode()) {
                    activity.views.shutterButton.setImageResource(2131230959);
                    activity.views.slowShutterProgress.setVisibility(View.VISIBLE);
                    activity.showSlowShutterUi();
                    SelectorTimer manager = SelectorTimer.SingletonHolder.INSTANCE;
                    CameraConfig engine = activity.cameraEngine;
                    // Analytics and the toast are sent only while the selector was still running;
                    // afterwards the flag is cleared and any timer cancelled in every case.
                    if (manager.running) {
                        // An unset length defaults to setting 1, which is 3 seconds.
                        int length = CameraSettings.store.preferences.getInt("slowShutterLength", 1);
                        int seconds = shutterLengthSeconds(length);
                        // The event name ends with the configured seconds, or with a fixed label
                        // when the setting maps to -1.
                        Analytics.sendEvent("\u6162\u5feb\u95e8_\u65f6\u957f\u7edf\u8ba1_\u5b9e\u9645_\u5c0f\u4e8e"
                                + (seconds == -1 ? "\u5176\u4ed6" : String.valueOf(seconds)), "1.3");
                        if (engine != null) {
                            // Exposure is converted from ms to seconds and bucketed by the first
                            // limit above it. For 4.2 s, 3 fails and 5 matches, giving "5"; 30 s
                            // or more keeps the default label.
                            float elapsed = engine.getExposureTimeMs(false) / 1000.0F;
                            String bucket = "\u65e0\u7a77";
                            for (int option : new int[] {1, 2, 3, 4}) {
                                int limit = shutterLengthSeconds(option);
                                if (elapsed < limit) {
                                    bucket = String.valueOf(limit);
                                    break;
                                }
                            }
                            Analytics.sendEvent("\u6162\u5feb\u95e8_\u65f6\u957f\u7edf\u8ba1_\u5b9e\u9645\u62cd\u6444_\u5c0f\u4e8e"
                                    + bucket, "1.3.3");
                        }
                        ToastUtil.showToast(2131755075);
                    }
                    manager.running = false;
                    Timer timer = manager.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                } else {
                    activity.views.shutterButton.setImageResource(2131230960);
                    if (FunctionMode.isShortVideoMode()) {
                        activity.views.videoTimer.setVisibility(View.INVISIBLE);
                        activity.views.shortVideoProgress.setVisibility(View.VISIBLE);
                        CameraTimer manager = CameraTimer.Holder.INSTANCE;
                        manager.running = false;
                        // Seconds since the short video started. With 10 s elapsed and a 15 s
                        // setting, 10 is above 1.5 and below 14.7, so the message is posted. Clips
                        // of 1.5 s or less, or within 0.3 s of the limit, get no message.
                        double duration = (System.currentTimeMillis() - manager.lastTime) * 1.0F / 1000.0F;
                        if (duration > 1.5) {
                            if (duration < CameraSettings.store.preferences.getInt("KEY_SHORT_VIDEO_TIME", 15) - 0.3) {
                                String message = ResourceUtils.getString(2131755073);
                                ThreadUtil.runOnMainThread(new DelayedReportTask(manager, message, 2));
                            }
                        }
                        Timer timer = manager.timer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
                // Pro mode restores its tabs and hides the shutter button; other modes show both
                // the album and shutter buttons.
                if (FunctionMode.isProMode()) {
                    ProModeLayout proModeLayout = activity.views.proModeLayout;
                    proModeLayout.selTabEventSent = false;
                    proModeLayout.setHomeTabsVisible(true);
                    proModeLayout.ui.paramTabs.setVisibility(View.VISIBLE);
                    activity.updateProModeUi();
                    ViewUtils.setVisibilityAll(View.INVISIBLE, activity.views.shutterButton);
                } else {
                    MainViewHolder mainViews = activity.views;
                    ViewUtils.setVisibilityAll(View.VISIBLE, mainViews.albumButton, mainViews.shutterButton);
                }
                // If the settings panel is open, the top bar goes back to its panel state instead
                // of being reset.
                if (activity.views.topBarMenu.isPanelVisible()) {
                    activity.onSettingPanelOpened();
                } else {
                    activity.resetTopBar();
                }
                return;
            }
            case 1: {
                // Each size is converted from bytes to MB and truncated to one decimal: 5,505,024
                // bytes is 5.25 MB, times 10 is 52.5, cut to 52, giving 5.2. The files and cache
                // sizes are summed and passed with false.
                float cacheSize = (int) (FileUtil.getFolderSize(App.appContext.getExternalCacheDir()) / 1024.0F / 1024.0F * 10.0F) / 10.0F + 0.0F;
                UninstallState.setResourceSize(
                        (int) (FileUtil.getFolderSize(App.appContext.getExternalFilesDir("")) / 1024.0F / 1024.0F * 10.0F) / 10.0F + cacheSize,
                        false);
                return;
            }
            case 2: {
                AlbumPreviewActivity activity = (AlbumPreviewActivity) payload;
                // These are 0 if the pager has not been laid out yet.
                int width = activity.binding.viewPager.getWidth();
                int height = activity.binding.viewPager.getHeight();
                AlbumMediaAdapter adapter = activity.adapter;
                adapter.viewWidth = width;
                adapter.viewHeight = height;
                return;
            }
            case 3: {
                GuideStep step = (GuideStep) payload;
                // A finished step gets no highlight.
                if (!step.isFinished()) {
                    int[] anchorLocation = new int[2];
                    int[] rootLocation = new int[2];
                    step.target.anchorView.getLocationInWindow(anchorLocation);
                    step.page.rootView.getLocationInWindow(rootLocation);
                    // The anchor's box is made relative to the page root by subtracting window
                    // positions. An anchor at (300, 500) under a root at (0, 100) gives left 300
                    // and top 400, and the rect then extends by the anchor's width and height.
                    int left = anchorLocation[0] - rootLocation[0];
                    int top = anchorLocation[1] - rootLocation[1];
                    Rect rect = new Rect(left, top, step.target.anchorView.getWidth() + left,
                            step.target.anchorView.getHeight() + top);
                    // Passed to highlight as the callback; it wraps the same step under id 6.
                    StepRunnable callback = new StepRunnable(6, step);
                    step.guideView.highlight(rect, callback);
                }
                return;
            }
            case 4: {
                ((EditVideoBottomPanel) payload).binding.loadingView.setVisibility(View.INVISIBLE);
                return;
            }
            case 5: {
                TopBarMenuLayout layout = (TopBarMenuLayout) payload;
                int mode = CameraSettings.getCaptureMode();
                // Only capture modes 1 and 2 have a toast; any other mode shows nothing.
                if (mode == 1) {
                    layout.showToast(R.string.top_toast_more_capture_voicekey);
                } else if (mode == 2) {
                    layout.showToast(R.string.top_toast_more_capture_touch);
                }
                return;
            }
            case 6: {
                SelectorTimer manager = ((SelectorTimerTask) payload).owner;
                // The flag is cleared before stopSlowShutter, so a second run of this branch while
                // stopping does nothing.
                if (manager.running) {
                    manager.running = false;
                    manager.settings.activity.stopSlowShutter();
                }
                return;
            }
            case 7: {
                DefaultFrameBuffer windowSurface = (DefaultFrameBuffer) payload;
                EGLDisplay display = windowSurface.eglCore.display;
                EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
                // Unbinds the context and surfaces first so the surface is no longer current when
                // destroyed; the core is released last because the destroy call still uses its
                // display.
                EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
                EglCore eglCore = windowSurface.eglCore;
                EGLSurface surface = windowSurface.eglSurface;
                EGL14.eglDestroySurface(eglCore.display, surface);
                windowSurface.eglCore.release();
                return;
            }
            default: {
                // Starting is posted to the controller's handler, so PlayerStartTask runs on that
                // handler's thread rather than here.
                PlayerController controller = (PlayerController) payload;
                PlayerStartTask task = new PlayerStartTask(controller);
                controller.handler.post(task);
                return;
            }
        }
    }

}
