/*
 * Builds, for one camera at a time, the list of recordable video sizes and their frame-rate ranges
 * from the camera2 characteristics. Back-facing and front-facing results go into separate lists,
 * and separate high-speed lists are added when the device reports constrained high-speed video.
 * One shared instance is reached through InstanceHolder. Each list holds
 * CameraController.PreviewSize entries and is sorted by SizeAreaComparator after loading. The two
 * support checks read the parameters field; isManualFocusSupported expects it to be non-null.
 */
package app.billing;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;

import com.prilaren.zendavo.App;

import id.CameraFeatures;
import app.camera2.CameraController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraCapabilities {

    /**
     * Feature set read by the support checks; when null, isSupportedValue answers false.
     */
    public CameraFeatures parameters;
    /**
     * Raw lists of CameraController.PreviewSize. loadCameraSizes adds to them and does not clear
     * them first, so each load appends to what is already there.
     */
    public ArrayList backSizes = new ArrayList();
    public ArrayList backHighSpeedSizes = new ArrayList();
    public ArrayList frontSizes = new ArrayList();
    public ArrayList frontHighSpeedSizes = new ArrayList();

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which the JVM
     * does once, on first access.
     */
    public static final class InstanceHolder {
        public static final CameraCapabilities INSTANCE = new CameraCapabilities();
    }

    /**
     * cameraId is a position in getCameraIdList, not a camera id string; a position outside that
     * list returns at once and leaves every list as it was. isBackCamera picks which pair of lists
     * receives the results.
     */
    public void loadCameraSizes(int cameraId, boolean isBackCamera) {
        List list;
        if (isBackCamera) {
            list = backSizes;
        } else {
            list = this.frontSizes;
        }

        CameraManager cameraManager = (CameraManager) App.appContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (cameraId < 0 || cameraId >= cameraManager.getCameraIdList().length) {
                return;
            }

            String cameraIdString = cameraManager.getCameraIdList()[cameraId];
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraIdString);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // May be null when MediaRecorder output is not listed; the null check below then skips
            // the normal sizes, but the high-speed pass still runs.
            Size[] mediaRecorderSizes = map.getOutputSizes(MediaRecorder.class);

            ArrayList<int[]> fpss = new ArrayList<>();
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            for (Range<Integer> range : fpsRanges) {
                int[] fpsPair = new int[]{range.getLower().intValue(),
                        range.getUpper().intValue()};
                fpss.add(fpsPair);
            }

            Collections.sort(fpss, new CameraController.RangeComparator());
            // Lowest lower bound over all AE target ranges: ranges [15,30] and [30,30] give 15.
            // With no ranges, 9999 stays.
            int minFPS = 9999;
            for (int[] fps : fpss) {
                minFPS = Math.min(minFPS, fps[0]);
            }

            if (mediaRecorderSizes != null) {
                Size[] sizeArray = mediaRecorderSizes;
                int sizeCount = mediaRecorderSizes.length;
                for (int i = 0; i < sizeCount; ++i) {
                    Size s = sizeArray[i];
                    // Sizes larger than 4096x2160 on either side are left out: 3840x2160 is kept,
                    // 4160x3120 is not.
                    if (s.getWidth() <= 4096 && s.getHeight() <= 2160) {
                        long duration = map.getOutputMinFrameDuration(MediaRecorder.class, s);
                        // The minimum frame duration is in nanoseconds, so frames per second is
                        // 1e9 divided by it, truncated: 33,333,333 ns gives 30 and 16,666,666 ns
                        // gives 60. A duration of 0 becomes Infinity, which the int cast turns
                        // into Integer.MAX_VALUE.
                        int maxFPS = (int) ((double) 1000000000L * (1.0D / (double) duration));
                        ArrayList fpsArray = new ArrayList();
                        // Each normal size gets one range, from the device-wide minimum to this
                        // size's own maximum; the false flag marks it as not high-speed.
                        fpsArray.add(new int[]{minFPS, maxFPS});
                        CameraController.PreviewSize ps = new CameraController.PreviewSize(s.getWidth(), s.getHeight(), fpsArray, false);
                        list.add(ps);
                    }
                }
            }

            Collections.sort(list, new CameraController.SizeAreaComparator());
            int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            boolean isSupportHighFPS = false;
            int capabilityCount = capabilities.length;
            for (int j = 0; j < capabilityCount; ++j) {
                int capability = capabilities[j];
                // The constrained high-speed video capability, on API 23 and above, is the only
                // gate for building the high-speed lists.
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO && Build.VERSION.SDK_INT >= 23) {
                    isSupportHighFPS = true;
                    break;
                }
            }

            if (isSupportHighFPS) {
                List highSpeedSizes;
                if (isBackCamera) {
                    highSpeedSizes = backHighSpeedSizes;
                } else {
                    highSpeedSizes = frontHighSpeedSizes;
                }

                Size[] highSpeedVideoSizes = map.getHighSpeedVideoSizes();

                // Each high-speed size carries all of its own FPS ranges and the true flag; sizes
                // over 4096x2160 are dropped after their ranges are read.
                for (Size size : highSpeedVideoSizes) {
                    ArrayList fpsArray = new ArrayList();
                    Range<Integer>[] highSpeedFpsRanges = map.getHighSpeedVideoFpsRangesFor(size);

                    for (Range<Integer> range : highSpeedFpsRanges) {
                        fpsArray.add(new int[]{range.getLower().intValue(),
                                range.getUpper().intValue()});
                    }

                    if (size.getWidth() <= 4096 && size.getHeight() <= 2160) {
                        CameraController.PreviewSize previewSize = new CameraController.PreviewSize(size.getWidth(), size.getHeight(), fpsArray, true);
                        highSpeedSizes.add(previewSize);
                    }
                }

                Collections.sort(highSpeedSizes, new CameraController.SizeAreaComparator());
            }
        } catch (Exception e) {
            // Any Exception or Error stops the load where it happened; entries already added stay
            // in the lists.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * False when parameters is null, when value is null or empty, or when no supportedValues list
     * exists; otherwise plain membership in that list.
     */
    public boolean isSupportedValue(String value) {
        return parameters != null && !TextUtils.isEmpty(value) ?
                parameters.supportedValues != null && parameters.supportedValues.contains(value) : false;
    }

    public boolean isManualFocusSupported() {
       // Matches only the exact string focus_mode_manual2.
       return parameters.supportedFocusValues != null && parameters.supportedFocusValues.contains("focus_mode_manual2");
    }
}
