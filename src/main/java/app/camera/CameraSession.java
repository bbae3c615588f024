/*
 * Drives one camera2 CameraDevice, which the constructor opens synchronously on a private
 * HandlerThread; the device, session, capture-result and image callbacks all come through that
 * thread's handler. createCaptureSession builds a session over the preview surface, an optional
 * recorder surface and a JPEG ImageReader, then installs a new repeating request built from
 * previewBuilder. The setters write keys into that builder and resubmit it through set and
 * updatePreview, so they act only once a session exists. takePicture copies the preview's manual
 * values into still requests and queues one per bracket step. onJpeg then sends the queued
 * requests one JPEG at a time and hands the result to the sink. lastResult, refreshed by each
 * preview frame, gives the sensor values chosen by auto exposure.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.billing.CameraSettings;
import app.camera.engine.PictureSink;
import app.camera2.CameraController;
import app.camera2.CameraException;
import camera.gesture.ResultCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The back end over android.hardware.camera2: one CameraDevice, a repeating preview request on the
 * preview texture, an ImageReader for JPEG captures, and a session that also takes the recorder's
 * surface while a video records.
 */
public class CameraSession extends CameraController {
    /** Frame results of an extension session; nothing is needed from them. */
    public static class ExtensionCallback extends CameraExtensionSession.ExtensionCaptureCallback {
    }

    /** The white-balance values by their CONTROL_AWB_MODE number, named as the old API names them; off is manual. */
    public static final List<String> AWB_MODES = Arrays.asList("manual", "auto", "incandescent", "fluorescent", "warm-fluorescent",
            "daylight", "cloudy-daylight", "twilight", "shade");
    /** The scenes by their CONTROL_SCENE_MODE number, named as the old API names them; disabled is auto. */
    public static final List<String> SCENE_MODES = Arrays.asList("auto", "face-priority", "action", "portrait", "landscape", "night",
            "night-portrait", "theatre", "beach", "snow", "sunset", "steadyphoto", "fireworks", "sports", "party", "candlelight", "barcode",
            "high-speed-video", "hdr");

    public final CameraManager manager;
    public final String cameraIdString;
    public final CameraCharacteristics characteristics;
    /**
     * Started in the constructor and quit by closeCamera or a failed open; a thread cannot be
     * started twice, so a closed controller cannot open again.
     */
    public final HandlerThread thread = new HandlerThread("CameraSession");
    public final Handler handler;
    /**
     * Set on the handler thread by onOpened and null after closeCamera; isOpened and
     * postCameraTask check it.
     */
    public CameraDevice device;
    /**
     * Set by onConfigured; createCaptureSession replaces it, and closeCameraSession and
     * closeCamera null it.
     */
    public CameraCaptureSession session;
    /**
     * Recreated from a template by every createCaptureSession, so values written into the previous
     * builder do not carry over; the setters write here and takePicture copies from it.
     */
    public CaptureRequest.Builder previewBuilder;
    public SurfaceTexture previewTexture;
    public Surface previewSurface;
    public ImageReader imageReader;
    public PictureSink pictureSink;
    /**
     * Both sizes take effect at the next createCaptureSession: the preview's buffer size and the
     * ImageReader's size.
     */
    public Size previewSize = new Size(1280, 720);
    public Size pictureSize = new Size(1920, 1080);
    public BurstType burstType = BurstType.BURSTTYPE_NONE;
    /** AEB's EV steps and AFB's lens distances (CameraConfig fills them per shot); the stills still to take of a series, and the JPEGs it has so far. */
    public final List<Integer> burstExposures = new ArrayList<>();
    public final List<Float> burstDistances = new ArrayList<>();
    /**
     * Still requests not yet submitted, in order; onJpeg submits the next one as each JPEG
     * arrives.
     */
    public final List<CaptureRequest> pendingRequests = new ArrayList<>();
    /**
     * JPEG bytes of the current shot or series; takePicture clears them at the start of each shot.
     */
    public final List<byte[]> pendingImages = new ArrayList<>();
    public StateListener stateListener;
    public boolean previewing;
    /**
     * Mirrors the last setAeLock value, which isAeLocked returns instead of reading the camera.
     */
    public boolean aeLocked;
    /**
     * Put into each still request as a byte, so it is meant to stay within 0..100.
     */
    public int jpegQuality = 90;
    public int displayRotation;
    /**
     * Kept as a ratio, which getZoom turns into a 0.1-step index: 2.5 gives 15.
     */
    public float zoomRatio = 1f;
    /**
     * Stored even when no request exists, and returned by getExposureTime.
     */
    public long exposureTime;
    /** The preview's last frame result: the ISO and exposure time auto exposure runs at. */
    public volatile TotalCaptureResult lastResult;
    /**
     * Installed on the repeating preview request and the AF trigger captures, so lastResult
     * follows each completed frame; it is written on the handler thread, hence the volatile field.
     */
    public final CameraCaptureSession.CaptureCallback resultCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
            lastResult = result;
        }
    };

    @SuppressLint("MissingPermission")
    public CameraSession(Context context, int cameraId) throws CameraException {
        super(cameraId);
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The thread must be running before openCamera, because the open callbacks arrive through
        // its handler.
        thread.start();
        handler = new Handler(thread.getLooper());
        try {
            String[] ids = manager.getCameraIdList();
            // cameraId is a position in getCameraIdList, not the camera's own string id.
            if (cameraId >= ids.length) throw new CameraException("no camera " + cameraId);
            cameraIdString = ids[cameraId];
            characteristics = manager.getCameraCharacteristics(cameraIdString);
            // The latch turns the asynchronous open into a blocking one; each of the three
            // callbacks releases it.
            final CountDownLatch opened = new CountDownLatch(1);
            manager.openCamera(cameraIdString, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    device = camera;
                    opened.countDown();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // On disconnect or error, device stays null, and the check after the wait
                    // turns that into a CameraException.
                    camera.close();
                    opened.countDown();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    opened.countDown();
                }
            }, handler);
            // Waits at most two seconds; if the open has not finished by then, device is still
            // null and the constructor fails.
            opened.await(2, TimeUnit.SECONDS);
        } catch (CameraAccessException | InterruptedException | RuntimeException e) {
            // The thread is stopped on failure, so a controller that never opened leaves no thread
            // running.
            thread.quitSafely();
            throw new CameraException("failed to open camera " + cameraId);
        }
        if (device == null) {
            thread.quitSafely();
            throw new CameraException("failed to open camera " + cameraId);
        }
    }

    /** Whether the camera at this place of the Camera2 list offers manual sensor control (ISO, exposure time, lens distance). */
    public static boolean hasManualSensor(Context context, int cameraId) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // An index past the end of the list gives null capabilities, and so false.
            int[] capabilities = cameraId < ids.length ? manager.getCameraCharacteristics(ids[cameraId]).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) : null;
            for (int i = 0; capabilities != null && i < capabilities.length; i++) {
                if (capabilities[i] == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) return true;
            }
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A characteristic the camera does not report comes back null and the fallback is used
     * instead; a missing maximum digital zoom, for example, counts as 1.
     */
    private <T> T get(CameraCharacteristics.Key<T> key, T fallback) {
        T value = characteristics.get(key);
        return value != null ? value : fallback;
    }

    /** (Re)creates the session on the preview surface, the JPEG reader and the recorder's surface if given. */
    public void createCaptureSession(Surface videoSurface, boolean highSpeed) throws CameraException {
        if (device == null) throw new CameraException("camera closed");
        if (session != null) {
            // A device runs one session at a time, so the old one is closed before the new one is
            // built.
            session.close();
            session = null;
        }
        if (previewTexture != null) {
            // The buffer size must be set before a Surface is made from the texture, so that the
            // preview comes out at previewSize; the old Surface is released first.
            previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            if (previewSurface != null) previewSurface.release();
            previewSurface = new Surface(previewTexture);
        }
        // A reader is kept only if it already matches pictureSize; a size change recreates it.
        if (imageReader != null && (imageReader.getWidth() != pictureSize.getWidth() || imageReader.getHeight() != pictureSize.getHeight())) {
            imageReader.close();
            imageReader = null;
        }
        if (imageReader == null) {
            // Holds up to two images; onJpeg closes each one right after copying, so the reader
            // does not run out.
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    onJpeg(reader);
                }
            }, handler);
        }
        final List<Surface> surfaces = new ArrayList<>();
        try {
            // Recording uses the record template, otherwise the preview one.
            previewBuilder = device.createCaptureRequest(videoSurface != null ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            if (previewSurface != null) {
                surfaces.add(previewSurface);
                previewBuilder.addTarget(previewSurface);
            }
            if (videoSurface != null) {
                surfaces.add(videoSurface);
                previewBuilder.addTarget(videoSurface);
            }
            // The JPEG surface joins the session but not the repeating request, so only still
            // captures fill it.
            surfaces.add(imageReader.getSurface());
            final CountDownLatch configured = new CountDownLatch(1);
            // onConfigured stores the session on the handler thread; a failure only releases the
            // latch and leaves session null.
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession s) {
                    session = s;
                    configured.countDown();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession s) {
                    configured.countDown();
                }
            }, handler);
            // Waits up to two seconds; a session still missing after that is reported as not
            // configured.
            configured.await(2, TimeUnit.SECONDS);
        } catch (CameraAccessException | InterruptedException | RuntimeException e) {
            throw new CameraException("failed to create the capture session");
        }
        if (session == null) throw new CameraException("capture session not configured");
        // session is now set, so startPreview submits the repeating request instead of coming back
        // here.
        startPreview();
    }

    public void applyPreviewRequest(CaptureRequest request) throws CameraAccessException {
        // The repeating request carries resultCallback so lastResult stays current; without a
        // session nothing is sent.
        if (session != null) session.setRepeatingRequest(request, resultCallback, handler);
    }

    /** Builds the capture session again on the open camera; highSpeed asks for a high-speed one. */
    public void refreshSession(boolean highSpeed) {
        try {
            // On failure the preview is marked stopped, so isPreviewing and the listener show it.
            createCaptureSession(null, highSpeed);
        } catch (CameraException e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    private void updatePreview() {
        // Before the first session there is nothing to send; values already in the builder go out
        // with the next update.
        if (previewBuilder == null || session == null) return;
        try {
            applyPreviewRequest(previewBuilder.build());
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private <T> void set(CaptureRequest.Key<T> key, T value) {
        // Without a builder the value is dropped; with one it is written and the repeating request
        // is resubmitted at once, one resubmission per call.
        if (previewBuilder != null) {
            previewBuilder.set(key, value);
            updatePreview();
        }
    }

    /** Takes a JPEG; the bytes go to sink when the reader has them. */
    public void takePicture(PictureSink sink) throws CameraException {
        if (session == null) throw new CameraException("no capture session");
        // Held until onJpeg delivers the last image of the shot.
        pictureSink = sink;
        try {
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            // The photo takes what the preview runs: the pro dials' exposure, focus and white balance, and the zoom.
            for (CaptureRequest.Key<?> key : Arrays.asList(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.SENSOR_SENSITIVITY,
                    CaptureRequest.SENSOR_EXPOSURE_TIME, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.LENS_FOCUS_DISTANCE, CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.COLOR_CORRECTION_MODE,
                    CaptureRequest.COLOR_CORRECTION_GAINS, CaptureRequest.SCALER_CROP_REGION, CaptureRequest.JPEG_GPS_LOCATION)) copyPreviewValue(builder, key);
            builder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
            builder.set(CaptureRequest.JPEG_ORIENTATION, getOutputOrientation(displayRotation));
            // A new shot starts from empty lists, dropping anything left from an earlier one.
            pendingImages.clear();
            pendingRequests.clear();
            // AEB: one still per EV step in CameraConfig's order, each taken when the last one's JPEG is in (onJpeg). With AE off
            // (manual ISO/S) the camera ignores the compensation: the step's EV from the preview's scales the exposure time instead.
            Long time = builder.get(CaptureRequest.SENSOR_EXPOSURE_TIME);
            // Bracket steps are turned into exposure times only when AE is off and the preview
            // carries a manual time.
            boolean manual = time != null && aeOff(builder);
            // A camera without a compensation step gives 0, which makes every factor 2^0 = 1 and
            // leaves the time unchanged.
            float evStep = get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, android.util.Rational.ZERO).floatValue();
            for (int ev : burstExposures) {
                builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, ev);
                // Worked case: preview time 10 ms, preview compensation 0, step 1/3 EV. ev = 3
                // gives 2^(3 × 1/3) = 2, so 20 ms, and ev = -3 gives 5 ms; each is clamped to the
                // sensor's time range.
                if (manual) builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE,
                        new Range<>(0L, Long.MAX_VALUE)).clamp(Math.round(time * Math.pow(2, (ev - getExposureCompensation()) * evStep))));
                // build() takes a snapshot, so later changes to the builder do not alter requests
                // already queued.
                pendingRequests.add(builder.build());
            }
            // AFB: one still per lens distance, from the source to the target.
            for (float distance : burstDistances) {
                // Focus bracketing needs manual focus, so AF is switched off for these stills; the
                // builder still holds the last exposure-bracket values, if there were any.
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
                pendingRequests.add(builder.build());
            }
            // With both bracket lists empty this is a single plain still.
            if (pendingRequests.isEmpty()) pendingRequests.add(builder.build());
            // Only the first request is sent now; onJpeg sends each of the rest as the previous
            // JPEG arrives.
            session.capture(pendingRequests.remove(0), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            // With the sink cleared, an image that arrives later is only kept, not reported.
            pictureSink = null;
            throw new CameraException("capture failed");
        }
    }

    private <T> void copyPreviewValue(CaptureRequest.Builder builder, CaptureRequest.Key<T> key) {
        // Keys the preview never set keep the still template's defaults.
        T value = previewBuilder != null ? previewBuilder.get(key) : null;
        if (value != null) builder.set(key, value);
    }

    private void onJpeg(ImageReader reader) {
        // Runs on the handler thread; a null image means nothing new is ready.
        Image image = reader.acquireNextImage();
        if (image == null) return;
        // A JPEG image has one plane holding the encoded bytes; they are copied out so the image
        // can be closed and its reader slot freed.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        // Read once, so delivery uses the sink that was active when this image came in.
        PictureSink sink = pictureSink;
        pendingImages.add(bytes);
        // While requests remain, the next one is submitted and this image is only kept; a failed
        // submit falls through and delivers what has arrived so far.
        if (sink != null && !pendingRequests.isEmpty()) {
            try {
                session.capture(pendingRequests.remove(0), null, handler);
                return;
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Cleared before the callbacks, so a sink that starts a new capture from onCompleted keeps
        // the sink that capture set.
        pictureSink = null;
        if (sink != null) {
            // Several images go out as a copied list, since pendingImages is reused by the next
            // shot, and a single image goes out alone; onCompleted follows either way.
            if (pendingImages.size() > 1) sink.onBurstPicturesTaken(new ArrayList<>(pendingImages));
            else sink.onPictureTaken(bytes);
            sink.onCompleted();
        }
    }

    @Override
    public void openCamera() {
    }

    @Override
    public void stopPreview() {
        // stopRepeating halts frames but keeps the session, so startPreview can resume without
        // rebuilding it.
        if (session != null) {
            try {
                session.stopRepeating();
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        // The flag and the listener are updated even when there is no session.
        previewing = false;
        if (stateListener != null) stateListener.onStateChanged(false);
    }

    @Override
    public void closeCamera() {
        // The session closes first, then the device and the reader, and last the thread that
        // delivered their callbacks.
        if (session != null) session.close();
        session = null;
        if (device != null) device.close();
        device = null;
        if (imageReader != null) imageReader.close();
        imageReader = null;
        thread.quitSafely();
    }

    @Override
    public void setFlipped(boolean z, boolean z2) {
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) throws CameraException {
        // Only stored; it takes effect at the next createCaptureSession.
        previewTexture = surfaceTexture;
    }

    @Override
    public void startPreview() throws CameraException {
        // Without a session the call builds one, and createCaptureSession ends by calling back
        // here with the session in place.
        if (session == null) {
            createCaptureSession(null, false);
            return;
        }
        updatePreview();
        previewing = true;
        if (stateListener != null) stateListener.onStateChanged(true);
    }

    @Override
    public PreviewSize getPreviewSize() {
        return new PreviewSize(previewSize.getWidth(), previewSize.getHeight());
    }

    @Override
    public void setPreviewSize(int x, int y) {
        // Only stored; like the picture size, it applies when the session is next built.
        previewSize = new Size(x, y);
    }

    @Override
    public void setPictureSize(int x, int y) {
        pictureSize = new Size(x, y);
    }

    @Override
    public void setThumbnailSize(int x, int y) {
    }

    private static ArrayList<PreviewSize> sizes(Size[] list) {
        ArrayList<PreviewSize> result = new ArrayList<>();
        if (list != null) {
            for (Size size : list) result.add(new PreviewSize(size.getWidth(), size.getHeight()));
        }
        return result;
    }

    @Override
    public CameraParams getCameraParams() throws CameraException {
        CameraParams params = new CameraParams();
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            // Preview sizes are the outputs a SurfaceTexture can take, picture sizes the JPEG
            // outputs, and video sizes the outputs a MediaRecorder can take.
            params.supportedPreviewSizes = sizes(map.getOutputSizes(SurfaceTexture.class));
            params.supportedPictureSizes = sizes(map.getOutputSizes(ImageFormat.JPEG));
            params.supportedVideoSizes = sizes(map.getOutputSizes(MediaRecorder.class));
        } else {
            params.supportedPreviewSizes = new ArrayList<>();
            params.supportedPictureSizes = new ArrayList<>();
            params.supportedVideoSizes = new ArrayList<>();
        }
        // A camera without compensation gets the range 0..0.
        Range<Integer> ev = get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(0, 0));
        params.minExposure = ev.getLower();
        params.maxExposure = ev.getUpper();
        android.util.Rational step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        params.exposureStep = step != null ? step.floatValue() : 0f;
        // The nearest focus in dioptres: the focus wheel's and the AFB dials' range.
        params.minFocusDistance = params.maxFocusDistance = get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 0f);
        params.flashSupported = get(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        params.maxFocusAreas = get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0);
        params.meteringSupported = get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 0) > 0;
        params.sensorOrientation = getSensorOrientation();
        params.jpegQuality = jpegQuality;
        float maxZoom = get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f);
        params.zoomRatios = new ArrayList<>();
        // Ratios go from 100 in steps of 10 up to the maximum digital zoom. A maximum of 4 gives
        // 100, 110, ... 400, 31 entries, so maxZoom is index 30, the same number getMaxZoom
        // computes.
        for (int ratio = 100; ratio <= maxZoom * 100; ratio += 10) params.zoomRatios.add(ratio);
        params.maxZoom = params.zoomRatios.size() - 1;
        params.zoomRatioCount = params.zoomRatios.size();
        params.isoSupported = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null;
        params.supportedWhiteBalanceModes = new ArrayList<>();
        // Each AWB mode number indexes AWB_MODES, so mode 0 (off) appears as "manual".
        for (int mode : get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[0])) params.supportedWhiteBalanceModes.add(AWB_MODES.get(mode));
        params.supportedSceneModes = new ArrayList<>(Arrays.asList("auto"));
        // The list starts with auto; mode 0 (disabled) is skipped because auto already stands for
        // it, and mode 18, for example, adds "hdr".
        for (int mode : get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[0])) if (mode > 0) params.supportedSceneModes.add(SCENE_MODES.get(mode));
        params.locationSupported = true;
        return params;
    }

    @Override
    public void resetParameters() {
    }

    @Override
    public void setJpegQuality(int y) {
        // Only stored; takePicture reads it for each still.
        jpegQuality = y;
    }

    @Override
    public int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    public int getSensorOrientation() {
        return get(CameraCharacteristics.SENSOR_ORIENTATION, 0);
    }

    @Override
    public void setAutoFocus(boolean value) {
        // Autofocus off sets AF_MODE_OFF, where setFocusDistance controls the lens.
        setAfMode(value ? CaptureRequest.CONTROL_AF_MODE_AUTO : CaptureRequest.CONTROL_AF_MODE_OFF);
    }

    @Override
    public void setContinuousAutoFocus(boolean value) {
        // Turning continuous focus off falls back to single-shot auto.
        setAfMode(value ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_AUTO);
    }

    @Override
    public int getZoom() {
        // Turns the ratio into a 0.1-step index that matches getCameraParams' list: 1.0 is 0 and
        // 2.5 is 15.
        return Math.round((zoomRatio - 1f) * 10);
    }

    @Override
    public void setZoomRatio(float value) {
        // Stored before the crop is built, so getZoom reports the requested ratio even on a camera
        // without an active-array size.
        zoomRatio = value;
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) return;
        // The crop is the active array shrunk by the ratio and centred: a 4000x3000 array at 2.0
        // gives 2000x1500 starting at (1000, 750).
        int w = Math.round(active.width() / value), h = Math.round(active.height() / value);
        int left = (active.width() - w) / 2, top = (active.height() - h) / 2;
        set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
    }

    @Override
    public String getFlashMode() {
        Integer mode = previewBuilder != null ? previewBuilder.get(CaptureRequest.FLASH_MODE) : null;
        // Only torch is read back; flash-on and auto live in the AE mode and come back as off.
        return mode != null && mode == CaptureRequest.FLASH_MODE_TORCH ? "flash_torch" : "flash_off";
    }

    /** 0 off, 1 on, 2 auto, 3 torch. */
    @Override
    public void setFlashMode(int x) {
        if (previewBuilder == null) return;
        // In camera2, flash on and auto are AE modes, so this rewrites CONTROL_AE_MODE to an
        // auto-exposure mode, which also ends a manual ISO set through setIso; codes 0 and 3 use
        // plain AE on.
        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, x == 1 ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                : x == 2 ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
        set(CaptureRequest.FLASH_MODE, x == 3 ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
    }

    @Override
    public String getFocusMode() {
        // A fixed answer: the focus mode is not read back from the request.
        return "focus_mode_auto";
    }

    @Override
    public ChoiceOptions findFocusMode(String mode) {
        return null;
    }

    @Override
    public String getSceneMode() {
        return "auto";
    }

    @Override
    public void setSceneMode(String value) {
        // Unknown names give -1 and are raised to DISABLED (0), as "auto" is; any other listed
        // name uses scene mode, so "hdr" becomes 18.
        int mode = Math.max(SCENE_MODES.indexOf(value), CaptureRequest.CONTROL_SCENE_MODE_DISABLED);
        if (previewBuilder != null) previewBuilder.set(CaptureRequest.CONTROL_MODE, mode > 0 ? CaptureRequest.CONTROL_MODE_USE_SCENE_MODE : CaptureRequest.CONTROL_MODE_AUTO);
        set(CaptureRequest.CONTROL_SCENE_MODE, mode);
    }

    /**
     * The code is camera2's CONTROL_AF_MODE number, written unchecked.
     */
    @Override
    public void setAfMode(int x) {
        set(CaptureRequest.CONTROL_AF_MODE, x);
    }

    /**
     * In dioptres and used while AF is off; 0 focuses at infinity.
     */
    @Override
    public void setFocusDistance(float value) {
        set(CaptureRequest.LENS_FOCUS_DISTANCE, value);
    }

    @Override
    public long getExposureTime() {
        return exposureTime;
    }

    @Override
    public boolean setExposureTime(long value) {
        exposureTime = value;
        // The value is kept even without a builder, but the call returns false because nothing
        // reached the camera.
        if (previewBuilder == null) return false;
        // ISO "auto" (pro's Auto button and EV dial) gives the exposure back to the camera's auto exposure.
        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, "auto".equals(CameraSettings.getIso()) ? CaptureRequest.CONTROL_AE_MODE_ON : CaptureRequest.CONTROL_AE_MODE_OFF);
        set(CaptureRequest.SENSOR_EXPOSURE_TIME, value);
        return true;
    }

    @Override
    public int getMinExposure() {
        return get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(0, 0)).getLower();
    }

    @Override
    public int getMaxExposure() {
        return get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(0, 0)).getUpper();
    }

    @Override
    public int getExposureCompensation() {
        // Read back from the request; it is 0 before any session or compensation is set.
        Integer value = previewBuilder != null ? previewBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) : null;
        return value != null ? value : 0;
    }

    @Override
    public void setExposureCompensation(int value) {
        set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
    }

    @Override
    public void setAutoWhiteBalanceLock(boolean value) {
        set(CaptureRequest.CONTROL_AWB_LOCK, value);
    }

    /**
     * Unknown names and "manual" (index 0) are both raised to auto (1); a manual balance goes
     * through setWhiteBalanceTemperature.
     */
    @Override
    public void setWhiteBalanceMode(String mode) {
        set(CaptureRequest.CONTROL_AWB_MODE, Math.max(AWB_MODES.indexOf(mode), CaptureRequest.CONTROL_AWB_MODE_AUTO));
    }

    /** The temperature becomes channel gains around 6500 K: a lower value raises blue, a higher one red. */
    @Override
    public boolean setWhiteBalanceTemperature(int temperature) {
        // Temperatures of zero or below are refused, which keeps the divisions below defined.
        if (previewBuilder == null || temperature <= 0) return false;
        float red = temperature / 6500f;
        float blue = 6500f / temperature;
        // Scaling by the inverse of the smallest gain keeps every gain at 1 or above: 3250 K gives
        // red 0.5 and blue 2, scaled by 2 to gains 1, 2, 2, 4, and 6500 K gives 1 for all four.
        float scale = 1f / Math.min(1f, Math.min(red, blue));
        // AWB off and a transform-matrix correction are both needed for the camera to use these
        // gains.
        previewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF);
        previewBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
        set(CaptureRequest.COLOR_CORRECTION_GAINS, new RggbChannelVector(red * scale, scale, scale, blue * scale));
        return true;
    }

    @Override
    public void cancelFocus() {
        cancelAutoFocus();
    }

    @Override
    public void postCameraTask(Runnable action) throws CameraException {
        if (device == null) throw new CameraException("camera closed");
        // Unlike the old API's controller, the action runs later on the camera thread, not before
        // this returns.
        handler.post(action);
    }

    @Override
    public void setVideoStabilization(boolean z) {
        set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, z ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON
                : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }

    @Override
    public int getMaxZoom() {
        // The same 0.1-step index as getZoom: a maximum digital zoom of 4 gives 30.
        return Math.round((get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f) - 1f) * 10);
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public void setSmoothZoom(boolean smoothZoom) {
    }

    @Override
    public void startAutoFocus() {
        triggerAf(CaptureRequest.CONTROL_AF_TRIGGER_START);
    }

    @Override
    public void cancelAutoFocus() {
        triggerAf(CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
    }

    private void triggerAf(int trigger) {
        if (previewBuilder == null || session == null) return;
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, trigger);
        try {
            // The trigger goes out as a single capture, not in the repeating request.
            session.capture(previewBuilder.build(), resultCallback, handler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        // Reset to idle in the builder so the next repeating request does not start or cancel the
        // scan again.
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
    }

    @Override
    public void capturePhoto() throws CameraException {
        if (session == null) throw new CameraException("no capture session");
    }

    @Override
    public void setCaptureParams(CaptureParameter param) {
    }

    @Override
    public void setEvBias(float value) {
    }

    @Override
    public void setAeLock(boolean value) {
        aeLocked = value;
        set(CaptureRequest.CONTROL_AE_LOCK, value);
    }

    @Override
    public void setFeature(Feature value) {
    }

    @Override
    public void setColorEffect(String value) {
    }

    @Override
    public void setLocation(Location value) {
        // Only written into the builder, without resubmitting the preview; takePicture copies it
        // into each still.
        if (previewBuilder != null) previewBuilder.set(CaptureRequest.JPEG_GPS_LOCATION, value);
    }

    @Override
    public void setFaceDetection(boolean value) {
    }

    @Override
    public void startBurstCapture(Marker value, DoneCallback ondone) {
        // ondone runs immediately, without any capture.
        ondone.onDone();
    }

    @Override
    public boolean isBurstSupported() {
        return false;
    }

    @Override
    public void cancelBurst() {
    }

    @Override
    public BurstType getBurstType() {
        return burstType;
    }

    @Override
    public void setBurstType(BurstType type) {
        burstType = type;
    }

    /**
     * Pro mode's manual/auto exposure switch: (true, iso) runs the preview at that ISO with AE off, as the ISO dial does;
     * (false, 0) does nothing here, the switch to auto's setExposureTime (ISO "auto") turns AE back on.
     */
    @Override
    public void setMeteringMode(boolean spot, int tap) {
        if (spot) setIso(tap);
    }

    @Override
    public boolean setMeteringAreas(List<MeteringArea> areaList) {
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null || previewBuilder == null) return false;
        MeteringRectangle[] regions = new MeteringRectangle[areaList.size()];
        // Worked case on a 4000x3000 array: the area (-100, -100, 100, 100) maps to (1800, 1350,
        // 2200, 1650).
        for (int i = 0; i < regions.length; i++) {
            Rect r = areaList.get(i).area;
            // Areas come in -1000..1000 and go to the sensor's active array.
            int left = (r.left + 1000) * active.width() / 2000, top = (r.top + 1000) * active.height() / 2000;
            int right = (r.right + 1000) * active.width() / 2000, bottom = (r.bottom + 1000) * active.height() / 2000;
            regions[i] = new MeteringRectangle(new Rect(left, top, right, bottom), areaList.get(i).weight);
        }
        // The same rectangles serve AF and AE wherever each has regions; the return value says
        // whether focus regions were set.
        boolean focus = get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0) > 0;
        if (focus) previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
        if (get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 0) > 0) previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
        // One resubmission covers both region keys.
        updatePreview();
        return focus;
    }

    @Override
    public void setExposureLock(boolean value, int tap) {
        // tap is not used here.
        setAeLock(value);
    }

    @Override
    public boolean isAeLocked() {
        return aeLocked;
    }

    @Override
    public boolean setIso(int iso) {
        if (previewBuilder == null) return false;
        // Manual ISO needs AE off; the exposure time then comes from the request's
        // SENSOR_EXPOSURE_TIME, which setExposureTime writes.
        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        set(CaptureRequest.SENSOR_SENSITIVITY, iso);
        return true;
    }

    @Override
    public boolean isIsoSupported(int iso) {
        Range<Integer> range = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        // A camera that reports no sensitivity range supports no ISO here.
        return range != null && range.contains(iso);
    }

    @Override
    public boolean setSaturation(float value) {
        return false;
    }

    @Override
    public boolean setSharpness(int value) {
        return false;
    }

    @Override
    public void setContrast(int contrast) {
    }

    @Override
    public ToneMapProfile getToneMapProfile() {
        return ToneMapProfile.TONEMAPPROFILE_OFF;
    }

    @Override
    public void setToneMapProfile(ToneMapProfile profile, float log, float gamma) {
    }

    @Override
    public void setDisplayRotation(int rotation) {
        // Only stored; takePicture turns it into the JPEG orientation.
        displayRotation = rotation;
    }

    @Override
    public void setGpsAltitude(double altitude) {
    }

    /**
     * What the sensor runs at (null before the first frame): the preview's manual value while AE is off, else its last
     * frame's. Pro's switch to manual exposure (ProModeLayout.switchExposureToManual) stores them: it asks isHdrSupported
     * and getMaxFocusAreas for the ISO, isMeteringSupported and getPreviewTimestamp for the exposure time.
     */
    private <T> T sensorValue(CaptureRequest.Key<T> manual, CaptureResult.Key<T> auto) {
        // With AE off the sensor runs at what the request asks for, so that value is returned
        // directly.
        if (previewBuilder != null && aeOff(previewBuilder)) {
            return previewBuilder.get(manual);
        }
        // Read once, because the handler thread can replace the field at any time.
        TotalCaptureResult result = lastResult;
        return result != null ? result.get(auto) : null;
    }

    /** Auto exposure is off in the request: Pro's manual ISO/S. */
    private static boolean aeOff(CaptureRequest.Builder builder) {
        // Integer.equals copes with a missing key, which counts as AE on.
        return Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF).equals(builder.get(CaptureRequest.CONTROL_AE_MODE));
    }

    @Override
    public boolean isHdrSupported() {
        return sensorValue(CaptureRequest.SENSOR_SENSITIVITY, CaptureResult.SENSOR_SENSITIVITY) != null;
    }

    @Override
    public int getMaxFocusAreas() {
        return sensorValue(CaptureRequest.SENSOR_SENSITIVITY, CaptureResult.SENSOR_SENSITIVITY);
    }

    @Override
    public boolean isMeteringSupported() {
        return sensorValue(CaptureRequest.SENSOR_EXPOSURE_TIME, CaptureResult.SENSOR_EXPOSURE_TIME) != null;
    }

    @Override
    public long getPreviewTimestamp() {
        return sensorValue(CaptureRequest.SENSOR_EXPOSURE_TIME, CaptureResult.SENSOR_EXPOSURE_TIME);
    }

    @Override
    public void setHdr(boolean value) {
        setSceneMode(value ? "hdr" : "auto");
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void cancelTimer() {
    }

    @Override
    public boolean isTorchSupported() {
        // Torch is treated as available whenever a flash unit is.
        return isFlashSupported();
    }

    @Override
    public boolean isFlashSupported() {
        return get(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
    }

    @Override
    public boolean isFacingFront() {
        // A camera that reports no facing counts as back-facing.
        return get(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK) == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public ChoiceOptions findVideoStabilization(String mode) {
        return null;
    }

    @Override
    public ChoiceOptions findSceneMode(String mode) {
        return null;
    }

    @Override
    public ChoiceOptions findAntiBanding(String mode) {
        return null;
    }

    @Override
    public ChoiceOptions findFlashMode(String mode) {
        // Offered only with a flash unit, from a fixed list with off as the fallback.
        return isFlashSupported() ? pickOption(Arrays.asList("flash_off", "flash_auto", "flash_on", "flash_torch"), mode, "flash_off") : null;
    }

    @Override
    public ChoiceOptions findEffectMode(String mode) {
        return null;
    }

    @Override
    public ChoiceOptions findColorEffect(String mode) {
        return null;
    }

    @Override
    public boolean isVideoStabilizationSupported() {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        // A single listed mode counts as no stabilization choice.
        return modes != null && modes.length > 1;
    }

    @Override
    public void closeCameraSession() {
        // The device stays open; the next startPreview builds a new session.
        if (session != null) session.close();
        session = null;
    }

    @Override
    public void releaseResources() {
        closeCamera();
    }

    @Override
    public List<int[]> getSupportedFpsRanges() {
        List<int[]> result = new ArrayList<>();
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            // Camera2 reports frames per second, and multiplying by 1000 matches the old API's
            // units, so 30 becomes 30000.
            for (Range<Integer> range : ranges) result.add(new int[]{range.getLower() * 1000, range.getUpper() * 1000});
        }
        return result;
    }

    @Override
    public boolean isOpened() {
        return device != null;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    /** The recorder records from a surface: the session is rebuilt with it. */
    @Override
    public void startVideoRecording(MediaRecorder recorder, boolean highSpeed, int width, int height, int fps,
                                    ResultCallback<Exception> onError) throws CameraException {
        // MediaRecorder gives out its surface after prepare; the rebuilt session uses the record
        // template and records from it.
        createCaptureSession(recorder.getSurface(), highSpeed);
    }

    @Override
    public void stopVideoRecording(MediaRecorder recorder) {
        try {
            // Rebuilding without the recorder's surface returns to the plain preview; if that
            // fails, the preview is marked stopped.
            createCaptureSession(null, false);
        } catch (CameraException e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    @Override
    public void setStateListener(StateListener listener, boolean ignoreReentry) {
        stateListener = listener;
    }
}
