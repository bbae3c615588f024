package com.prilaren.zendavo;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import androidx.exifinterface.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import app.base.camera.GalleryState;
import app.billing.CameraSettings;
import app.task.LocationSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * The main screen's app-side controller: it holds the activity, the save folder and the gallery
 * state, saves what the camera captures (JPEG or PNG as the photoFormat pref says, with the
 * location when isStorePosition) and announces saved photos and videos.
 */
public class CameraController implements timer.TimerManager.Repeatable {
    public enum SourceType {FILE, MEDIASTORE, SAF}

    public enum CaptureMode {Standard, NoiseReduction, FocusBracketing, ExpoBracketing}

    /** Free space is below what a recording needs. */
    public static class StorageLimitException extends Exception {
    }

    public static final class Holder {
        public static CameraController instance;
    }

    /** Callers name the activity and the gallery lookup by each of these names. */
    public final MainActivity activity, mainActivity;
    public final SharedPreferences preferences;
    public final GalleryState gallery = new GalleryState();
    public final GalleryLookup galleryLookup, storageUtils;
    public final LocationSupplier locationSupplier;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SubtitleWriterTask subtitleWriterTask;
    public Timer fileTimer;
    public File videoFile;
    public Uri videoUri;
    public File lastSavedFile;
    public List<String> availableModes = new ArrayList<>();
    /** The open back end, set by CameraConfig; callers name it by each of these names. */
    public app.camera2.CameraController currentLens, controller;
    public CaptureMode captureMode = CaptureMode.Standard;
    public boolean capturing;
    public boolean processing;
    public boolean pendingResume;
    public boolean appSettingsOpened;
    public boolean supportsHdr;
    public boolean supportsLowLight;
    public int recordState;
    public int state;
    /** The camera id of the recording (its frame-rate row's pref is KEY_VIDEO_FPS + this). */
    public int fpsIndex;
    /** Shots the fast burst still takes; -1 goes on until the shutter is pressed again. */
    public int burstLeft;

    public CameraController(MainActivity activity) {
        this.activity = this.mainActivity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.galleryLookup = this.storageUtils = new GalleryLookup(activity, this);
        this.locationSupplier = new LocationSupplier(activity);
        Holder.instance = this;
        app.ui.selector.SelectorTimer.SingletonHolder.INSTANCE.listener = timer.CameraTimer.Holder.INSTANCE.listener = this;
    }

    public boolean isFrontCamera() {
        return activity.cameraConfig != null && activity.cameraConfig.isFrontCamera();
    }

    public void onPhotoFormatChanged() {
        if (activity.cameraConfig != null) activity.cameraConfig.onPhotoFormatChanged();
    }

    public boolean isRecording() {
        return activity.cameraConfig != null && activity.cameraConfig.isRecording();
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean isProcessing() {
        return processing;
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    public boolean isLowLight() {
        return CameraSettings.isLowLightEnabled();
    }

    public boolean isMaxBrightness() {
        return CameraSettings.isMaxBrightness();
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Flash mode by name: "flash_off", "flash_on", "flash_auto" or "flash_torch". */
    public void setFlashMode(String mode, boolean save) {
        app.camera2.CameraController camera = activity.cameraConfig != null ? activity.cameraConfig.camera : null;
        if (camera == null) return;
        switch (mode) {
            case "flash_on":
                camera.setFlashMode(1);
                break;
            case "flash_auto":
                camera.setFlashMode(2);
                break;
            case "flash_torch":
                camera.setFlashMode(3);
                break;
            default:
                camera.setFlashMode(0);
                break;
        }
    }

    /** The lowest frame rate of a high-speed (constrained) capture session. */
    public static final int HIGH_SPEED_FPS = 120;

    /**
     * Whether the open camera records in a high-speed session: the frame rate its frame-rate row chose
     * (KEY_VIDEO_FPS + the camera id) is HIGH_SPEED_FPS or more; "default" is a normal session.
     */
    public boolean isHighSpeed() {
        String fps = CameraSettings.getVideoFps(currentLens == null ? 0 : currentLens.cameraId);
        return fps.matches("\\d+") && Integer.parseInt(fps) >= HIGH_SPEED_FPS;
    }

    public Location getLocation() {
        return CameraSettings.isStorePosition() ? locationSupplier.getLocation() : null;
    }

    // Photos.

    /** Before saving an image made outside the shutter path (a panorama): the gallery state is read anew. */
    public void prepareSave() {
        gallery.reset();
    }

    /**
     * Saves the captured images (JPEG bytes) into the save folder, or the bitmap when one is given.
     * Returns whether every image was written.
     */
    public boolean saveCapture(boolean isRaw, List<byte[]> images, Date date, Bitmap bitmap) {
        boolean png = CameraSettings.getPhotoFormat() == 1;
        // The mirror row: a front camera's picture is saved as its preview shows it, flipped left to right.
        boolean mirror = bitmap == null && isFrontCamera() && CameraSettings.isFrontMirror();
        boolean ok = true;
        for (int i = 0; i < images.size(); i++) {
            String suffix = images.size() > 1 ? "_" + i : "";
            File file = new File(galleryLookup.getSaveDir(), "IMG_" + GalleryLookup.formatTime(date) + suffix + (png ? ".png" : ".jpg"));
            // Shots within one second (a fast burst) get a counter, so none overwrites the last.
            for (int n = 1; file.exists(); n++) file = new File(galleryLookup.getSaveDir(), "IMG_" + GalleryLookup.formatTime(date) + suffix + "_" + n + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap == null && !png && !mirror && app.camera.CameraUtils.isTotalNo()) {
                    out.write(images.get(i));
                } else {
                    // With the watermark on, the stamp (date, time, place) is drawn at the bottom right.
                    Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeByteArray(images.get(i), 0, images.get(i).length);
                    if (mirror) {
                        android.graphics.Matrix flip = new android.graphics.Matrix();
                        flip.setScale(-1, 1);
                        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), flip, false);
                    }
                    image = app.watermark.StampText.drawStamp(image);
                    image.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, CameraSettings.getImageQuality(), out);
                }
            } catch (IOException | RuntimeException e) {
                Log.e("CameraController", "failed to save " + file, e);
                ok = false;
                continue;
            }
            if (!png) writeLocation(file);
            lastSavedFile = file;
            galleryLookup.notifyFileSaved(file, true, false, isRaw);
        }
        return ok;
    }

    private void writeLocation(File file) {
        Location location = getLocation();
        if (location == null) return;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setGpsInfo(location);
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A capture has ended: the gallery button shows the newest item again. */
    public void onCaptureFinished() {
        capturing = false;
        gallery.reset();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateThumbnail();
                activity.checkRateAndResearch();
            }
        });
    }

    public void updateThumbnail(Bitmap bitmap, boolean isVideo) {
        if (activity.binding != null && activity.binding.avatarImage != null) {
            activity.binding.avatarImage.setImageBitmap(bitmap);
        }
    }

    // Videos.

    /** MediaRecorder's own limit of one file (4 GiB, its containers' 32-bit sizes); there it rolls over to the next file. */
    public static final long RECORDER_FILE_LIMIT = 4L << 30;
    /** The free space a recording leaves in the save folder. */
    public static final long STORAGE_RESERVE = 50L * 1024 * 1024;

    /**
     * The app's size limit of the recording about to start, 0 for none. With room in the save folder for
     * a whole file of the recorder's own limit there is none: that limit rolls the recording over to a
     * next file. With less room, or in the chosen video format 3GPP, which never rolls over, the recording
     * stops when it would leave less than STORAGE_RESERVE free (at least 1 byte, so a full storage stops
     * it at once rather than counting as no limit).
     */
    public long getMaxFileSize() {
        long free = new StatFs(galleryLookup.getSaveDir().getAbsolutePath()).getAvailableBytes();
        boolean rollsOver = !"3gp".equals(new app.camera.engine.MediaProfile(CameraSettings.getVideoFormat()).extension);
        if (rollsOver && free >= RECORDER_FILE_LIMIT) return 0;
        return Math.max(free - STORAGE_RESERVE, 1);
    }

    /** Throws when less than STORAGE_RESERVE is free in the save folder. */
    public void checkFreeStorage() throws StorageLimitException {
        StatFs stat = new StatFs(galleryLookup.getSaveDir().getAbsolutePath());
        if (stat.getAvailableBytes() < STORAGE_RESERVE) {
            throw new StorageLimitException();
        }
    }

    /** With the stamp on, a recording gets an .srt beside it: a cue a second with the stamp's date, time and position. */
    public void startSubtitleWriter(SourceType type) {
        if (!app.camera.CameraUtils.isTotalYes()) return;
        subtitleWriterTask = new SubtitleWriterTask(this, app.camera.CameraUtils.getDateFormat(), app.camera.CameraUtils.getTimeFormat(),
                !app.camera.CameraUtils.isGpsNone(), true, app.camera.CameraUtils.getGpsStyle(), app.camera.CameraUtils.getTimeFormat(), type);
        if (fileTimer == null) fileTimer = new Timer();
        fileTimer.schedule(subtitleWriterTask, 0, 1000);
    }

    public void onVideoFileSaved(SourceType type, Uri uri) {
        if (type == SourceType.FILE) {
            galleryLookup.notifyFileSaved(new File(uri.getPath()), false, true, false);
        } else {
            galleryLookup.notifyUriSaved(uri, false, true);
        }
        onCaptureFinished();
    }

    /** The slow shutter's length (SelectorTimer) or the short video's time (CameraTimer) is up: the recording stops. */
    public void onTimerEnd() {
        if (isRecording()) activity.toggleRecording();
    }

    public void onTick() {
        onTimerEnd();
    }

    /**
     * Fast burst (mode 5): after the BurstTimerMode delay (0, 3, 5, 15 or 30 s) takes BurstNum shots
     * (3 to 50, or endless) BurstSpeed apart (none, 0.5, 1, 3, 5 or 10 s), each saved as a photo,
     * through TimerManager's RepeatTask. A press during a burst ends it.
     */
    public void startFastBurst() {
        timer.TimerManager burst = timer.TimerManager.Holder.instance;
        if (burst.timer != null) burst.timer.cancel();
        burst.running = !burst.running;
        if (!burst.running) return;
        burst.delegate = new timer.TimerManager.Delegate();
        burst.delegate.target = this;
        burstLeft = CameraSettings.getBurstCount();
        burst.interval = new long[]{0, 500, 1000, 3000, 5000, 10000}[CameraSettings.getBurstSpeed()];
        burst.timer = new Timer();
        burst.timer.schedule(new timer.RepeatTask(burst), new int[]{0, 3, 5, 15, 30}[CameraSettings.getBurstTimerMode()] * 1000L, Math.max(burst.interval, 100));
    }

    /** One tick of the fast burst: the next shot once the last one is done. */
    @Override
    public void onRepeat() {
        if (activity.cameraConfig.isShutterBusy) return;
        activity.cameraConfig.takePicture();
        if (--burstLeft == 0) startFastBurst();
    }

    public void onVideoRestarted(SourceType type, Uri uri, String path) {
        videoUri = uri;
        videoFile = path != null ? new File(path) : null;
    }
}
