/*
 * Runs one of two camera-screen actions chosen by mode: mode 0 starts a time-lapse recording, any
 * other mode restores the normal capture UI. Starting a recording goes through the shared AppStats
 * singleton: it stores the camera and a UiResultConsumer, derives the frame count and video length
 * from the time-lapse settings, creates an output .mp4 in a cache directory, configures a
 * VideoFrameRenderer and GLVideoExporter, and schedules a CaptureFrameTask last, after the
 * exporter has been started.
 */
package app.task;

import android.graphics.PointF;
import android.view.View;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.vavcomposition.export.ExportConfig;
import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.engine.CameraConfig;
import app.camera.support.FileUtil;
import app.camera.support.RunnableTimerTask;
import app.analytics.ViewUtils;
import app.clicks.RunnableDispatcher;
import app.export.GLVideoExporter;
import app.power.BatteryMonitor;
import render.AppStats;
import render.CaptureFrameTask;
import render.FrameFilter;
import render.FramePool;
import render.RecordingExportCallback;
import render.TimeLapseCountdownTask;
import render.VideoFrameRenderer;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public final class CaptureRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public CaptureRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i;
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;

                AppStats stats = AppStats.AppStatsHolder.INSTANCE;
                // Only starts when the shared state is -1; the IOException path below restores -1,
                // and any other state makes this mode a no-op.
                if (stats.getState() == -1) {
                    BatteryMonitor batteryMonitor = BatteryMonitor.instance;
                    batteryMonitor.initialized = false;
                    Timer timer = new Timer();
                    batteryMonitor.timer = timer;
                    RunnableDispatcher dispatcher = new RunnableDispatcher(5, batteryMonitor);
                    // Battery polling runs on its own Timer, first after 50 ms and then every 60
                    // ms, through a RunnableDispatcher with mode 5.
                    timer.schedule(new RunnableTimerTask(dispatcher), 50, 60);
                    activity.binding.previewImage.setImageResource(2131231130);
                    ViewUtils.setVisibilityAll(View.VISIBLE, activity.binding.flashImage);
                    ViewUtils.setInvisibleAll(activity.binding.hintContainer, activity.binding.modeContainer, activity.binding.levelImage,
                            activity.binding.thumbnailImage);
                    TimeLapsLayout timeLapsLayout = activity.binding.timeLapseLayout;
                    CameraSettings.getInstance().getClass();
                    int totalTime = CameraSettings.getTimeLapseTotalTime();
                    // Both layout timers are cancelled first so an earlier hide or countdown
                    // cannot keep running alongside the new one.
                    if (timeLapsLayout.hideTimer != null) {
                        timeLapsLayout.hideTimer.cancel();
                    }
                    if (timeLapsLayout.resetTimer != null) {
                        timeLapsLayout.resetTimer.cancel();
                    }
                    CameraSettings.getInstance().getClass();
                    int pending = CameraSettings.getTimeLapseTotalTime();
                    // A negative total time skips the countdown; otherwise it ticks every second,
                    // starting one second in.
                    if (pending >= 0) {
                        timeLapsLayout.pendingValue = pending;
                        timeLapsLayout.resetTimer = new Timer();
                        timeLapsLayout.resetTimer.schedule(new TimeLapseCountdownTask(timeLapsLayout), 1000, 1000);
                    }
                    timeLapsLayout.views.recordingPanel.setVisibility(View.VISIBLE);
                    timeLapsLayout.updateCounters(totalTime, 0);
                    timeLapsLayout.views.settingsButton.setVisibility(View.INVISIBLE);
                    timeLapsLayout.views.closeButton.setVisibility(View.INVISIBLE);
                    timeLapsLayout.views.stopButton.setVisibility(View.VISIBLE);
                    CameraConfig c = activity.cameraController;
                    UiResultConsumer m = new UiResultConsumer(activity, 0);
                    Analytics.sendEvent("延时摄影_拍摄开始", "1.3");
                    stats.camera = c;
                    stats.callback = m;
                    CameraSettings.getInstance().getClass();
                    int total = CameraSettings.getTimeLapseTotalTime();
                    CameraSettings.getInstance().getClass();
                    float interval = CameraSettings.getTimeLapseInterval();
                    // A total of -1 keeps the frame count at -1; otherwise it is total divided by
                    // interval, truncated, e.g. 60 and 2.5F give 24.
                    if (total == -1)
                        i = -1;
                    else
                        i = (int) (total / interval);
                    stats.frameCount = i;
                    // The state becomes 1 and the frame pool is emptied before any file or encoder
                    // work, so the failure path below has to set the state back.
                    stats.setState(1);
                    FramePool.Holder.INSTANCE.frames.clear();
                    // Prefers the external cache directory and falls back to the internal one; the
                    // file name is the current time in milliseconds plus .mp4.
                    File file = App.appContext.getExternalCacheDir() != null
                            ? App.appContext.getExternalCacheDir()
                            : App.appContext.getCacheDir();
                    String str = file.getAbsolutePath() + File.separator
                            + System.currentTimeMillis() + ".mp4";
                    try {
                        FileUtil.createFile(str);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Without an output file the recording never starts, so the state and
                        // the screen go back to ready.
                        stats.setState(-1);
                        activity.showTimeLapseReady();
                        return;
                    }
                    c = stats.camera;
                    c.preview.prepare();
                    int rotation = c.rotation;
                    boolean front = stats.camera.isFrontCamera();
                    CameraSettings.getInstance().getClass();
                    PointF size = CameraSettings.getVideoSize(CameraSettings.getTimeLapseSize(front));
                    int width = (int) size.x;
                    int height = (int) size.y;
                    // At 90 or 270 degrees the width and height from the settings are swapped,
                    // e.g. 1920x1080 becomes 1080x1920.
                    if (rotation == 90 || rotation == 270) {
                        int swap = width;
                        width = height;
                        height = swap;
                    }
                    CameraSettings.getInstance().getClass();
                    int fps = CameraSettings.prefs.storage.getInt("KEY_TIME_LAPSE_FPS", 24);
                    CameraSettings.getInstance().getClass();
                    int frames = CameraSettings.getTimeLapseTotalTime();
                    CameraSettings.getInstance().getClass();
                    float frameInterval = CameraSettings.getTimeLapseInterval();
                    // Recomputes the frame count the same way as above; the -1 assignment leaves
                    // the value unchanged.
                    if (frames == -1)
                        frames = -1;
                    else

                        frames = (int) (frames / frameInterval);
                    float duration;
                    // Duration in seconds is frames divided by the stored fps (24 if unset), e.g.
                    // 30 frames at 24 fps give 1.25 s, which becomes 1,250,000 microseconds.
                    if (frames == -1)
                        duration = -1F;

                    else {
                        CameraSettings.getInstance().getClass();
                        duration = (frames * 1F) / CameraSettings.prefs.storage.getInt("KEY_TIME_LAPSE_FPS", 24);
                    }
                    // An open-ended recording gets Float.MAX_VALUE; multiplying that by a million
                    // overflows to positive infinity, and the long cast then yields
                    // Long.MAX_VALUE.
                    if (duration < 0F)
                        duration = Float.MAX_VALUE;

                    long durationUs = (long) (duration * 1000000F);
                    float frameRate = fps;
                    // The encoder needs even dimensions
                    int evenWidth = width % 2 != 0 ? width - 1 : width;
                    int evenHeight = height % 2 != 0 ? height - 1 : height;
                    // The sixth argument is 0.25 × width × height × frame rate, e.g. 1080x1920 at
                    // 24 fps gives 0.25 × 2,073,600 × 24 = 12,441,600.
                    ExportConfig config = new ExportConfig(str, durationUs, evenWidth, evenHeight, frameRate,
                            (int) (0.25F * evenWidth * evenHeight * frameRate), false);
                    // Mirroring follows whether the active camera faces front, and the renderer
                    // keeps the rotation read from the camera, not the swapped size.
                    boolean mirrored = stats.camera.isFrontCamera();
                    VideoFrameRenderer renderer = new VideoFrameRenderer();
                    renderer.textureId = -1;
                    renderer.offset = 0;
                    renderer.scaleX = 1;
                    renderer.scaleY = 1;
                    renderer.rotation = rotation;
                    renderer.mirrored = mirrored;
                    stats.renderer = renderer;
                    renderer.filter = new FrameFilter();
                    // The exporter receives the renderer before start; RecordingExportCallback
                    // gets the stats and the output path.
                    stats.exporter = new GLVideoExporter();
                    stats.exporter.setRenderer(stats.renderer, null);
                    stats.exporter.start(config, new RecordingExportCallback(stats, str));
                    CameraSettings.getInstance().getClass();
                    // The capture period is the interval in milliseconds, e.g. 2.5F gives 2500 ms;
                    // an existing capture timer is cancelled first so only one runs.
                    long period = (long) (CameraSettings.getTimeLapseInterval() * 1000.0F);
                    if (stats.captureTimer != null) {
                        stats.captureTimer.cancel();
                    }
                    stats.captureTimer = new Timer();
                    stats.captureTimer.schedule(new CaptureFrameTask(stats), period, period);
                }
                return;
            // Restores the idle capture UI: shows the bars and lists, re-enables mode switching,
            // clears the tip text, reopens the pro or burst panel for those modes, then sets UI
            // state 5 and picks the menu or normal layout by whether the filter menu is open.
            default:
                activity = this.activity;
                activity.binding.previewImage.setImageResource(2131230959);
                ViewUtils.setVisibilityAll(View.VISIBLE, activity.binding.topBarMenu, activity.binding.levelImage,
                        activity.binding.filterList, activity.binding.zoomBar, activity.binding.bottomContainer);
                ViewUtils.setEnabledAll(true, activity.binding.modeContainer);
                activity.binding.tipText.setVisibility(View.INVISIBLE);
                activity.binding.tipText.setText("");
                FunctionMode.FunctionModeHolder.INSTANCE.getClass();
                if (FunctionMode.isProMode()) {
                    ProModeLayout proModeLayout = activity.binding.proModeLayout;
                    proModeLayout.showControls(true);
                    proModeLayout.views.paramPanel.setVisibility(View.VISIBLE);
                    activity.refreshProMode();
                } else if (FunctionMode.isBurstMode()) {
                    activity.binding.fastBurstLayout.views.burstPanel.setVisibility(View.VISIBLE);
                }
                activity.setUiState(5);
                if (activity.binding.filterMenuLayout.isOpen()) {
                    activity.showMenuState();
                } else {
                    activity.showNormalState();
                }
                return;
        }
    }
}
