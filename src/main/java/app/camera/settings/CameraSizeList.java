/*
 * Collects the video frame sizes a camera can record, kept per facing in one shared instance
 * reached through SizeListHolder. loadSizes reads the Camera2 characteristics for one camera
 * position. It appends ordinary recording sizes, each with one frame-rate range, to the back or
 * front list. If the device offers constrained high-speed video, it also appends high-speed sizes
 * with their own ranges to the matching high-speed list. The config field, assigned from outside
 * this class, answers the supported-value and manual-focus queries.
 */
package app.camera.settings;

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

import app.core.camera.preview.CameraPreview;
import app.camera.recording.ProModeParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraSizeList {

    /**
     * Null until assigned. isSupported handles null, while isManualFocusSupported needs this to be
     * set.
     */
    public ProModeParams config;

    public List<CameraPreview.Size2> backSizes = new ArrayList<>();
    public List<CameraPreview.Size2> backHighSpeedSizes = new ArrayList<>();

    public List<CameraPreview.Size2> frontSizes = new ArrayList<>();
    public List<CameraPreview.Size2> frontHighSpeedSizes = new ArrayList<>();


    /**
     * Private, so the only instance is the one held by SizeListHolder.
     */
    private CameraSizeList() {
    }

    /**
     * Appends without clearing, so loading the same facing twice duplicates entries. cameraId is a
     * position in getCameraIdList, not a camera id string. Any exception, for example from a
     * missing characteristic, is printed and stops loading partway, keeping whatever was already
     * appended.
     */
    public final void loadSizes(final int cameraId, final boolean isBack) {
        List<CameraPreview.Size2> videoSizes;

        if (isBack) {
            videoSizes = backSizes;
        } else {
            videoSizes = frontSizes;
        }

        CameraManager manager = (CameraManager) App.appContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // A position outside the id list leaves the lists unchanged.
            if (cameraId >= 0 && cameraId < manager.getCameraIdList().length) {

                String cameraIdStr = manager.getCameraIdList()[cameraId];
                CameraCharacteristics deviceCharacteristics = manager.getCameraCharacteristics(cameraIdStr);

                StreamConfigurationMap map = deviceCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] low = map.getOutputSizes(MediaRecorder.class);
                Range<Integer>[] ranges = deviceCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                ArrayList<int[]> fpsRanges = new ArrayList<>();
                for (Range<Integer> range : ranges) {
                    fpsRanges.add(new int[]{range.getLower(), range.getUpper()});
                }
                Collections.sort(fpsRanges, new CameraPreview.FpsRangeComparator());
                // The lowest lower bound across all AE target fps ranges becomes the lower end of
                // every ordinary size's range. The starting value of 9999 survives only when there
                // are no ranges.
                int min = 9999;
                for (int[] range : fpsRanges) {
                    min = Math.min(min, range[0]);
                }
                if (low != null) {
                    for (Size l : low) {
                        // Sizes wider than 4096 or taller than 2160 are skipped, here and for
                        // high-speed sizes.
                        if (l.getWidth() <= 4096 && l.getHeight() <= 2160) {
                            // The maximum fps comes from the minimum frame duration in
                            // nanoseconds. For example, 33,333,333 ns gives 1e9 / 33,333,333 ≈
                            // 30.0000003, which truncates to 30.
                            int fps = (int) (1E09 * (1.0 / map.getOutputMinFrameDuration(MediaRecorder.class, l)));
                            ArrayList<int[]> fps_range = new ArrayList<>();
                            fps_range.add(new int[]{min, fps});
                            videoSizes.add(new CameraPreview.Size2(l.getWidth(), l.getHeight(), fps_range, false));
                        }
                    }
                }


                // Sorts the whole list, including any entries from an earlier load.
                Collections.sort(videoSizes, new CameraPreview.SizeComparator());

                int[] capabilities = deviceCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                boolean flag = false;
                for (int capability : capabilities) {
                    // The high-speed capability counts only on API 23 (M) or later.
                    if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    List<CameraPreview.Size2> high;
                    if (isBack) {
                        high = backHighSpeedSizes;
                    } else {
                        high = frontHighSpeedSizes;
                    }
                    android.util.Size[] highSpeedVideoSizes = map.getHighSpeedVideoSizes();
                    for (android.util.Size size : highSpeedVideoSizes) {
                        // Each high-speed size keeps all of its own fps ranges, while an ordinary
                        // size gets a single range.
                        Range<Integer>[] rangesFor = map.getHighSpeedVideoFpsRangesFor(size);
                        ArrayList<int[]> fps_ranges = new ArrayList<>();
                        for (Range<Integer> range : rangesFor) {
                            fps_ranges.add(new int[]{range.getLower(), range.getUpper()});
                        }
                        if (size.getWidth() <= 4096 && size.getHeight() <= 2160) {
                            high.add(new CameraPreview.Size2(size.getWidth(), size.getHeight(), fps_ranges, true));
                        }
                    }
                    Collections.sort(high, new CameraPreview.SizeComparator());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty value, or no config, gives false.
     */
    public boolean isSupported(String value) {
        if (config == null || TextUtils.isEmpty(value)) {
            return false;
        } else {
            return config.supportedValues != null && config.supportedValues.contains(value);
        }
    }

    public boolean isManualFocusSupported() {
        return config.focusModes != null && config.focusModes.contains("focus_mode_manual2");
    }

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE once, when SizeListHolder is first
     * used.
     */
    public static class SizeListHolder {
        public static final CameraSizeList INSTANCE = new CameraSizeList();
    }

}
