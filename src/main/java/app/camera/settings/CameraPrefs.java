/*
 * Reads and writes camera settings in one key-value store named c_preference, obtained from
 * SharedConfig and reached through a lazily created singleton. Each read supplies its own default.
 * Several getters and setters pick their key, or override the stored value, based on the current
 * mode from ModeSettings, so the same call can answer differently per mode. Static tables map
 * ratio and resolution indexes to sizes, and static helpers turn stored indexes into aspect
 * ratios, seconds, labels and format names. getSupportedVideoFormats also probes the device for an
 * HEVC encoder and resets a stored HEVC choice when none is found.
 */
package app.camera.settings;

import android.graphics.Point;
import android.graphics.PointF;
import android.media.CamcorderProfile;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import app.common.text.concat.StringConcat;
import app.analytics.CameraAnalytics;
import app.core.camera.CameraController;
import e.h.h.config.settings.ModeSettings;
import app.util.DisplayUtil;
import app.prefs.PreferenceStore;
import app.config.SharedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CameraPrefs {
    /**
     * The ratio indexes 0 to 3, the same keys the static block puts into ratioSizes.
     */
    public static final int[] ratioIndexes = new int[]{0, 1, 2, 3};
    /**
     * Maps a ratio index to a pair whose x is the larger side, such as 16 by 9. LinkedHashMap
     * keeps the insertion order 0 to 3.
     */
    public static final Map<Integer, PointF> ratioSizes = new LinkedHashMap<>();

    /**
     * Resolution indexes ordered from the largest frame to the smallest, in the numbering used by
     * getSupportedVideoFormats: 0 is 3840x2160, 4 is 2560x1440, then 1, 2, 3, 5 and finally 6,
     * which is 320x240.
     */
    public static final int[] resolutionOrder = new int[]{0, 4, 1, 2, 3, 5, 6};
    /**
     * Index 4 has no entry in resolutionSizes, so getResolutionSize(4) answers with the 1920x1080
     * entry at index 1.
     */
    public static int defaultResolution = 4;
    public static int defaultVideoResolution = 4;
    /**
     * Holds only indexes 0 to 3. getResolutionSize answers every other index with the index 1
     * entry.
     */
    public static final Map<Integer, PointF> resolutionSizes = new LinkedHashMap<>();

    /**
     * Set by getInstance on its first call and returned unchanged afterwards.
     */
    public static CameraPrefs instance;
    /**
     * All settings pass through this store. Most calls use its storage member directly, while the
     * photo width and height pair and getVideoFps use the store's own getInt, putInt and
     * getString.
     */
    public final PreferenceStore prefs = SharedConfig.getInstance().getStore("c_preference");

    static {
        // x takes the screen height, so on a portrait screen the larger value comes first, as in
        // the 16:9 and 4:3 entries. Index 0 therefore follows the display's own shape.
        ratioSizes.put(0, new PointF(DisplayUtil.getScreenHeight(), DisplayUtil.getScreenWidth()));
        ratioSizes.put(1, new PointF(16, 9));
        ratioSizes.put(2, new PointF(4, 3));
        ratioSizes.put(3, new PointF(1, 1));

        // Sizes are width by height in pixels, from 4K down to 720x480.
        resolutionSizes.put(0, new PointF(3840, 2160));
        resolutionSizes.put(1, new PointF(1920, 1080));
        resolutionSizes.put(2, new PointF(1280, 720));
        resolutionSizes.put(3, new PointF(720, 480));
    }

    /**
     * Each construction writes sceneMode back to auto, so a scene mode saved earlier does not
     * carry into a new instance. Through getInstance this runs once per class load.
     */
    public CameraPrefs() {
        prefs.storage.putString("sceneMode", "auto");
    }

    /**
     * Double-checked locking. Once instance is set, the fast path skips the lock. The second null
     * test inside the lock stops two racing threads from each building an instance.
     */
    public static CameraPrefs getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CameraPrefs.class) {
            if (instance == null) {
                instance = new CameraPrefs();
            }
        }
        return instance;
    }

    /**
     * Removes every key, including the sceneMode written by the constructor, so later reads fall
     * back to their defaults.
     */
    public void clear() {
        prefs.storage.clear();
    }

    /**
     * When the mode's function index is 0, ratio 3 (1:1) is forced and the stored value is
     * ignored. Otherwise the front or back key is read, with a default of 2 (4:3).
     */
    public int getPhotoSizeIndex(boolean front) {
        if (ModeSettings.getMode().getFunctionIndex() == 0) {
            return 3;
        }
        String preferKey = front ? "photoSizeFront" : "photoSizeBack";
        return prefs.storage.getInt(preferKey, 2);
    }

    /**
     * Stores the ratio index that getPhotoSizeIndex reads. While the function index is 0, the
     * stored value does not affect reads.
     */
    public void setPhotoSize(int ratio, boolean front) {
        String preferKey = front ? "photoSizeFront" : "photoSizeBack";
        prefs.storage.putInt(preferKey, ratio);
    }

    public int getPhotoMode() {
        int photoMode;
        // Function-three mode reads its own key, which can hold modes the plain key never keeps.
        if (ModeSettings.getMode().isFunctionThree()) {
            photoMode = prefs.storage.getInt("photoModePro", 0);
        } else {
            photoMode = prefs.storage.getInt("photoMode", 0);
        }
        return photoMode;
    }

    public void setPhotoMode(int photoMode) {
        // Modes 4 and 5 go only to the pro key, and the plain key gets 0. For example,
        // setPhotoMode(5) leaves photoMode at 0 and photoModePro at 5, so getPhotoMode returns 5
        // only in function-three mode.
        if (photoMode == 4 || photoMode == 5) {
            prefs.storage.putInt("photoMode", 0);
        } else {
            prefs.storage.putInt("photoMode", photoMode);
        }
        prefs.storage.putInt("photoModePro", photoMode);
    }

    public void setTimeLapseSize(int size, boolean front) {
        String pre = front ? "TLSizeFront" : "TLSizeBack";
        prefs.storage.putInt(pre, size);
    }

    /**
     * Time-lapse size index kept separately for each camera, with a default of 1 when unset.
     */
    public int getTimeLapseSize(boolean front) {
        String pre = front ? "TLSizeFront" : "TLSizeBack";
        return prefs.storage.getInt(pre, 1);
    }

    public int getTimeLapseFps() {
        return prefs.storage.getInt("KEY_TIME_LAPSE_FPS", 24);
    }

    public void setTimeLapseFps(int fps) {
        prefs.storage.putInt("KEY_TIME_LAPSE_FPS", fps);
    }

    /**
     * Seconds between time-lapse frames as a float, with a default of 1.0. The total time below
     * defaults to 600 and the fps above to 24.
     */
    public float getTimeLapseInterval() {
        return prefs.storage.getFloat("KEY_TIME_LAPSE_INTERVAL", 1.0f);
    }

    public int getTimeLapseTotalTime() {
        return prefs.storage.getInt("KEY_TIME_LAPSE_TOTAL_TIME", 600);
    }

    /**
     * Video resolution index kept separately for each camera. The default 1 means 1920x1080 in
     * getSupportedVideoFormats' numbering.
     */
    public int getVideoSize(boolean front) {
        String preferKey = front ? "videoSizeFront" : "videoSizeBack";
        return prefs.storage.getInt(preferKey, 1);
    }

    public void setVideoSize(int ratio, boolean front) {
        String preferKey = front ? "videoSizeFront" : "videoSizeBack";
        prefs.storage.putInt(preferKey, ratio);
    }

    public String getVideoBitRate() {
        return prefs.storage.getString("KEY_VIDEO_BIT_RATE", "default");
    }

    /**
     * Keys join the front or back prefix with _w and _h, so each camera keeps its own width and
     * height pair.
     */
    public void setPhotoSizeWh(int width, int height, boolean front) {
        String prekeyPrefix = front ? "photoSizeWHFront" : "photoSizeWHBack";
        String widthKey = StringConcat.concatStrings(prekeyPrefix, "_w");
        String heightKey = StringConcat.concatStrings(prekeyPrefix, "_h");
        prefs.putInt(widthKey, width);
        prefs.putInt(heightKey, height);
    }

    public Point getPhotoSizeWh(boolean front) {
        String prekeyPrefix = front ? "photoSizeWHFront" : "photoSizeWHBack";
        String widthKey = StringConcat.concatStrings(prekeyPrefix, "_w");
        String heightKey = StringConcat.concatStrings(prekeyPrefix, "_h");
        // A result of -1 on either side means no size has been stored for that camera.
        int width = prefs.getInt(widthKey, -1);
        int height = prefs.getInt(heightKey, -1);
        return new Point(width, height);
    }

    /**
     * Format code as in getVideoFormatName, with a default of 0, which is H264.
     * getSupportedVideoFormats may reset a stored 1 to 0.
     */
    public int getVideoFormat() {
        return prefs.storage.getInt("videoFormat", 0);
    }

    public void setVideoFormat(int format) {
        prefs.storage.putInt("videoFormat", format);
    }

    /**
     * Stores an index for getSecondsForIndex, not seconds. The default 1 means 3 seconds.
     */
    public int getSlowShutterLength() {
        return prefs.storage.getInt("slowShutterLength", 1);
    }

    public void setSlowShutterLength(int length) {
        prefs.storage.putInt("slowShutterLength", length);
    }

    /**
     * Converts the stored index into seconds. For example, index 3 gives 15, and index 0 gives -1.
     */
    public int getSlowShutterSeconds() {
        return getSecondsForIndex(getSlowShutterLength());
    }

    public int getSlowShutterMode() {
        return prefs.storage.getInt("slowShutterMode", 0);
    }

    public void setSlowShutterMode(int mode) {
        prefs.storage.putInt("slowShutterMode", mode);
    }

    /**
     * The key is KEY_VIDEO_FPS followed by the format number, so each format keeps its own fps
     * string. The setter builds the key with StringConcat.concat and writes through storage, so
     * both sides must produce the same key in the same store.
     */
    public String getVideoFps(int format) {
        return prefs.getString("KEY_VIDEO_FPS" + format, "default");
    }

    public void setVideoFpsFor(int format, String fps) {
        prefs.storage.putString(StringConcat.concat("KEY_VIDEO_FPS", format), fps);
    }

    /**
     * Flash index as decoded by getFlashModeName: 0 off, 1 on, 2 torch, 3 auto.
     */
    public int getFlashMode() {
        return prefs.storage.getInt("flashMode", 0);
    }

    public void setFlashMode(int mode) {
        prefs.storage.putInt("flashMode", mode);
    }

    public String getSceneMode() {
        // Function-three mode always reports auto, whatever scene is stored.
        if (ModeSettings.getMode().isFunctionThree()) {
            return "auto";
        } else {
            return prefs.storage.getString("sceneMode", "auto");
        }
    }

    public int getGridMode() {
        return prefs.storage.getInt("gridMode", 0);
    }

    public int getPhotoFormat() {
        return prefs.storage.getInt("photoFormat", 0);
    }

    public void setPhotoFormat(int format) {
        prefs.storage.putInt("photoFormat", format);
    }

    public boolean isSoundEnabled() {
        // Basic mode uses the videoSound key and every other mode uses photoSound. A setting
        // written in one mode is therefore not seen by reads in the other.
        if (ModeSettings.getMode().isBasicMode()) {
            return prefs.storage.getBoolean("videoSound", false);
        } else {
            return prefs.storage.getBoolean("photoSound", false);
        }
    }

    public void setSoundEnabled(boolean b) {
        if (ModeSettings.getMode().isBasicMode()) {
            prefs.storage.putBoolean("videoSound", b);
        } else {
            prefs.storage.putBoolean("photoSound", b);
        }
    }

    public boolean isStraighten() {
        return prefs.storage.getBoolean("straighten", false);
    }

    public void setStraighten(boolean b) {
        prefs.storage.putBoolean("straighten", b);
    }

    public boolean isTouch() {
        return prefs.storage.getBoolean("touch", false);
    }

    public void setTouch(boolean b) {
        prefs.storage.putBoolean("touch", b);
    }

    public int getImageQuality() {
        // The default 100 is the highest value in CameraConstants.imageQualityOptions.
        return prefs.storage.getInt("KEY_IMAGE_QUALITY", 100);
    }

    public void setCustomSize(int pos,int width, int height){
        // Saved as one string with width and height separated by a space, for example "1920 1080".
        // Unlike setCameraResolution, the key here does not include the camera id.
        String tmp =width+" "+height;
        prefs.storage.putString(CameraAnalytics.cameraResolutionKey(pos),tmp);
    }

    public void setCameraResolution(int pos, String resolution) {
        // The key combines the position with the camera id currently held by CameraController, so
        // each camera keeps its own resolution string.
        String key = CameraAnalytics.cameraResolutionKeyFor(pos, CameraController.Holder.INSTANCE.getCameraId());
        prefs.storage.putString(key, resolution);
    }

    public int getTimerMode() {
        return prefs.storage.getInt("timerMode", 0);
    }

    public void setTimerMode(int mode) {
        prefs.storage.putInt("timerMode", mode);
    }

    public boolean isTimerBeep() {
        return prefs.storage.getBoolean("KEY_TIMER_BEEP", false);
    }

    public int getShortVideoTime() {
        return prefs.storage.getInt("KEY_SHORT_VIDEO_TIME", 15);
    }

    public int getBurstTimerMode() {
        return prefs.storage.getInt("BurstTimerMode", 0);
    }

    /**
     * Index into the shot counts decoded by getBurstShots, not a count itself.
     */
    public int getBurstNum() {
        return prefs.storage.getInt("BurstNum", 0);
    }

    public int getBurstSpeed() {
        return prefs.storage.getInt("BurstSpeed", 0);
    }

    public int getBurstShots() {
        // Maps the BurstNum index to a number of shots: 0 gives 3, 1 gives 5, 2 gives 10, 3 gives
        // 25 and 4 gives 50. Any other index gives -1. The default index 0 yields 3.
        int index = getBurstNum();
        if (index == 0) {
            return 3;
        } else if (index == 1) {
            return 5;
        } else if (index == 2) {
            return 10;
        } else if (index == 3) {
            return 25;
        } else if (index == 4) {
            return 50;
        } else {
            return -1;
        }
    }

    /**
     * Pro-mode ISO is kept as a string, with a default of auto. The white-balance temperature
     * below defaults to 5000.
     */
    public String getProIso() {
        return prefs.storage.getString("KEY_PRO_MODE_ISO", "auto");
    }

    public void setProIso(String iso) {
        prefs.storage.putString("KEY_PRO_MODE_ISO", iso);
    }

    public String getProFocusType() {
        return prefs.storage.getString("KEY_PRO_MODE_FOCUS_TYPE", "focus_mode_auto");
    }

    public String getProWbType() {
        return prefs.storage.getString("KEY_PRO_MODE_WB_TYPE", "auto");
    }

    public int getProWbTemperature() {
        return prefs.storage.getInt("KEY_PRO_MODE_WB_TEMPERATURE", 5000);
    }

    /**
     * Front-camera mirroring is on unless it has been turned off.
     */
    public boolean isMirrorFront() {
        return prefs.storage.getBoolean("KEY_MIRROR_FRONT", true);
    }

    public boolean isStorePosition() {
        return prefs.storage.getBoolean("KEY_STORE_POSITION", false);
    }

    public void setStorePosition(boolean store) {
        prefs.storage.putBoolean("KEY_STORE_POSITION", store);
    }

    /**
     * Bracketing settings: the exposure and focus bracket counts default to 3, and the exposure
     * step is stored as the string "1".
     */
    public int getAebCount() {
        return prefs.storage.getInt("KEY_AEB_COUNT", 3);
    }

    public void setAebCount(int count) {
        prefs.storage.putInt("KEY_AEB_COUNT", count);
    }

    public int getAfbCount() {
        return prefs.storage.getInt("KEY_AFB_COUNT", 3);
    }

    public void setAfbCount(int count) {
        prefs.storage.putInt("KEY_AFB_COUNT", count);
    }

    public String getAebStep() {
        return prefs.storage.getString("KEY_AEB_STEP", "1");
    }

    public void setAebStep(String step) {
        prefs.storage.putString("KEY_AEB_STEP", step);
    }

    public boolean isShowAeb() {
        return prefs.storage.getBoolean("KEY_SHOW_AEB", true);
    }


    /**
     * Divides x by y of the ratio size. For example, index 1 gives 16 / 9 ≈ 1.78 and index 3 gives
     * 1.0. An unknown index uses the screen's height over its width.
     */
    public static float getAspectRatio(int ratio) {
        PointF size = getRatioSize(ratio);
        return size.x / size.y;
    }

    /**
     * Never returns null. A missing index gets a new screen-sized PointF, while a known index
     * returns the shared table object itself, so changing it changes the table for every caller.
     */
    public static PointF getRatioSize(int ratio) {
        PointF size = ratioSizes.get(ratio);
        if (size != null) {
            return size;
        } else {
            return new PointF(DisplayUtil.getScreenHeight(), DisplayUtil.getScreenWidth());
        }
    }

    /**
     * An index without an entry, such as 4 to 6, gets the index 1 entry, 1920x1080.
     */
    public static PointF getResolutionSize(int resolution) {
        PointF size = resolutionSizes.get(resolution);
        if (size != null) {
            return size;
        } else {
            return resolutionSizes.get(1);
        }
    }

    /**
     * Goes through getPhotoSizeIndex, so the 1:1 override in function index 0 also applies here.
     */
    public static float getPhotoAspectRatio(boolean front) {
        return getAspectRatio(getInstance().getPhotoSizeIndex(front));
    }

    /**
     * Builds format codes in a fixed order: 0 always, 1 only if an HEVC encoder exists for the
     * selected video size, then 2 and 3. For example, with videoSize 1 the probe asks for a
     * 1920x1080 video/hevc encoder. If none is found the list is [0, 2, 3], and as a side effect a
     * stored format 1 is rewritten to 0.
     */
    public static List<Integer> getSupportedVideoFormats(boolean front) {
        List<Integer> formats = new ArrayList<>();
        formats.add(0);

        int videoSize = getInstance().getVideoSize(front);
        // An index outside 0 to 6 leaves this at 0x0, and the probe runs with that size.
        Point size = new Point();
        if (videoSize == 0) {
            size = new Point(3840, 2160);
        } else if (videoSize == 4) {
            size = new Point(2560, 1440);
        } else if (videoSize == 1) {
            size = new Point(1920, 1080);
        } else if (videoSize == 2) {
            size = new Point(1280, 720);
        } else if (videoSize == 3) {
            size = new Point(720, 480);
        } else if (videoSize == 5) {
            size = new Point(640, 360);
        } else if (videoSize == 6) {
            size = new Point(320, 240);
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/hevc", size.x, size.y);
        // The argument 0 equals MediaCodecList.REGULAR_CODECS, so only the regular codec set is
        // searched.
        MediaCodecList mediaCodecList = new MediaCodecList(0);
        boolean isSupportHEVC = false;
        try {
            // findEncoderForFormat returns null when no encoder matches. An exception from the
            // probe leaves isSupportHEVC false.
            String hevcName = mediaCodecList.findEncoderForFormat(mediaFormat);
            isSupportHEVC = hevcName != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSupportHEVC) {
            formats.add(1);
        } else {
            if (getInstance().getVideoFormat() == 1) {
                getInstance().setVideoFormat(0);
            }
        }
        formats.add(2);
        formats.add(3);
        return formats;
    }

    public static int getSecondsForIndex(int index) {
        switch (index) {
            case 0:
            default:
                return -1;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 15;
            case 4:
                return 30;
        }
    }

    /**
     * First picks a fallback profile, trying HIGH down to 480P, and returns null only if those
     * checks throw. Then it parses format and loads the quality it names, replacing the fallback.
     * For example, "6_r1920x1080" loads quality 6 and then sets the frame size to 1920x1080. Only
     * NumberFormatException is caught while parsing.
     */
    public static CamcorderProfile getCamcorderProfile(String format, int cameraId) {
        CamcorderProfile camcorderProfile;
        try {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
            } else {
                camcorderProfile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // format is "<quality>" or "<quality>_r<width>x<height>"
            String quality;
            // Position of the first underscore. Everything before it is the numeric quality
            // constant.
            int qualityLength = format.indexOf('_');
            if (qualityLength != -1) {
                quality = format.substring(0, qualityLength);
            } else {
                quality = format;
            }
            camcorderProfile = CamcorderProfile.get(cameraId, Integer.parseInt(quality));
            // A size suffix counts only if something follows the underscore, it starts with 'r',
            // it is at least 4 characters long and it contains an 'x'. Otherwise the profile keeps
            // its own frame size.
            if (qualityLength != -1 && qualityLength + 1 < format.length()) {
                String customSize = format.substring(qualityLength + 1);
                if (customSize.charAt(0) == 'r' && customSize.length() >= 4) {
                    int i = customSize.indexOf('x');
                    if (i != -1) {
                        String widthStr = customSize.substring(1, i);
                        String heightStr = customSize.substring(i + 1);
                        int width = Integer.parseInt(widthStr);
                        int height = Integer.parseInt(heightStr);
                        // Only the frame size is overridden. The other fields stay as the chosen
                        // quality set them.
                        camcorderProfile.videoFrameWidth = width;
                        camcorderProfile.videoFrameHeight = height;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A bad quality number keeps the fallback profile. A bad width or height keeps the
            // parsed-quality profile with its own size.
            e.printStackTrace();
        }
        return camcorderProfile;
    }

    /**
     * Names for the codes returned by getSupportedVideoFormats. An unknown code gives an empty
     * string.
     */
    public static String getVideoFormatName(int format) {
        switch (format) {
            case 0:
                return "H264";
            case 1:
                return "HEVC";
            case 2:
                return "3GPP";
            case 3:
                return "WebM";
            default:
                return "";
        }
    }

    public static boolean isSlowFormat(int format) {
        // True for 3GPP (2) and WebM (3).
        return format == 2 || format == 3;
    }

    public static String getFlashModeName(int flashMode) {
        // Any unknown index is treated as flash_off.
        switch (flashMode) {
            case 0:
            default:
                return "flash_off";
            case 1:
                return "flash_on";
            case 2:
                return "flash_torch";
            case 3:
                return "flash_auto";
        }
    }

    public static String getSlowShutterAbbr(int mode) {
        // Returns localized abbreviations through the application context. Any mode other than 0
        // or 1 gives an empty string.
        switch (mode) {
            case 0:
                return App.appContext.getString(R.string.slow_shutter_tab_light_abbr);
            case 1:
                return App.appContext.getString(R.string.slow_shutter_tab_slow_abbr);
            default:
                return "";
        }
    }

    public static String getShutterSpeedLabel(int index) {
        // Labels the same indexes as getSecondsForIndex. Index 0, whose seconds value is -1, is
        // shown as unlimited.
        switch (index) {
            case 0:
                return "∞";
            case 1:
                return "3s";
            case 2:
                return "5s";
            case 3:
                return "15s";
            case 4:
                return "30s";
            default:
                return "";
        }
    }


}
