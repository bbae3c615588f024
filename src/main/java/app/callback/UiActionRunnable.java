/*
 * Runs one of ten screen and worker actions on a target object, chosen by an integer kind, and
 * casts the target to the type that action expects. Kind 0 starts a time-lapse capture: it
 * switches the main screen into recording, sets up the shared time-lapse controller with a
 * renderer, an encoder writing to a cache file and a capture timer. Kind 1 restores the main
 * screen after recording stops, cancels the recording, battery, slow-shutter and short-video
 * timers and logs duration statistics. The default kind is a blocking worker loop that takes keys
 * from the metadata manager's pending map under its lock, reads metadata and posts results until
 * the thread is interrupted.
 */
package app.callback;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;


import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.activity.splash.SplashActivity;
import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.risingcabbage.hd.camera.R;

import app.camera.support.FileUtil;
import app.analytics.ScreenUtil;
import app.analytics.ThreadUtils;
import app.analytics.ToastUtil;
import app.analytics.ViewAnimator;
import app.analytics.ViewUtils;
import app.billing.CameraSettings;
import app.billing.FilterRepository;
import app.billing.FunctionMode;
import app.billing.FunctionModeManager;
import app.camera.crop.CropEditor;
import app.export.GLVideoExporter;
import app.recording.RecordingState;
import app.ui.binding.MainViewHolder;
import app.ui.selector.SelectorTimer;
import battery.LowBatteryMonitor;
import app.task.UiResultConsumer;
import presets.FpsPresets;
import app.media.metadata.MediaMetadata;
import app.media.metadata.MediaMetadataManager;
import report.DelayedReportTask;
import timelapse.BitmapPool;
import timelapse.ExportListener;
import timelapse.LayoutTimerTask;
import timelapse.PreviewTimerTask;
import timelapse.ResetCallback;
import timelapse.TimeLapseController;
import timelapse.TimeLapseRenderer;
import timer.CameraTimer;
import app.analytics.Analytics;
import app.camera.engine.CameraConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

/**
 * Each instance pairs one fixed kind with its target. The singletons it touches (time-lapse
 * controller, bitmap pool, battery monitor, selector timer, camera timer) are shared with the rest
 * of the app.
 */
public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;

                Objects.requireNonNull(activity);
                TimeLapseController timeLapseController = TimeLapseController.Holder.INSTANCE;
                // Capture starts only from state -1, and in any other state this run does nothing.
                if (timeLapseController.getState() == -1) {
                    LowBatteryMonitor.instance.start();

                    activity.layoutBinding.overlayImage.setImageResource(R.drawable.panorama_tab_btn_cam);
                    ViewUtils.setVisibilityAll(View.VISIBLE, activity.layoutBinding.gridImage);

                    MainViewHolder viewHolder = activity.layoutBinding;
                    ViewUtils.setInvisibleAll(viewHolder.hintContainer, viewHolder.topContainer,
                            viewHolder.previewImage, viewHolder.thumbnailImage);

                    TimeLapsLayout timeLapseLayout = activity.layoutBinding.timeLapseLayout;
                    Objects.requireNonNull(timeLapseLayout);
                    int timeLapseTotalTime = CameraSettings.getInstance().getTimeLapseTotalTime();
                    timeLapseLayout.cancelHideTimer();
                    timeLapseLayout.cancelRefreshTimer();
                    int totalTime = CameraSettings.getInstance().getTimeLapseTotalTime();
                    // A non-negative total time is stored in mode as a countdown, and a new
                    // refresh timer runs LayoutTimerTask every second after a one-second delay. A
                    // negative total time starts no countdown. Kind 7 of this class decrements
                    // mode.
                    if (totalTime >= 0) {
                        timeLapseLayout.mode = totalTime;
                        timeLapseLayout.refreshTimer = new Timer();
                        timeLapseLayout.refreshTimer.schedule(new LayoutTimerTask(timeLapseLayout), 1000L, 1000L);
                    }
                    timeLapseLayout.binding.cvTlRecordingProgress.setVisibility(View.VISIBLE);
                    timeLapseLayout.updateTakenCountView(timeLapseTotalTime, 0);
                    timeLapseLayout.binding.tabTlCapture.setVisibility(View.INVISIBLE);
                    timeLapseLayout.binding.tabTlInterval.setVisibility(View.INVISIBLE);
                    timeLapseLayout.binding.vTlInRecordingMask.setVisibility(View.VISIBLE);
                    CameraConfig cameraController = activity.previewController;
                    UiResultConsumer listener = new UiResultConsumer(activity, 0);
                    Analytics.logEvent("\u5ef6\u65f6\u6444\u5f71_\u62cd\u6444\u5f00\u59cb", "1.3");
                    // The recorder, result callback and frame count are set before the state
                    // becomes 1, and the shared bitmap pool is emptied before encoding starts.
                    timeLapseController.recorder = cameraController;
                    timeLapseController.callback = listener;
                    timeLapseController.frameCount = FpsPresets.getTotalShotCount();
                    timeLapseController.setState(1);
                    BitmapPool bitmapPool = BitmapPool.Holder.INSTANCE;
                    bitmapPool.pool.clear();

                    // The output goes to the external cache directory when one exists and to the
                    // internal cache otherwise, named by the current time in milliseconds, e.g.
                    // cache/<millis>.mp4.
                    String outputFile = App.appContext.getExternalCacheDir() != null ? App.appContext.getExternalCacheDir().getAbsolutePath() : App.appContext.getCacheDir().getAbsolutePath();
                    outputFile = new StringBuilder().append(outputFile).append(File.separator).append(System.currentTimeMillis()).append(".mp4").toString();
                    try {
                        FileUtil.createFile(outputFile);
                        int rotation = timeLapseController.recorder.getDisplayRotation();
                        PointF timeLapseSize = CameraSettings.getVideoSize(CameraSettings.getInstance().getTimeLapseSize(timeLapseController.recorder.isFrontCamera()));
                        int width = (int) timeLapseSize.x;
                        int height = (int) timeLapseSize.y;
                        // At 90 or 270 degrees of display rotation, width and height swap, e.g.
                        // 1920x1080 becomes 1080x1920.
                        if (rotation == 90 || rotation == 270) {
                            int tmp = height;
                            height = width;
                            width = tmp;
                        }

                        int fps = CameraSettings.getInstance().getTimeLapseFps();
                        // A negative maximum duration means recording without a limit
                        float maxDuration = FpsPresets.getFinalVideoDuration();
                        // The duration is in microseconds, e.g. 10 s gives 10,000,000. For the
                        // unlimited case, Float.MAX_VALUE times 1e6 overflows to infinity, and the
                        // long cast saturates at Long.MAX_VALUE.
                        long d = (long) ((maxDuration < 0.0F ? Float.MAX_VALUE : maxDuration) * 1000000.0F);
                        float frameRate = (float) fps;
                        android.util.Rational exportSettings = ExportConfig.ExportConfigFactory.DEFAULT_ASPECT;
                        // Odd dimensions are rounded down to even, e.g. 1081 becomes 1080.
                        if (width % 2 != 0) {
                            width--;
                        }
                        if (height % 2 != 0) {
                            height--;
                        }
                        // A quarter bit per pixel per frame, e.g. 1080 * 0.25 * 1920 * 30 fps
                        // gives 15,552,000.
                        int bitRate = (int) (width * 0.25F * height * frameRate);
                        ExportConfig itemExport = new ExportConfig(outputFile, d, width, height, frameRate, bitRate, false);
                        // The encoder is configured with the renderer before it starts. The
                        // ExportListener receives the controller and the output path for the
                        // finished file.
                        timeLapseController.renderer = new TimeLapseRenderer(rotation, timeLapseController.recorder.isFrontCamera());
                        timeLapseController.renderer.listener = ResetCallback.INSTANCE;
                        timeLapseController.encoder = new GLVideoExporter();
                        timeLapseController.encoder.configure(timeLapseController.renderer, null);
                        timeLapseController.encoder.start(itemExport, new ExportListener(timeLapseController, outputFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The capture never started, so the state and the screen go back to ready.
                        timeLapseController.setState(-1);
                        activity.showTimeLapseReady();
                        break;
                    }

                    float interval = CameraSettings.getInstance().getTimeLapseInterval();
                    // The interval setting is in seconds, e.g. 0.5 gives 500 ms. Any earlier
                    // controller timer is cancelled first, so only one PreviewTimerTask schedule
                    // runs, firing after one interval and then every interval.
                    long delay = (long) (1000.0F * interval);
                    timeLapseController.cancelTimer();
                    timeLapseController.timer = new Timer();
                    timeLapseController.timer.schedule(new PreviewTimerTask(timeLapseController), delay, delay);
                }
                break;
            case 1:
                // Kind 1 gets its main activity through an ActivityHolder and undoes the recording
                // layout set up by kind 0.
                activity = ((ActivityHolder) target).activity;
                VideoRecordingTimeHintLayout view = activity.layoutBinding.recordingHint;
                view.setVisibility(View.INVISIBLE);
                // The recording hint's timer is cancelled and cleared so it cannot fire after the
                // hint is hidden.
                RecordingState recordingState = view.recordingState;
                if (recordingState != null) {
                    Timer timerVar = recordingState.timer;
                    if (timerVar != null) {
                        timerVar.cancel();
                        recordingState.timer = null;
                    }
                }

                ViewUtils.setInvisibleAll(activity.layoutBinding.lowBatteryHint);
                MainViewHolder mainViewHolder = activity.layoutBinding;
                ViewUtils.setVisibilityAll(View.VISIBLE, mainViewHolder.previewImage, mainViewHolder.topContainer, mainViewHolder.topBarMenu, mainViewHolder.bottomContainer, mainViewHolder.thumbnailImage);

                // The battery check started by kind 0 is stopped by cancelling its timer and
                // resetting the checking flag.
                LowBatteryMonitor monitor = LowBatteryMonitor.instance;
                monitor.timer.cancel();
                monitor.checking = false;

                // In burst mode the slow-shutter layout returns and the selector timer stops.
                // Otherwise the video icon returns, and in short-video mode the camera timer stops
                // as well.
                if (FunctionModeManager.Holder.INSTANCE.isBurstMode()) {
                    activity.layoutBinding.overlayImage.setImageResource(R.drawable.home_tab_btn_cam_normal);
                    activity.layoutBinding.slowShutterLayout.setVisibility(View.VISIBLE);
                    activity.updateSplitLineVisibility();

                    SelectorTimer selectorTimer = SelectorTimer.SingletonHolder.INSTANCE;
                    CameraConfig cameraController = activity.previewController;
                    // The duration statistics and the stop toast happen only when the selector
                    // timer was still running at this point.
                    if (selectorTimer.running) {
                        int maxDuration = CameraSettings.getInstance().getShutterSeconds();
                        Analytics.logEvent("\u6162\u5feb\u95e8_\u65f6\u957f\u7edf\u8ba1_\u5b9e\u9645_\u5c0f\u4e8e"
                                + (maxDuration == -1 ? "\u5176\u4ed6" : String.valueOf(maxDuration)), "1.3");
                        if (cameraController != null) {
                            float seconds = cameraController.getRecordedDuration(false) / 1000.0F;
                            int[] levels = {1, 2, 3, 4};
                            // Report the first duration limit above the captured time
                            String bucket = "\u65e0\u7a77";
                            // Levels 1 to 4 are tried in order, so the bucket is the first limit
                            // greater than the recorded seconds. A duration at or above every
                            // limit keeps the initial bucket text.
                            for (int level : levels) {
                                int limit = CameraSettings.getSlowShutterSeconds(level);
                                if (seconds < limit) {
                                    bucket = String.valueOf(limit);
                                    break;
                                }
                            }
                            Analytics.logEvent("\u6162\u5feb\u95e8_\u65f6\u957f\u7edf\u8ba1_\u5b9e\u9645\u62cd\u6444_\u5c0f\u4e8e"
                                    + bucket, "1.3.3");
                        }
                        ToastUtil.showToast(R.string.Stop_capturing);
                    }
                    selectorTimer.running = false;
                    Timer slowShutterTimer = selectorTimer.timer;
                    if (slowShutterTimer != null) {
                        slowShutterTimer.cancel();
                    }
                } else {
                    activity.layoutBinding.overlayImage.setImageResource(R.drawable.home_tab_btn_cam_video);
                    if (FunctionMode.isShortVideoMode()) {
                        activity.layoutBinding.gridImage.setVisibility(View.INVISIBLE);
                        activity.layoutBinding.shortVideoLayout.setVisibility(View.VISIBLE);

                        CameraTimer timerHelper = CameraTimer.Holder.INSTANCE;
                        // running is cleared first, then the elapsed time since lastTime is
                        // measured, then the timer is cancelled.
                        timerHelper.running = false;

                        double elapsedSeconds = (System.currentTimeMillis() - timerHelper.lastTime) * 1.0F / 1000.0F;
                        // The stop message is posted only for stops more than 1.5 s in and more
                        // than 0.3 s before the configured length, e.g. with 15 s, stops between
                        // 1.5 and 14.7 s.
                        if (elapsedSeconds > 1.5D && elapsedSeconds < (double) CameraSettings.getInstance().getShortVideoTime() - 0.3D) {
                            String text = Analytics.getString(R.string.Short_Video_stop_recording);
                            ThreadUtils.postOnMain(new DelayedReportTask(timerHelper, text, 2));
                        }

                        Timer timer = timerHelper.timer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }

                // Pro mode restores its home tabs and bottom mask and hides the overlay image.
                // Other modes show the filter list and the overlay image and remove the mode
                // image.
                if (FunctionModeManager.Holder.INSTANCE.isProMode()) {
                    ProModeLayout view2 = activity.layoutBinding.proModeLayout;
                    view2.selTabEventSent = false;
                    view2.setHomeTabsVisible(true);
                    view2.updateModeTabIcons();
                    view2.showBottomMask();
                    activity.updateSelTabVisibility();
                    ViewUtils.setVisibilityAll(View.INVISIBLE, activity.layoutBinding.overlayImage);
                } else {
                    ViewUtils.setVisibilityAll(View.VISIBLE, activity.layoutBinding.filterList, activity.layoutBinding.overlayImage);
                    activity.layoutBinding.modeImage.setVisibility(View.GONE);
                }

                // The filter menu is shown again or hidden according to the layout's own showing
                // state, after the views above were made visible.
                if (activity.layoutBinding.filterMenuLayout.isShowing()) {
                    activity.showFilterMenu();
                } else {
                    activity.hideFilterMenu();
                }
                break;
            case 2:
                HDRPreviewActivity previewActivity = (HDRPreviewActivity) target;
                previewActivity.binding.sfvAnimation.setVisibility(View.INVISIBLE);
                break;
            case 3:
                SettingActivity settingActivity = (SettingActivity) target;
                Objects.requireNonNull(settingActivity);
                // Both preference caches are emptied and the selected filter is cleared before the
                // restart, so cached values are not reused.
                Objects.requireNonNull(CameraSettings.getInstance());
                CameraSettings.preferences.cache.clear();
                FunctionModeManager.Holder.INSTANCE.prefs.cache.clear();
                FilterRepository filterRepository = FilterRepository.getInstance();
                filterRepository.selectedFilter = null;
                // The main activity and this settings screen are finished, and the app is then
                // restarted through the splash screen.
                ActivityHolder.ActivityHolderHelper.INSTANCE.activity.finish();
                settingActivity.startActivity(new android.content.Intent(settingActivity, SplashActivity.class));
                settingActivity.finish();
                break;
            case 4:
                AlbumScaleImageView view8 = (AlbumScaleImageView) target;
                // baseMatrix is read only after fitImageToCenter runs. The image view and the
                // touch overlay get the same matrix, and the overlay also gets the bitmap size, so
                // the two stay aligned.
                view8.fitImageToCenter();
                view8.binding.imageView.setImageMatrix(view8.baseMatrix);
                view8.binding.touchMatrixView.applyMatrix(view8.baseMatrix, view8.bitmap.getWidth(), view8.bitmap.getHeight());
                break;
            case 5:
                // The overlay is synced only while the crop editor reports itself available.
                if (!((CropEditor) target).isUnavailable()) {
                    ((CropEditor) target).binding.cropControlView.syncOverlay();
                }
                break;
            case 6:
                EditVideoActivity editVideoActivity = (EditVideoActivity) target;
                // The text is set and faded in only when the toast is fully transparent, so
                // repeated runs while it shows do not restart the fade.
                if ((editVideoActivity.binding.toastText.getAlpha()) == 0.0F) {
                    editVideoActivity.binding.toastText.setText(R.string.edit_video_too_short_to_crop);
                    ViewAnimator.fadeIn(editVideoActivity.binding.toastText);
                }
                break;
            case 7:
                TimeLapsLayout timeLapsLayout = (TimeLapsLayout) target;
                // Each run decrements the countdown. With mode 2, the first two runs show 1 and 0,
                // and the third reaches -1, which stops the refresh timer and discards the main
                // activity's saved video.
                timeLapsLayout.mode = timeLapsLayout.mode - 1;
                if (timeLapsLayout.mode < 0) {
                    timeLapsLayout.cancelRefreshTimer();
                    ActivityHolder.ActivityHolderHelper.INSTANCE.activity.discardSavedVideo();
                } else {
                    timeLapsLayout.updateCapturedCountView(timeLapsLayout.mode);
                }
                break;
            case 8:
                FilterMenuLayout filterMenuLayout = (FilterMenuLayout) target;
                final int position = filterMenuLayout.groupAdapter.getSelectedPosition();
                // The jump makes the item present in the list, and the centered scroll then
                // offsets it by -45 dp.
                filterMenuLayout.binding.rvFilterGroup.scrollToPosition(position);
                ViewAnimator.scrollToPositionCentered(filterMenuLayout.binding.rvFilterGroup, position, true, -ScreenUtil.dpToPx(45.0F));
                break;
            default:
                // The default kind blocks the calling thread in a loop until that thread is
                // interrupted, so it needs a dedicated thread.
                MediaMetadataManager mmdManager = (MediaMetadataManager) target;
                Objects.requireNonNull(mmdManager);
                while (!Thread.interrupted()) {
                    try {
                        MediaMetadataManager.CacheKey mmdKey;
                        List<MediaMetadataManager.PendingRequest> mmdRequests;
                        synchronized (mmdManager.lock) {
                            // wait releases the lock until notified. The while loop rechecks
                            // emptiness after every wake-up.
                            while (mmdManager.pending.isEmpty()) {
                                mmdManager.lock.wait();
                            }
                            // Move the oldest key to the end while its metadata is being read
                            mmdKey = mmdManager.pending.keyAt(0);
                            mmdRequests = mmdManager.pending.removeAt(0);
                            mmdManager.pending.put(mmdKey, mmdRequests);
                        }
                        // Metadata is read outside the lock, so other threads can add requests
                        // while the read runs.
                        String path = mmdKey.fileLocation.path;
                        MediaMetadata mmd;
                        try {
                            mmd = new MediaMetadata(mmdKey.mediaType, path, path, mmdKey.fileLocation.fileFrom);
                        } catch (Exception readError) {
                            // A key whose metadata cannot be read is dropped so it is not read again.
                            synchronized (mmdManager.lock) {
                                mmdManager.pending.remove(mmdKey);
                            }
                            Log.e("MmdManager", "MmdManager: ", readError);
                            continue;
                        }
                        synchronized (mmdManager.lock) {
                            // Removing the key from pending and caching the result happen under
                            // one lock. Each request with a result holder gets the metadata posted
                            // to its own handler, and requests without a holder get nothing.
                            List<MediaMetadataManager.PendingRequest> removed = mmdManager.pending.remove(mmdKey);
                            mmdManager.cache.put(mmdKey, mmd);
                            for (MediaMetadataManager.PendingRequest request : removed) {
                                if (request.resultHolder != null) {
                                    request.handler.post(new app.clicks.HdrDispatchTask(5, request, mmd));
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag, which wait cleared, makes
                        // Thread.interrupted() true at the top of the loop, so the loop ends.
                        Thread.currentThread().interrupt();
                    } catch (Throwable e) {
                        // Any other failure is logged and the loop goes on to the next key.
                        Log.e("MmdManager", "MmdManager: ", e);
                    }
                }
        }

    }

    /**
     * The arguments come as target then kind, the reverse of the field order.
     */
    public UiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
