package com.prilaren.zendavo;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.risingcabbage.hd.camera.R;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.engine.CameraConfig;
import app.camera.engine.PermissionDialogListener;
import app.camera.engine.TransportBackendDispatcher;
import app.clicks.BaseCameraActivity;
import app.dialog.ProgressLoadingDialog;
import app.dialog.MenuDialog;
import app.dialog.MessageDialog;
import app.permission.PermissionChecker;
import app.preview.PreviewSurfaceView;
import app.ui.binding.MainViewHolder;
import timelapse.TimeLapseController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The main camera screen. Its views are wired by MainActivity_ViewBinding through ButterKnife;
 * the preview and capture go through the session controller (cameraConfig) and the app-side
 * controller (camera), which saves into DCIM/HD Camera.
 */
public class MainActivity extends BaseCameraActivity {
    public static int requestCode = 0;
    public static int instanceCount = 0;
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public final TipManager tipManager = new TipManager();
    public final SelfTimer selfTimer = new SelfTimer();
    public final ModeStrip modeAdapter = new ModeStrip();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The app-side controller; callers name it by each of these names. */
    public CameraController camera, settings, cameraController, cameraManager, appInterface;
    /** The preview and session controller; callers name it by each of these names. */
    public CameraConfig cameraConfig, previewController, cameraEngine, preview;
    /** The screen's view holder; callers name it by each of these names. */
    public MainViewHolder binding, layoutBinding, views, viewHolder, ui, functionLayouts, mainLayout;
    /**
     * Runs while a capture is being saved; the gallery button refuses to open meanwhile.
     */
    public ValueAnimator highlightAnimator, animator;
    public Future<?> galleryTask;
    public Dialog alertDialog, pendingDialog, currentDialog, feedbackDialog, permissionDialog;
    public boolean isBusy, messagePending, pendingResume, isSwitching, modeSwitching, startupDelayPassed;
    public boolean isFolded, isPaused, isCamera2;
    public int lastResultCode, permissionRequestCode;
    public LinkedHashMap<String, String> The_game_ID = new LinkedHashMap<>();
    public LinkedHashMap<String, String> defaultParams = new LinkedHashMap<>();
    public ScaleGestureDetector zoomMaskDetector;
    public CameraHelper cameraHelper;
    public ProgressLoadingDialog loadingDialog;
    public MenuDialog menuDialog;
    /** Supported sizes by size mode, for each camera; the top bar and the settings screen read them. A time-lapse is a video: its sizes are the video sizes. */
    public final LinkedHashMap photoSizeMapBack = new LinkedHashMap(), photoSizeMapFront = new LinkedHashMap(),
            videoSizeMapBack = new LinkedHashMap(), videoSizeMapFront = new LinkedHashMap(),
            timerMapBack = videoSizeMapBack, timerMapFront = videoSizeMapFront;
    public final LinkedHashMap backPhotoSizes = photoSizeMapBack, frontPhotoSizes = photoSizeMapFront,
            backVideoSizes = videoSizeMapBack, frontVideoSizes = videoSizeMapFront;
    public static final ExecutorService THUMBNAIL_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        app.callback.ActivityHolder.ActivityHolderHelper.INSTANCE.activity = this;
        camera = settings = cameraController = cameraManager = appInterface = new CameraController(this);
        cameraConfig = previewController = cameraEngine = preview = new CameraConfig(camera);
        cameraConfig.initialize();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        binding = layoutBinding = views = viewHolder = ui = functionLayouts = mainLayout =
                MainViewHolder.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The top bar needs mainActivity before camera.
        binding.topBarMenu.mainActivity = this;
        binding.topBarMenu.camera = camera;
        binding.filterMenuLayout.setOnSelectListener(new app.task.FilterOrAebCallback(this, 0));
        binding.proModeLayout.proParams = cameraConfig;
        binding.proModeLayout.homeBinding = binding;
        // The gallery button: the pop-ad check, then the album (app/task/ViewClickListener case 0).
        binding.albumButton.setOnClickListener(new app.task.ViewClickListener(0, this));
        PreviewSurfaceView previewView = new PreviewSurfaceView(cameraConfig, this);
        binding.cameraContainer.addView(previewView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraConfig.setPreviewHost(previewView);
        cameraHelper = new CameraHelper(this);
        View zoomMask = findViewById(R.id.view_zoom_mask);
        ((ViewGroup) zoomMask.getParent()).addView(cameraHelper.gridOverlay, 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zoomMaskDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return cameraConfig.scaleZoom(detector.getScaleFactor());
            }
        });
        // The image over the shutter (recording's stop, pro mode's shutter) takes the shutter's tap, under its 200 ms guard.
        View.OnClickListener shutterTap = new app.task.ShutterClickListener(this, 0);
        binding.modeImage.setOnClickListener(v -> { if (!app.util.ClickThrottle.isRepeatThrottled("mainTakePhoto", 200L)) shutterTap.onClick(v); });
        // Pro's photo/video switch (app/task/ClickHandler case 0).
        binding.otherModeImage.setOnClickListener(new app.task.ClickHandler(this, 0));
        modeAdapter.load(this);
        updateModeViews(false);
        app.ui.adapter2.HomeTabAdapter tabs = modeAdapter.tabs;
        tabs.items = modeAdapter.modes;
        tabs.selected = modeAdapter.selectedMode;
        tabs.itemSelectListener = new app.task.InputContentCallback(this);
        tabs.attachTo(binding.modeList);
        androidx.recyclerview.widget.LinearLayoutManager lm = new androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false);
        binding.modeList.setLayoutManager(lm);
        // The first and last tabs can reach the centre, where the snap helper settles a drag.
        binding.modeList.addOnLayoutChangeListener(new ModeStripPadding());
        androidx.recyclerview.widget.LinearSnapHelper snap = new androidx.recyclerview.widget.LinearSnapHelper();
        snap.attachToRecyclerView(binding.modeList);
        binding.modeList.addOnScrollListener(new app.task.ModeScrollListener(this, snap, lm));
        // Consent at start: the form shows when the consent service says it is required.
        app.billing.ConsentState.getInstance().requestConsentInfo(this);
        // Once the screen is up: the gallery button's thumbnail (app/task/ActionTask case 0).
        handler.post(new app.task.ActionTask(0, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // With the store-location row on (from settings, the watermark screen or an earlier run), updates run while the camera shows.
        camera.locationSupplier.startUpdates();
        resumeCamera();
    }

    /** ProModeLayout posts EVENT_SHOW_SEL_TAB when a parameter tab opens; the tab stands in for the mode list. */
    @Override
    public void onStart() {
        super.onStart();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A tap on the tab shows the mode list again and closes the menus (app/task/MenuClickListener case 0).
        binding.tabLayout.setOnClickListener(new app.task.MenuClickListener(this, 0));
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onMainUIEvent(com.prilaren.zendavo.event.MainUIEvent event) {
        if (event == com.prilaren.zendavo.event.MainUIEvent.EVENT_SHOW_SEL_TAB) showSelTab(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        camera.locationSupplier.stopUpdates();
        if (cameraConfig.isRecording()) {
            cameraConfig.stopVideo(false);
        }
        cameraConfig.closeCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount--;
        camera.locationSupplier.stopUpdates();
        // A countdown still running ends with the screen, so it takes no picture afterwards.
        selfTimer.cancel();
    }

    /**
     * Scoped storage (Android Q and later) keeps MediaStore uris valid, so they need no check.
     */
    public static boolean supportsScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Decodes a picture at about reqSize on its longer side. */
    public static Bitmap loadSampledBitmap(Context context, Uri uri, int reqSize, boolean square) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= reqSize) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream again = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(again, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Camera lifecycle.

    public boolean isPaused() {
        return isPaused;
    }

    public void resumeCamera() {
        pendingResume = false;
        cameraConfig.openCamera();
    }

    public void reopenCamera(boolean keepState) {
        cameraConfig.reopenCamera();
    }

    public void restartPreview() {
        cameraConfig.restartPreview();
    }

    public void applyCameraSettings(boolean reopen) {
        cameraConfig.updateCameraParams(reopen, false);
    }

    public void applyForce(boolean reopen) {
        applyCameraSettings(reopen);
    }

    public void notifyCameraChanged() {
        cameraConfig.reopenCamera();
    }

    /**
     * Groups the open camera's picture sizes by photo size mode (the mode's aspect ratio) and names
     * its recording quality for each video size mode; the top bar and the settings screen offer them.
     */
    public void loadSizeMaps(boolean front, app.camera2.CameraController.CameraParams params, int cameraId) {
        LinkedHashMap photo = front ? photoSizeMapFront : photoSizeMapBack;
        LinkedHashMap video = front ? videoSizeMapFront : videoSizeMapBack;
        photo.clear();
        video.clear();
        for (int mode : CameraSettings.sizeModes) {
            float ratio = CameraSettings.getAspectRatio(mode);
            ratio = Math.max(ratio, 1 / ratio);
            List<app.camera2.CameraController.PreviewSize> sizes = new ArrayList<>();
            if (params.supportedPictureSizes != null) {
                for (Object item : params.supportedPictureSizes) {
                    app.camera2.CameraController.PreviewSize size = (app.camera2.CameraController.PreviewSize) item;
                    float sizeRatio = Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
                    if (Math.abs(sizeRatio - ratio) < 0.05f) sizes.add(size);
                }
            }
            photo.put(mode, sizes);
        }
        int[][] qualities = {{CameraSettings.VIDEO_SIZE_4K, CamcorderProfile.QUALITY_2160P}, {CameraSettings.VIDEO_SIZE_2K, CamcorderProfile.QUALITY_QHD},
                {CameraSettings.VIDEO_SIZE_1080, CamcorderProfile.QUALITY_1080P}, {CameraSettings.VIDEO_SIZE_720, CamcorderProfile.QUALITY_720P},
                {CameraSettings.VIDEO_SIZE_480, CamcorderProfile.QUALITY_480P}};
        for (int[] quality : qualities) {
            if (CamcorderProfile.hasProfile(cameraId, quality[1])) video.put(quality[0], String.valueOf(quality[1]));
        }
        camera.availableModes = params.supportedSceneModes;
        // The top bar's flash, size, scene and "more" lists follow the camera just opened.
        binding.topBarMenu.post(binding.topBarMenu.initialized ? new app.callback.ActionRunnable(binding.topBarMenu, 9) : new app.clicks.DispatchRunnable(5, binding.topBarMenu));
    }

    public boolean supportsFrontCamera() {
        return android.hardware.Camera.getNumberOfCameras() > 1;
    }

    public int getBackCameraId() {
        return 0;
    }

    public int getFrontCameraId() {
        return supportsFrontCamera() ? 1 : 0;
    }

    // Permissions.

    /** Asks for the camera and microphone; the answer comes back to the session controller. */
    public void requestCameraPermission() {
        permissionHelper.callback = new TransportBackendDispatcher(cameraConfig);
        permissionHelper.requestPermissions(CAMERA_PERMISSIONS);
    }

    public void onPermissionGranted() {
        resumeCamera();
    }

    /** Explains the missing permission; the button opens the app's settings page. */
    public void showPermissionDialog(boolean forever) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText(getString(R.string.camera_permission_title));
        dialog.setMessageText(getString(forever ? R.string.camera_permission_forever : R.string.camera_permission_message));
        dialog.setButton(getString(R.string.camera_permission_settings), new PermissionDialogListener(cameraConfig, this));
        permissionDialog = dialog;
        dialog.show();
    }

    public void onReturnFromSettings() {
        if (cameraConfig.openedAppSettings) {
            cameraConfig.openedAppSettings = false;
            if (PermissionChecker.hasPermissions(this, CAMERA_PERMISSIONS)) resumeCamera();
        }
        // A failed time-lapse export (app/task/DispatchRunnable case 0) calls this first: its dialog shows over the ready screen.
        if (FunctionMode.isTimelapseMode() && !TimeLapseController.Holder.INSTANCE.isRecording()) showTimeLapseReady();
    }

    // Capture.

    /** The shutter: checks the permissions, then takes a picture or starts/stops a video. */
    public void checkPermissionsAndCapture(boolean fromKey) {
        if (!PermissionChecker.hasPermissions(this, CAMERA_PERMISSIONS)) {
            requestCameraPermission();
            return;
        }
        clickedShutter();
    }

    public void clickedShutter() {
        if (FunctionMode.isTimelapseMode()) {
            // Time-lapse: a tap starts it after the self-timer, the next tap stops it and exports.
            if (TimeLapseController.Holder.INSTANCE.isRecording()) discardSavedVideo();
            else new app.task.ResearchRunnable(this, 1).run();
        } else if (FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther()) {
            toggleRecording();
        } else {
            // Analytics, the shutter animation, then takePicture (app/task/ClickDispatcher case 0).
            new app.task.ClickDispatcher(0, this).onClick(binding.shutterButton);
        }
    }

    /** Takes a picture after the self-timer delay. */
    public void takePicture() {
        if (FunctionMode.isBurstMode()) { camera.startFastBurst(); return; }
        if (FunctionMode.isPanoramaMode()) { togglePanorama(); return; }
        long delay = selfTimer.getDelayMillis();
        if (delay > 0) {
            selfTimer.start(this);
        } else {
            cameraConfig.takePicture();
        }
    }

    /**
     * Panorama: a tap sets the mosaic up and starts the gyro-guided sweep (stage 1); the next tap, or
     * the sweep's own end, finishes it through PanoramaController.startPanorama.
     */
    public void togglePanorama() {
        app.panorama.PanoramaController controller = app.panorama.PanoramaController.getInstance();
        if (app.panorama.PanoramaController.stage != 0) { controller.startPanorama(false); return; }
        android.graphics.Point size = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        controller.needsUpdate = false;
        controller.updateMosaicSize((float) size.y / size.x, size.y, size.x);
        binding.panoramaLayout.views.indicator.reset();
        binding.panoramaLayout.views.container.setVisibility(View.INVISIBLE);
        setPanoramaCapturing(true);
        app.panorama.PanoramaController.stage = 1;
    }

    public void toggleRecording() {
        if (cameraConfig.isRecording()) {
            cameraConfig.stopVideo(false);
            camera.recordState = 0;
        } else {
            cameraConfig.startVideo();
            camera.recordState = cameraConfig.isRecording() ? 2 : 0;
        }
    }

    public void discardSavedVideo() {
        cameraConfig.stopVideo(true);
        // The time-lapse is stopped (clickedShutter) or its total time has run out (app/callback/UiActionRunnable case 7):
        // it stops and exports, and the screen is back at time-lapse's ready state.
        TimeLapseController.Holder.INSTANCE.onTick();
        showTimeLapseReady();
    }

    /** Undoes what app/callback/UiActionRunnable case 0 changed when the time-lapse started. */
    public void showTimeLapseReady() {
        battery.LowBatteryMonitor.instance.timer.cancel();
        binding.timeLapseLayout.cancelRefreshTimer();
        app.analytics.ViewUtils.setVisibilityAll(View.VISIBLE, binding.hintContainer, binding.topContainer, binding.previewImage,
                binding.thumbnailImage, binding.timeLapseLayout.binding.tabTlCapture, binding.timeLapseLayout.binding.tabTlInterval);
        app.analytics.ViewUtils.setInvisibleAll(binding.gridImage, binding.lowBatteryHint,
                binding.timeLapseLayout.binding.cvTlRecordingProgress, binding.timeLapseLayout.binding.vTlInRecordingMask);
        updateModeViews(false);
    }

    public void clickedSwitchCamera(View view) {
        if (!supportsFrontCamera() || cameraConfig.isRecording()) return;
        isSwitching = true;
        cameraConfig.switchCamera();
        isSwitching = false;
        updateTopInfo();
    }

    public void toggleFold() {
        isFolded = !isFolded;
        View bar = findViewById(R.id.home_take_photo);
        View gallery = findViewById(R.id.gallery);
        View change = findViewById(R.id.home_btn_change);
        int visibility = isFolded ? View.GONE : View.VISIBLE;
        gallery.setVisibility(visibility);
        change.setVisibility(visibility);
        bar.setAlpha(isFolded ? 0.6f : 1f);
    }

    public void hideCountdownAfter(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selfTimer.cancel();
            }
        }, delayMillis);
    }

    /**
     * Pinch on the zoom mask zooms; returns whether the touch on the zoom mask was consumed.
     */
    public boolean onTouchViewZoomMask(MotionEvent event) {
        zoomMaskDetector.onTouchEvent(event);
        return event.getPointerCount() > 1 || zoomMaskDetector.isInProgress();
    }

    /** The zoom bar steps through the open camera's zoom ratios; a touch on it holds off its 5 s auto-hide. */
    public void setupZoomBar() {
        com.prilaren.zendavo.view.ZoomBarLayout bar = binding.zoomBar;
        android.widget.SeekBar seekBar = (android.widget.SeekBar) bar.binding.second;
        bar.zoomParams = cameraConfig;
        bar.currentZoomIndex = Math.max(0, cameraConfig.zoomRatios.size() - 1);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(bar.currentZoomIndex);
        seekBar.setProgress(cameraConfig.camera.getZoom());
        seekBar.setOnSeekBarChangeListener(new app.camera.listener.ZoomBarSeekListener(bar, cameraConfig));
        seekBar.setOnTouchListener(new app.camera.listener.ZoomBarTouchListener(bar));
        if (!cameraConfig.zoomRatios.isEmpty()) com.prilaren.zendavo.view.ZoomBarLayout.updateZoomHint(bar, seekBar.getProgress());
        // The bar shows from the start wherever the camera zooms.
        bar.setVisibility(cameraConfig.zoomRatios.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Rebuilds the gallery button's thumbnail from the newest item, off the main thread. */
    public void updateThumbnail() {
        if (galleryTask != null) galleryTask.cancel(true);
        galleryTask = THUMBNAIL_EXECUTOR.submit(new ThumbnailLoader(this, false, handler));
    }

    // Modes.

    public void switchMode(int mode) {
        if (FunctionMode.currentFunction == mode || cameraConfig.isRecording()) return;
        modeSwitching = true;
        FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(mode);
        modeAdapter.select(mode, false);
        refreshModeUi(true);
        modeSwitching = false;
    }

    public void switchMode(Integer mode) {
        switchMode(mode.intValue());
    }

    public void selectMode(Integer mode) {
        switchMode(mode.intValue());
    }

    public void refreshModeUi(boolean reopen) {
        updateModeViews(reopen);
        if (reopen) cameraConfig.reopenCamera();
    }

    /** Shows the panel of the current mode and hides the others. */
    public void updateModeViews(boolean animate) {
        View[] panels = {binding.proModeLayout, binding.panoramaLayout, binding.fastBurstLayout, binding.shortVideoLayout,
                binding.timeLapseLayout, binding.slowShutterLayout, null, binding.ccdLayout, binding.iPhoneLayout, binding.fujiLayout};
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null) {
                panels[i].setVisibility(FunctionMode.currentFunction == i + 3 ? View.VISIBLE : View.GONE);
            }
        }
        // The pro tabs show the stored EV, ISO, shutter, focus and white balance values; the AEB/AFB bar follows the photo mode.
        if (FunctionMode.isProMode()) { binding.proModeLayout.updateParams(); binding.proModeLayout.updateAfbLayout(); }
        // Pro's own shutter (modeImage) and photo/video switch stand in for the round shutter, as after a Pro video;
        // the other modes' round shutter takes its own mode's look.
        binding.proModeLayout.updateModeTabIcons();
        app.analytics.ViewUtils.setVisibleOrGone(FunctionMode.isProMode(), binding.modeImage, binding.otherModeImage);
        binding.overlayImage.setVisibility(FunctionMode.isProMode() ? View.INVISIBLE : View.VISIBLE);
        binding.overlayImage.setImageResource(FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther() ? R.drawable.home_tab_btn_cam_video
                : FunctionMode.isPanoramaMode() ? R.drawable.panorama_tab_btn_cam : R.drawable.home_tab_btn_cam_normal);
        updateSplitLineVisibility();
        updateSelTabVisibility();
        updateTopInfo();
    }

    public void updateTopInfo() {
        cameraHelper.gridOverlay.refresh();
    }

    /** The split line shows while a mode's own panel (pro, panorama, burst ... Fuji) is shown above the tabs. */
    public void updateSplitLineVisibility() {
        View[] panels = {binding.proModeLayout, binding.panoramaLayout, binding.fastBurstLayout, binding.shortVideoLayout,
                binding.timeLapseLayout, binding.slowShutterLayout, binding.ccdLayout, binding.iPhoneLayout, binding.fujiLayout};
        boolean shown = false;
        for (View panel : panels) shown |= panel.getVisibility() == View.VISIBLE;
        binding.dividerView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /** In pro mode with a parameter tab open the selection tab stands in for the mode list; otherwise the list shows. */
    public void updateSelTabVisibility() {
        showSelTab(FunctionMode.isProMode() && binding.proModeLayout.selectedTabId != -1);
    }

    /** The selection tab names the current mode; the mode list hides while it shows (app/task/MenuClickListener 0 does the reverse). */
    public void showSelTab(boolean show) {
        if (show) {
            Integer title = (Integer) FunctionMode.modeMap.get(FunctionMode.currentFunction);
            ((android.widget.TextView) binding.tabLayout.titleHolder.target).setText(title == null ? 0 : title);
        }
        binding.tabLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.filterList.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public void updateProModeUi() {
        updateModeViews(false);
    }

    public void refreshProMode() {
        updateModeViews(false);
    }

    public void refreshUi() {
        updateTopInfo();
    }

    public void showSlowShutterUi() {
        setUiState(1);
    }

    public void stopSlowShutter() {
        setUiState(0);
    }

    public void onSettingPanelOpened() {
        hideSubMenus();
    }

    public void resetTopBar() {
        hideSubMenus();
    }

    /** 0 normal, any other value a capture or menu in progress: the side buttons hide meanwhile. */
    public void setUiState(int state) {
        int visibility = state == 0 && !isFolded ? View.VISIBLE : View.INVISIBLE;
        findViewById(R.id.gallery).setVisibility(visibility);
        findViewById(R.id.home_btn_change).setVisibility(visibility);
    }

    public void showMenuState() {
        setUiState(2);
    }

    public void showNormalState() {
        setUiState(0);
    }

    public void setPanoramaCapturing(boolean capturing) {
        setUiState(capturing ? 3 : 0);
    }

    /** Closes the top bar's open sub-menu (flash, sizes, more, grid, scene), logging its changes as the top bar does. */
    public void hideSubMenus() {
        if (binding.topBarMenu.isAnyPanelVisible()) binding.topBarMenu.onMenuClosed();
    }

    /** Recording starts: the selection tab hides with the other controls. */
    public void hideSelTab() {
        binding.tabLayout.setVisibility(View.INVISIBLE);
    }

    public void hideMenus() {
        hideSubMenus();
    }

    /** Closes the filter panel and the top bar's sub-menus. */
    public void hidePanels() {
        binding.filterMenuLayout.setVisibility(View.GONE);
        hideSubMenus();
    }

    public void showFilterPanel() {
        binding.filterMenuLayout.setVisibility(View.VISIBLE);
    }

    public void showFilterMenu() {
        showFilterPanel();
    }

    public void hideFilterMenu() {
        hidePanels();
    }

    public void closePopups(int which) {
        hideSubMenus();
    }

    // Dialogs and results.

    public void showMessageDialog(String title, String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        currentDialog = dialog;
        dialog.show();
    }

    public void handleRequest(String title, String message) {
        showMessageDialog(title, message);
    }

    /** A media file was written at path: the gallery thumbnail shows it. */
    public void onCallResult(String path, String content) {
        updateThumbnail();
    }

    public void requestPermission(PermissionChecker.PermissionCallback callback, String permission) {
        permissionHelper.callback = callback;
        permissionHelper.requestPermissions(new String[]{permission});
    }

    public void requestSinglePermission(PermissionChecker.PermissionCallback callback, String permission) {
        requestPermission(callback, permission);
    }

    public void handleFirstResult() {
        onReturnFromSettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lastResultCode = resultCode;
        if (requestCode == 999) {
            notifyCameraChanged();
            binding.proModeLayout.updateAfbLayout();
        }
    }

    // Startup follow-ups.

    public void runDelayedInit() {
        startupDelayPassed = true;
        updateThumbnail();
    }

    public void postInitTask() {
        updateThumbnail();
    }

    /** The save at which the rating dialog first shows, and how many saves later it asks again until rated. */
    public static final int RATE_SAVE_TIME = 3, RATE_SAVE_STEP = 10;
    /** The survey offer and the rating dialog; at most one of each is open. */
    public app.dialog.OptionsDialog surveyDialog;
    public app.dialog.RatingDialog ratingDialog;

    /**
     * After a capture is saved (ExportListener, CameraController.onCaptureFinished): the save is counted
     * (KEY_SAVE_TIME). A survey the start-up check found waiting is offered first, each offer counted in
     * KEY_RESEARCH_SAVE_TIME (the start tap's event names it); otherwise, until the user has rated
     * (KEY_HAS_RATE), the rating dialog shows at the RATE_SAVE_TIME-th save and every RATE_SAVE_STEP saves
     * after. Nothing shows while the screen is away or a recording, burst or time-lapse goes on.
     */
    public void checkRateAndResearch() {
        app.prefs.PreferenceStore prefs = app.billing.AppState.AppStateHolder.INSTANCE.prefs;
        int saves = app.billing.BillingPrefs.Holder.INSTANCE.getSaveTime() + 1;
        prefs.putInt("KEY_SAVE_TIME", saves);
        if (isPaused || isFinishing() || cameraConfig.isRecording() || timer.TimerManager.Holder.instance.running
                || TimeLapseController.Holder.INSTANCE.isRecording()
                || (surveyDialog != null && surveyDialog.isShowing()) || (ratingDialog != null && ratingDialog.isShowing())) {
            return;
        }
        if (survey.SurveyManager.getInstance().surveyPending) {
            prefs.putInt("KEY_RESEARCH_SAVE_TIME", app.billing.BillingPrefs.Holder.INSTANCE.getResearchSaveTime() + 1);
            // Its start button opens the survey (ResearchRunnable 0), then the dialog closes.
            surveyDialog = new app.dialog.OptionsDialog(this);
            surveyDialog.listener = new app.task.ResearchRunnable(this, 0);
            surveyDialog.show();
        } else if (!prefs.getBoolean("KEY_HAS_RATE", false) && saves >= RATE_SAVE_TIME && (saves - RATE_SAVE_TIME) % RATE_SAVE_STEP == 0) {
            ratingDialog = new app.dialog.RatingDialog(this);
            ratingDialog.show();
        }
    }

    /** Fills the purchase statistics parameters. */
    public void collectParams(LinkedHashMap params, int resultCode, boolean yearly, boolean fromMain) {
        params.putAll(defaultParams);
        params.put("resultCode", String.valueOf(resultCode));
        params.put("yearly", String.valueOf(yearly));
    }

    public void updateVideoQuality(boolean reopen) {
        if (reopen) cameraConfig.reopenCamera();
    }

    /**
     * Which one-time tips (by number) have been shown on this screen.
     */
    public static final class TipManager {
        public final SparseBooleanArray shown = new SparseBooleanArray();

        public void setShown(int tip, boolean isShown) {
            shown.put(tip, isShown);
        }
    }

    /**
     * The self-timer of the timerMode pref (off, 3, 5 or 15 s): counts down, then takes the picture.
     */
    public static final class SelfTimer {
        public static final int[] SECONDS = {0, 3, 5, 15};
        public final Handler handler = new Handler(Looper.getMainLooper());
        public Runnable pending;
        public android.widget.TextView countdown;

        public long getDelayMillis() {
            int mode = CameraSettings.getTimerMode();
            return mode >= 0 && mode < SECONDS.length ? SECONDS[mode] * 1000L : 0;
        }

        public boolean isRunning() {
            return pending != null;
        }

        /** Counts the seconds down in the tip text, then takes the picture. */
        public void start(final MainActivity activity) {
            if (pending != null) return;
            countdown = activity.binding.tipText;
            final long end = System.currentTimeMillis() + getDelayMillis();
            pending = new Runnable() {
                @Override
                public void run() {
                    long left = end - System.currentTimeMillis();
                    if (left > 0) {
                        String second = String.valueOf((left + 999) / 1000);
                        // The timer beep row: a beep as each second shows.
                        if (CameraSettings.isTimerBeepEnabled() && !second.equals(countdown.getText().toString())) sound.SoundManager.getInstance().beep();
                        countdown.setText(second);
                        countdown.setVisibility(View.VISIBLE);
                        handler.postDelayed(this, Math.min(left, (left - 1) % 1000 + 1));
                        return;
                    }
                    cancel();
                    activity.cameraConfig.takePicture();
                }
            };
            pending.run();
        }

        public void cancel() {
            if (pending != null) handler.removeCallbacks(pending);
            pending = null;
            if (countdown != null) countdown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Side padding of the mode strip, so that the first and the last tab can reach its centre, where
     * the snap helper settles a drag: half the strip less half the narrowest tab, drawn into.
     */
    public static final class ModeStripPadding implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int side = Math.max(0, (right - left) / 2 - Math.round(20 * v.getResources().getDisplayMetrics().density));
            if (v.getPaddingLeft() == side && v.getPaddingRight() == side) return;
            ((ViewGroup) v).setClipToPadding(false);
            v.setPadding(side, v.getPaddingTop(), side, v.getPaddingBottom());
            // The tabs keep their places through this layout pass: the selected one moves to the centre after it.
            v.post(new app.camera.support.CenterScrollTask(((MainActivity) v.getContext()).modeAdapter.tabs.getSelectedIndex(), 0, (androidx.recyclerview.widget.RecyclerView) v, false));
        }
    }

    /**
     * The shooting modes the mode strip offers, as FunctionMode.filterAvailableFunction allows them.
     */
    public static final class ModeStrip {
        public final List<Integer> modes = new ArrayList<>();
        public int selectedMode;
        /** The strip's tabs; the selected one is highlighted. */
        public final app.ui.adapter2.HomeTabAdapter tabs = new app.ui.adapter2.HomeTabAdapter();

        public void load(MainActivity activity) {
            modes.clear();
            for (int i = 0; i <= 12; i++) {
                FunctionMode.filterAvailableFunction(i, (ArrayList) modes, activity);
            }
            selectedMode = FunctionMode.FunctionModeHolder.INSTANCE.getFunctionIndex();
        }

        public void select(int mode, boolean notify) {
            selectedMode = mode;
            tabs.select(mode, notify);
        }

        public void selectMode(int mode, boolean notify) {
            select(mode, notify);
        }
    }
}
