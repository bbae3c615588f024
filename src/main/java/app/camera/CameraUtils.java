/*
 * Collects independent helpers for a camera app: clamping normalized points, blending ARGB colors
 * in linear light, searching view trees and CPU lists, building settings keys and codec labels,
 * reading watermark settings through CameraSettings, and the instance method trim, which collapses
 * repeated cycles in a stack trace. No method reads the static fields lastFrameTime or cpuInfo.
 * Each helper works only on its arguments or on CameraSettings, so they can be called in any
 * order.
 */
package app.camera;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prilaren.deviceinfo.cpu.CpuBean;

import app.gif.PreviewLayoutUtils;

import app.chipset.ChipsetDetector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.CameraSettings;

/**
 * A stack-trace filter, plus static helpers for camera settings, colors and views.
 */
public class CameraUtils {

    /**
     * trim is the only instance method, so it needs an object such as this shared one.
     */
    public static final CameraUtils instance = new CameraUtils();

    public static long lastFrameTime = 0L;

    public static ChipsetDetector cpuInfo;

    /**
     * Clamps both coordinates into 0..1 by mutating the given point rather than returning a new
     * one; a NaN coordinate fails every comparison and stays NaN.
     */
    public static void clampPoint(PointF point) {
        if (point.x < 0f) {
            point.x = 0f;
        }
        if (point.x > 1f) {
            point.x = 1f;
        }
        if (point.y < 0f) {
            point.y = 0f;
        }
        if (point.y > 1f) {
            point.y = 1f;
        }
    }

    /**
     * Converts the RGB channels of both colors to linear light, interpolates each channel with
     * PreviewLayoutUtils.lerp at ratio, then converts back and repacks as ARGB; alpha is
     * interpolated without the sRGB curve. Equal colors return at once, skipping the float round
     * trip.
     */
    public static int blendColor(float ratio, int color1, int color2) {
        if (color1 == color2) return color1;
        float a1 = (float) (color1 >> 24 & 0xFF) / 255.0f;
        float r1 = srgbToLinear((float) (color1 >> 16 & 0xFF) / 255.0f);
        float g1 = srgbToLinear((float) (color1 >> 8 & 0xFF) / 255.0f);
        float b1 = srgbToLinear((float) (color1 & 0xFF) / 255.0f);
        float r2 = srgbToLinear((float) (color2 >> 16 & 0xFF) / 255.0f);
        float g2 = srgbToLinear((float) (color2 >> 8 & 0xFF) / 255.0f);
        float b2 = srgbToLinear((float) (color2 & 0xFF) / 255.0f);
        float a3 = PreviewLayoutUtils.lerp(a1, (float) (color2 >> 24 & 0xFF) / 255.0f, ratio);
        float r = PreviewLayoutUtils.lerp(r1, r2, ratio);
        float g = PreviewLayoutUtils.lerp(g1, g2, ratio);
        float b = PreviewLayoutUtils.lerp(b1, b2, ratio);
        // Packs in ARGB order: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7, each scaled
        // to 0..255 and rounded.
        return Math.round(linearToSrgb(b) * 255.0f) | (Math.round(a3 * 255.0f) << 24 | Math.round(linearToSrgb(r) * 255.0f) << 16 | Math.round(linearToSrgb(g) * 255.0f) << 8);
    }

    /**
     * Piecewise sRGB decoding: values up to 0.04045 are scaled linearly and the rest use the 2.4
     * power curve; for example 0.5 becomes (0.555 / 1.055)^2.4, about 0.214.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear: the exponent is 1/2.4, and the linear segment below 0.0031308
     * matches the 0.04045 cut-off on the encoded side.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) ((Math.pow((double) f, 0.4166666567325592d) * 1.055f) - 0.055f);
    }

    /**
     * Returns the first match from calling findViewById on each direct child in index order, so
     * the given view itself is never returned; a view that is not a ViewGroup yields null.
     */
    public static View findViewRecursive(View view, int id) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup root = (ViewGroup) view;
        int childCount = root.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = root.getChildAt(index).findViewById(id);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Returns the first bean whose cpuName equals name exactly, case included. An empty or null
     * name, a null or empty list, or no match gives null, and null entries are skipped. Each
     * element is cast to CpuBean, so an element of another type throws ClassCastException.
     */
    public static CpuBean findCpuByName(String name, List beans) {
        if (!TextUtils.isEmpty(name) && beans != null && !beans.isEmpty()) {
            for (Object item : beans) {
                CpuBean bean = (CpuBean) item;
                if (bean != null && name.equals(bean.cpuName)) return bean;
            }
        }
        return null;
    }

    /**
     * For example, camera 1 gives "camera_resolution_1".
     */
    public static String cameraResolutionKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    /**
     * For example, quality 5 with fastForward gives "video_quality_5_highspeed", and without it
     * "video_quality_5".
     */
    public static String videoQualityKey(int quality, boolean fastForward) {
        return "video_quality_" + quality + (fastForward ? "_highspeed" : "");
    }

    /**
     * Maps a MIME type to a display label using the part after the first slash, or the whole
     * string when there is no slash. avc, hevc and 3gp match ignoring case, while any subtype
     * containing lowercase vp8 gives WEBM. Anything else, or an empty input, gives an empty
     * string.
     */
    public static String formatName(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) return "";
        String subtype = mimeType.substring(mimeType.indexOf("/") + 1);
        if (subtype.equalsIgnoreCase("avc")) return "H.264";
        if (subtype.equalsIgnoreCase("hevc")) return "HEVC";
        if (subtype.equalsIgnoreCase("3gp")) return "3GP";
        return subtype.contains("vp8") ? "WEBM" : "";
    }

    /**
     * Returns value + 1 when value is 0, 1 or 2, and 1 for any other value; for example 2 gives 3
     * and 7 gives 1.
     */
    public static int matchEncoder(int value) {
        int[] values = {1, 2, 3};
        for (int result : values) {
            if (result - 1 == value) return result;
        }
        return 1;
    }

    // Removes repeated sequences of frames, such as those from deep recursion.
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Maps each frame to the index where it was last recorded.
        Map<StackTraceElement, Integer> seenElements = new HashMap<>();
        StackTraceElement[] filteredTrace = new StackTraceElement[stackTrace.length];
        int filteredLength = 0;
        int consecutiveCount = 1;
        int index = 0;
        while (index < stackTrace.length) {
            StackTraceElement current = stackTrace[index];
            Integer lastOccurrence = seenElements.get(current);
            int nextIndex = index;
            // A frame seen before at distance d may start a repeat of the d frames since its last
            // occurrence. The bounds check keeps the frame-by-frame comparison inside the array.
            if (lastOccurrence != null) {
                int distance = index - lastOccurrence;
                boolean canSkip = false;
                if (index + distance <= stackTrace.length) {
                    int offset = 0;
                    while (true) {
                        if (offset < distance) {
                            if (!stackTrace[lastOccurrence + offset].equals(stackTrace[index + offset])) break;
                            offset++;
                        } else {
                            canSkip = true;
                            break;
                        }
                    }
                }
                // Up to nine repeats after the first pass are copied, so at most ten consecutive
                // copies of a cycle survive. Later repeats are skipped by advancing the index by
                // the cycle length. For [A, B, A, B, C], index 2 matches the cycle A, B, copies it
                // with consecutiveCount becoming 2, and jumps to index 4.
                if (canSkip) {
                    int skipCount = index - lastOccurrence;
                    if (consecutiveCount < 10) {
                        System.arraycopy(stackTrace, index, filteredTrace, filteredLength, skipCount);
                        filteredLength += skipCount;
                        consecutiveCount++;
                    }
                    nextIndex += skipCount - 1;
                } else {
                    filteredTrace[filteredLength++] = current;
                    consecutiveCount = 1;
                }
            } else {
                filteredTrace[filteredLength++] = current;
                consecutiveCount = 1;
            }
            // Only the frame at the start of a skipped cycle has its index refreshed; the other
            // frames of the cycle keep their earlier positions in the map.
            seenElements.put(current, index);
            index = nextIndex + 1;
        }
        StackTraceElement[] trimmedTrace = new StackTraceElement[filteredLength];
        System.arraycopy(filteredTrace, 0, trimmedTrace, 0, filteredLength);
        // Returns the input array itself when nothing was dropped, and a right-sized copy
        // otherwise.
        return filteredLength < stackTrace.length ? trimmedTrace : stackTrace;
    }

    /**
     * Each watermark getter below passes its SP_KEY_WM_ key and a default to
     * CameraSettings.getString; getTextSize and isPreviewEnabled read CameraSettings.preferences
     * directly instead.
     */
    public static String getGpsStyle() {
        return CameraSettings.getString("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
    }

    public static String getDateFormat() {
        return CameraSettings.getString("SP_KEY_WM_DATE_FORMAT", "preference_stamp_dateformat_ddmmyyyy");
    }

    public static String getTextColor() {
        return CameraSettings.getString("SP_KEY_WM_TEXT_COLOR", "#ffffff");
    }

    public static int getTextSize() {
        return CameraSettings.preferences.getInt("SP_KEY_WM_TEXT_SIZE", 10);
    }

    public static String getTextStyle() {
        return CameraSettings.getString("SP_KEY_WM_TEXT_STYLE", "preference_stamp_style_plain");
    }

    public static String getTimeFormat() {
        return CameraSettings.getString("SP_KEY_WM_TIME_FORMAT", "preference_stamp_timeformat_24hour");
    }

    /**
     * Compares against the same string that getGpsStyle passes as its default.
     */
    public static boolean isGpsNone() {
        return TextUtils.equals(getGpsStyle(), "preference_stamp_gpsformat_none");
    }

    public static boolean isPreviewEnabled() {
        return CameraSettings.preferences.getBoolean("SP_KEY_WM_PREVIEW", true);
    }

    /**
     * isTotalNo and isTotalYes test for different strings, so a stored value that is neither makes
     * both return false.
     */
    public static boolean isTotalNo() {
        return TextUtils.equals(CameraSettings.getString("SP_KEY_WM_TOTAL", "preference_stamp_no"), "preference_stamp_no");
    }

    public static boolean isTotalYes() {
        return TextUtils.equals(CameraSettings.getString("SP_KEY_WM_TOTAL", "preference_stamp_no"), "preference_stamp_yes");
    }

    /**
     * Writes under the same key that getGpsStyle reads.
     */
    public static void setGpsStyle(String style) {
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", style);
    }
}
