/*
 * Defines an abstract camera control API plus the value types it trades in. These include preview
 * sizes with sorted fps ranges, bulk camera parameters, metering areas, crop info and option
 * choices. Concrete subclasses implement most operations. The base supplies option picking, output
 * orientation, and defaults that report 0, false or do nothing for optional features.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.media.MediaRecorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import camera.gesture.ResultCallback;

/**
 * cameraId is fixed at construction; every other piece of state belongs to subclasses.
 */
public abstract class CameraController {


    /**
     * running tells the listener whether the camera is now running or has stopped.
     */
    public interface StateListener {
        void onStateChanged(boolean running);
    }
    public interface Feature {
    }
    public interface Marker {
    }
    public interface DoneCallback {
        void onDone();
    }

    /**
     * activeArea is kept as the caller's Rect; cropRegion starts as an empty Rect that callers
     * fill in place.
     */
    public static class CropInfo{
        public final int orientation;
        public final Rect activeArea;
        public final Rect cropRegion = new Rect();
        public CropInfo(int orientation, Rect arrayRect) {
            this.orientation = orientation;
            this.activeArea = arrayRect;
        }
    }

    public interface CaptureParameter {
    }
    public enum BurstType {
        BURSTTYPE_NONE,
        BURSTTYPE_EXPO,
        BURSTTYPE_FOCUS,
        BURSTTYPE_NORMAL,
        BURSTTYPE_CONTINUOUS
    }

    /**
     * Every area built here carries weight 1000.
     */
    public static class MeteringArea {
        public final Rect area;
        public final int weight;


        public MeteringArea(Rect area) {
            this.area = area;
            this.weight = 1000;
        }
    }
    public enum ToneMapProfile {
        TONEMAPPROFILE_OFF,
        TONEMAPPROFILE_REC709,
        TONEMAPPROFILE_SRGB,
        TONEMAPPROFILE_LOG,
        TONEMAPPROFILE_GAMMA,
        TONEMAPPROFILE_JTVIDEO,
        TONEMAPPROFILE_JTLOG,
        TONEMAPPROFILE_JTLOG2
    }


    /**
     * Pairs the full option list with the entry chosen from it.
     */
    public static class ChoiceOptions {
        public final List<String> options;
        public final String selected;


        public ChoiceOptions(List<String> options, String selected) {
            this.options = options;
            this.selected = selected;
        }
    }
    /**
     * Sorts largest area first: 1920x1080 (2073600) against 1280x720 (921600) gives a negative
     * result, so the larger size comes first.
     */
    public static class SizeAreaComparator implements Comparator<PreviewSize>, Serializable {

        @Override
        public int compare(PreviewSize a, PreviewSize b) {
            return (b.width * b.height - a.width * a.height);
        }
    }
    /**
     * Ascending by lower bound, then by upper bound: [15,30] sorts before [30,30], and [24,24]
     * before [24,30].
     */
    public static class RangeComparator implements Comparator<int[]>, Serializable {

        @Override
        public int compare(int[] v1, int[] v2) {
            return (v1[0] == v2[0]) ? (v1[1] - v2[1]) : (v1[0] - v2[0]);
        }
    }
    /**
     * Equality and hashing use only width and height, so two sizes with different fps ranges or
     * highSpeed flags count as equal.
     */
    public static class PreviewSize {
        public final int width;
        public final int height;
        public boolean active;
        public ArrayList excludedValues;
        public final List<int[]> fpsRanges;
        public final boolean highSpeed;


        /**
         * Bounds are inclusive: 30 fits [15,30] and [30,60], and with no ranges nothing fits.
         */
        public boolean containsFps(double aFps) {
            for (int[] ranges : fpsRanges) {
                if (ranges[0] <= aFps && aFps <= ranges[1])
                    return true;
            }
            return false;
        }
        public PreviewSize(int width, int height, List<int[]> fpsRanges, boolean highSpeed) {
            this.width = width;
            this.height = height;
            this.active = true;
            this.fpsRanges = fpsRanges;
            this.highSpeed = highSpeed;

            // Sorts the caller's list in place, so the list passed in is reordered too.
            Collections.sort(fpsRanges, new RangeComparator());
        }

        public PreviewSize(int width, int height) {
            // With an empty fps list, containsFps is false for every rate.
            this(width, height, new ArrayList<int[]>(), false);
        }
        public boolean isAllowed(boolean checkEnabled, boolean checkExcluded, int flag) {
            // checkEnabled requires active; checkExcluded requires flag to be present in
            // excludedValues, and a null list fails that check. For example, isAllowed(false,
            // true, 5) with excludedValues null returns false.
            return ((!checkEnabled || active) && (!checkExcluded || (excludedValues != null && excludedValues.contains(flag))));
        }
        @Override
        public boolean equals(Object o) {
            if( !(o instanceof PreviewSize) )
                return false;
            PreviewSize other = (PreviewSize) o;
            return (width == other.width) && (height == other.height);
        }


        @Override
        public int hashCode() {
            // Consistent with equals: 1920x1080 hashes to 1920*41 + 1080 = 79800.
            return width * 41 + height;
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int[] ranges : this.fpsRanges) {
                sb.append(" [");
                sb.append(ranges[0]);
                sb.append("-");
                sb.append(ranges[1]);
                sb.append("]");
            }
            // Each range adds a leading space, giving e.g. "1920x1080  [15-30] [30-30]-hs" for a
            // high-speed size.
            return width + "x" + height + " " + sb + (highSpeed ? "-hs" : "");
        }
    }
    /**
     * Public mutable holder; the list fields are raw ArrayLists, so readers cast their elements.
     */
    public static class CameraParams {
        public int maxZoom;
        public boolean smoothZoomSupported;
        public float maxFocusDistance;
        public float minFocusDistance;
        public ArrayList supportedPreviewSizes;
        public ArrayList supportedVideoSizes;
        public ArrayList supportedPictureSizes;
        public ArrayList supportedThumbnailSizes;
        public float[] viewAngles;
        public List<Integer> zoomRatios;
        public float focalLength;
        public ArrayList supportedFlashModes;
        public ArrayList supportedFocusModes;
        public ArrayList supportedWhiteBalanceModes;
        public int zoomRatioCount;
        public int maxFocusAreas;
        public boolean isoSupported;
        public int minExposure;
        public int maxExposure;
        public float exposureStep;
        public boolean meteringSupported;
        public long exposureTimeNs;
        public ArrayList supportedSceneModes;
        public boolean locationSupported;
        public boolean burstSupported;
        public boolean panoramaSupported;
        public boolean aeLockSupported;
        public boolean awbLockSupported;
        public int sensorOrientation;
        public int jpegQuality;
        public boolean videoStabilizationSupported;
        public boolean flashSupported;
        public long previewTimestamp;
        public boolean faceDetectionSupported;
        public boolean hdrSupported;
        public boolean antiBandingSupported;


        /**
         * Returns the first entry with the same dimensions. When targetFps is above 0, that entry
         * must also contain the rate; 0, negative or NaN skips the rate check. Returns null when
         * nothing matches.
         */
        public static PreviewSize findMatchingSize(List<PreviewSize> sizes, PreviewSize size, double targetFps) {
            for (PreviewSize size2 : sizes) {
                if (size.equals(size2) && (!(targetFps > 0.0) || size2.containsFps(targetFps)))
                    return size2;
            }
            return null;
        }

        /**
         * A null list gives false; otherwise true as soon as any size has a range holding fps.
         */
        public static boolean supportsFps(List<PreviewSize> sizes, int fps) {
            if (sizes == null) {
                return false;
            }
            Iterator iterator = sizes.iterator();
            while (iterator.hasNext()) {
                PreviewSize size = (PreviewSize) iterator.next();
                if (size.containsFps(fps)) {
                    return true;
                }
            }
            return false;
        }
    }
    
    
    public final int cameraId;
    public CameraController(int cameraId) {
        this.cameraId = cameraId;
    }
    /**
     * Returns null when there is no real choice (null list or one entry). Otherwise picks
     * preferred, then default, then the first entry. For example, ["auto","macro"] with preferred
     * "edof" and default "auto" selects "auto".
     */
    public final ChoiceOptions pickOption(List<String> options, String preferredOption, String defaultOption) {
        if (options == null || options.size() <= 1)
            return null;
        String toSelect;
        if (options.contains(preferredOption)) {
            toSelect = preferredOption;
        } else if (options.contains(defaultOption)) {
            toSelect = defaultOption;
        } else {
            toSelect = options.get(0);
        }
        return new ChoiceOptions(options, toSelect);
    }



    public abstract void openCamera();
    public abstract void stopPreview();
    public abstract void closeCamera();
    public abstract void setFlipped(boolean z, boolean z2);
    public abstract void setPreviewTexture(SurfaceTexture surfaceTexture) throws CameraException;
    public abstract void startPreview() throws CameraException;
    public abstract PreviewSize getPreviewSize();
    public abstract void setPreviewSize(int x, int y);
    public abstract void setPictureSize(int x, int y);
    public abstract void setThumbnailSize(int x, int y);
    public abstract CameraParams getCameraParams() throws CameraException;
    public abstract void resetParameters();
    public abstract void setJpegQuality(int y);
    public abstract int getJpegQuality();
    public abstract int getSensorOrientation();
    public abstract void setAutoFocus(boolean value);
    public abstract void setContinuousAutoFocus(boolean value);
    public abstract int getZoom();
    public abstract void setZoomRatio(float value);
    public abstract String getFlashMode();
    public abstract void setFlashMode(int x);
    public abstract String getFocusMode();
    public abstract ChoiceOptions findFocusMode(String mode);
    public abstract String getSceneMode();
    public abstract void setSceneMode(String value);
    /** A new scene mode changes what the camera offers, so settings are applied anew instead. */
    public boolean needsReopen() {
        return false;
    }
    public abstract void setAfMode(int x);
    public abstract void setFocusDistance(float value);
    public abstract long getExposureTime();
    public abstract boolean setExposureTime(long value);
    public abstract int getMinExposure();
    public abstract int getMaxExposure();
    public abstract int getExposureCompensation();
    public abstract void setExposureCompensation(int value);
    public abstract void setAutoWhiteBalanceLock(boolean value);
    /** "manual" takes the temperature of setWhiteBalanceTemperature; a preset ("daylight") the camera offers is set; any other mode is automatic. */
    public abstract void setWhiteBalanceMode(String mode);
    /** Manual white balance in Kelvin; returns whether the camera took it. */
    public abstract boolean setWhiteBalanceTemperature(int temperature);
    public abstract void cancelFocus();
    public abstract void postCameraTask(Runnable action) throws CameraException;
    public abstract void setVideoStabilization(boolean z);
    public abstract int getMaxZoom();
    public abstract boolean isSmoothZoomSupported();
    public abstract void setSmoothZoom(boolean smoothZoom);
    public abstract void startAutoFocus();
    public abstract void cancelAutoFocus();
    public abstract void capturePhoto() throws CameraException;
    /**
     * Base version does nothing and never calls done.
     */
    public void takeThumbnail(int maxWidth, int maxHeight, ResultCallback<Bitmap> done) throws CameraException {
    }
    public abstract void setCaptureParams(CaptureParameter param);
    public abstract void setEvBias(float value);
    public abstract void setAeLock(boolean value);
    public abstract void setFeature(Feature value);
    public abstract void setColorEffect(String value);
    public abstract void setLocation(Location value);

    public abstract void setFaceDetection(boolean value);
    public abstract void startBurstCapture(Marker value, DoneCallback ondone);
    public abstract boolean isBurstSupported();
    public abstract void cancelBurst();
    public abstract BurstType getBurstType();
    public abstract void setBurstType(BurstType type);
    public abstract void setMeteringMode(boolean spot, int tap);
    public abstract boolean setMeteringAreas(List<MeteringArea> areaList);

    public abstract void setExposureLock(boolean value, int tap);
    public abstract boolean isAeLocked();

    public abstract boolean setIso(int iso);

    public abstract boolean isIsoSupported(int iso);
    public abstract boolean setSaturation(float value);
    public abstract boolean setSharpness(int value);
    public abstract void setContrast(int contrast);

    public abstract ToneMapProfile getToneMapProfile();

    public abstract void setToneMapProfile(ToneMapProfile profile, float log, float gamma);
    public abstract void setDisplayRotation(int rotation);
    public abstract void setGpsAltitude(double altitude);
    public abstract boolean isHdrSupported();
    public abstract void setHdr(boolean value);
    public abstract boolean isLocked();
    public abstract void cancelTimer();
    public abstract boolean isTorchSupported();
    public abstract boolean isFlashSupported();
    public abstract boolean isFacingFront();

    /** A photo's or a recording's rotation on a display turned by rotation degrees: the sensor's against it, the other way on a front camera. */
    public int getOutputOrientation(int rotation) {
        // Back camera with sensor 90 and rotation 270 gives (90 - 270 + 360) % 360 = 180; front
        // camera with sensor 270 and rotation 90 gives 360 % 360 = 0.
        return isFacingFront() ? (getSensorOrientation() + rotation) % 360 : (getSensorOrientation() - rotation + 360) % 360;
    }

    public abstract ChoiceOptions findVideoStabilization(String mode);
    public abstract ChoiceOptions findSceneMode(String mode);
    public abstract ChoiceOptions findAntiBanding(String mode);
    public abstract ChoiceOptions findFlashMode(String mode);
    public abstract ChoiceOptions findEffectMode( String mode);
    public abstract ChoiceOptions findColorEffect(String mode);

    public abstract boolean isVideoStabilizationSupported();
    
    
    public abstract void closeCameraSession();
    public abstract void releaseResources();

    public abstract List<int[]> getSupportedFpsRanges();
    
	public abstract boolean isOpened();
    public abstract void startVideoRecording(MediaRecorder recorder, boolean highSpeed, int width, int height, int fps, ResultCallback<Exception> onError) throws CameraException;
    public abstract void stopVideoRecording(MediaRecorder recorder);
	/**
	 * Optional queries below return 0 or false in the base class until a subclass overrides them.
	 */
	public long getPreviewTimestamp()
	{
		return 0;
	}
	public float getSlowMotionFps()
	{
		return 0.0f;
	}
	public boolean isPreviewing() {
		return false;
	}
	public boolean isFocusing() {
		return false;
	}
	public boolean isMeteringSupported() {
		return false;
	}
	public void onCameraReady() {
	}
	public int getMaxFocusAreas()
	{
		return 0;
	}
    
	public boolean isPreviewRunning() {
		return false;
	}
	public abstract void setStateListener(StateListener listener, boolean ignoreReentry);

	public boolean isSmoothZoomSupportedSystem() {
		return false;
	}
}
