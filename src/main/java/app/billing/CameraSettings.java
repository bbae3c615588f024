/*
 * Reads and writes camera options in the preference store named c_preference, mostly through
 * static methods, and turns stored mode numbers into sizes, labels, seconds and counts. Many
 * getters first ask FunctionModeManager's shared instance which function is active, and square,
 * panorama, pro, video and slow-shutter modes override or reroute what is stored. Pro-mode values
 * such as ISO, EV and white balance are keyed with FunctionModeManager.currentFunction as a
 * prefix, so each function keeps its own set. getCamcorderProfile decodes a video-quality string
 * into a CamcorderProfile, optionally with a custom frame size. Creating the singleton writes
 * sceneMode back to auto.
 */
package app.billing;

import android.graphics.Point;
import android.graphics.PointF;
import android.media.CamcorderProfile;
import android.preference.PreferenceManager;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import app.analytics.ScreenUtil;
import com.prilaren.zendavo.CameraController;
import app.camera.CameraUtils;
import app.config.SharedConfig;
import app.prefs.PreferenceStore;

import java.util.LinkedHashMap;

public final class CameraSettings {

    public static final int RATIO_ORIGIN_SCREEN = 0;
    public static final int RATIO_ORIGIN_16_9 = 1;
    public static final int RATIO_ORIGIN_4_3 = 2;
    public static final int RATIO_ORIGIN_1_1 = 3;
    /**
     * Ratio modes in display order; each value is also a key of ratioSizes.
     */
    public static final int[] ratioModes = {
            RATIO_ORIGIN_SCREEN,
            RATIO_ORIGIN_16_9,
            RATIO_ORIGIN_4_3,
            RATIO_ORIGIN_1_1};
    /**
     * Insertion-ordered table from ratio mode to width and height. The screen entry puts
     * getScreenHeight in x and getScreenWidth in y, which matches the long-by-short order of 16:9
     * and 4:3 when the height is the larger.
     */
    public static final LinkedHashMap<Integer, PointF> ratioSizes = new LinkedHashMap<>();

    static {
        // Screen size is read once when the class loads; getRatioSize reads it again only for
        // modes missing from the table.
        ratioSizes.put(RATIO_ORIGIN_SCREEN, new PointF(ScreenUtil.getScreenHeight(), ScreenUtil.getScreenWidth()));
        ratioSizes.put(RATIO_ORIGIN_16_9, new PointF(16f, 9f));
        ratioSizes.put(RATIO_ORIGIN_4_3, new PointF(4f, 3f));
        ratioSizes.put(RATIO_ORIGIN_1_1, new PointF(1f, 1f));
    }

    /**
     * Mode codes are not in size order (2K is 4, after 480 at 3), so ordering must come from
     * videoSizeModes, not from the numbers.
     */
    public static final int VIDEO_SIZE_4K = 0; //2160p 3840x2160
    public static final int VIDEO_SIZE_1080 = 1; //1080p 1920x1080
    public static final int VIDEO_SIZE_2K = 4; //1440p 2560x1440
    public static final int VIDEO_SIZE_720 = 2; //720p 1280x720
    public static final int VIDEO_SIZE_480 = 3; //480p 720x480
    public static final int VIDEO_SIZE_480T = 5; //360T 640x360
    public static final int  VIDEO_SIZE_240T = 6; //240T 320x240
    /**
     * Listed from largest to smallest resolution, as getVideoResolution maps them.
     */
    public static final int[] videoSizeModes = {
            VIDEO_SIZE_4K,
            VIDEO_SIZE_2K,
            VIDEO_SIZE_1080,
            VIDEO_SIZE_720,
            VIDEO_SIZE_480,
            VIDEO_SIZE_480T,
            VIDEO_SIZE_240T};
    public static int defaultVideoSizeIndex = 4;
    /**
     * Holds only 4K, 1080, 720 and 480; asking getVideoSize for 2K, 480T or 240T falls back to the
     * 1080 entry.
     */
    public static final LinkedHashMap<Integer, PointF> videoSizes = new LinkedHashMap<>();

    static {
        videoSizes.put(VIDEO_SIZE_4K, new PointF(3840f, 2160f));
        videoSizes.put(VIDEO_SIZE_1080, new PointF(1920f, 1080f));
        videoSizes.put(VIDEO_SIZE_720, new PointF(1280f, 720f));
        videoSizes.put(VIDEO_SIZE_480, new PointF(720f, 480f));
    }

    public static final int SIZE_MODE_LOW = 0;
    public static final int SIZE_MODE_MED = 1;
    public static final int SIZE_MODE_HIGH = 2;
    public static final int SIZE_MODE_FULL = 3;
    /**
     * Photo size modes; getPhotoSizeMode returns one of these and defaults to SIZE_MODE_HIGH.
     */
    public static final int[] sizeModes = {
            SIZE_MODE_LOW,
            SIZE_MODE_MED,
            SIZE_MODE_HIGH,
            SIZE_MODE_FULL
    };

    /**
     * Width over height of the ratio entry: RATIO_ORIGIN_4_3 gives 4/3, about 1.333, and
     * RATIO_ORIGIN_1_1 gives 1.
     */
    public static float getAspectRatio(int photoSizeMode) {
        PointF photoSize = getRatioSize(photoSizeMode);
        return photoSize.x / photoSize.y;
    }

    /**
     * @param ratioOrigin 拍照尺寸比例模式
     * @return 对应尺寸比例的宽高，会有宽>高的情况
     */
    public static PointF getRatioSize(int ratioOrigin) {
        // Returns the stored PointF itself, so a caller that changes it changes the table; unknown
        // modes get a new screen-based point.
        PointF size = ratioSizes.get(ratioOrigin);
        return size != null
                ? size
                : new PointF(ScreenUtil.getScreenHeight(), ScreenUtil.getScreenWidth());
    }

    /**
     * @param videoSizeMode 录像尺寸挡位
     * @return 对应录视频尺寸比例宽高，宽>高
     */
    public static PointF getVideoSize(int videoSizeMode) {
        PointF size = videoSizes.get(videoSizeMode);
        return size != null
                ? size
                : videoSizes.get(VIDEO_SIZE_1080);
    }

    /**
     * Covers all seven mode codes, including the three missing from videoSizes; any other value
     * gives Point(0, 0).
     */
    public static Point getVideoResolution(int value) {
        if (value == VIDEO_SIZE_4K) {
            return new Point(3840, 2160);
        } else if (value == VIDEO_SIZE_2K) {
            return new Point(2560, 1440);
        } else if (value == VIDEO_SIZE_1080) {
            return new Point(1920, 1080);
        } else if (value == VIDEO_SIZE_720) {
            return new Point(1280, 720);
        } else if (value == VIDEO_SIZE_480) {
            return new Point(720, 480);
        } else if (value == VIDEO_SIZE_480T) {
            return new Point(640, 360);
        } else if (value == VIDEO_SIZE_240T) {
            return new Point(320, 240);
        }
        return new Point();
    }

    /**
     * @param value  pref value
     * @param cameraId 用于生成CamcorderProfile
     * @return 若无法从value解析，返回一个默认的CamcorderProfile
     */
    public static CamcorderProfile getCamcorderProfile(String value, int cameraId) {
        // The fallback profile is the first of HIGH, 2160P, 1080P, 720P and 480P that the camera
        // has. It stays null when none exists, and any exception while fetching it makes the whole
        // call return null.
        CamcorderProfile camcorderProfile = null;
        try {
            // 生成默认的CamcorderProfile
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
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int separatorIndex;
        int profileValue;
        try {
            // 从value解析
            separatorIndex = value.indexOf('_');
            // Without an underscore the whole string is the quality number; a non-numeric quality
            // returns the fallback profile unchanged.
            profileValue = Integer.parseInt(separatorIndex != -1 ? value.substring(0, separatorIndex) : value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return camcorderProfile;
        }
        try {
            // The parsed quality replaces the fallback; if fetching it throws, the call returns
            // null rather than the fallback.
            camcorderProfile = CamcorderProfile.get(cameraId, profileValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (separatorIndex == -1) {
            return camcorderProfile;
        }
        try {
            // Pre-increment steps past the underscore; an underscore as the last character leaves
            // nothing to read, and the quality profile is returned as is.
            if (++separatorIndex < value.length()) {
                value = value.substring(separatorIndex);
                // The suffix must start with r and be at least four characters long; anything else
                // keeps the quality profile's own frame size.
                if (value.charAt(0) == 'r'
                        && value.length() >= 4) {
                    // 根据value中记录的自定义分辨率宽高，修改CamcorderProfile
                    separatorIndex = value.indexOf('x');
                    if (separatorIndex != -1) {
                        String widthStr = value.substring(1, separatorIndex);
                        String heightStr = value.substring(separatorIndex + 1);
                        // Both numbers are parsed before either field is written, so a bad height
                        // also leaves the width untouched; bitrate and the other fields stay as
                        // the quality profile set them.
                        int customWidth = Integer.parseInt(widthStr);
                        int customHeight = Integer.parseInt(heightStr);
                        camcorderProfile.videoFrameWidth = customWidth;
                        camcorderProfile.videoFrameHeight = customHeight;
                        return camcorderProfile;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return camcorderProfile;
    }

    /**
     * Preferences
     */
    public static final PreferenceStore preferences = SharedConfig.getInstance().getStore("c_preference");
    /**
     * Aliases of the same store object, not separate stores.
     */
    public static final PreferenceStore prefs = preferences, store = preferences, storage = preferences, prefStore = preferences;
    /**
     * A second store, separate from c_preference.
     */
    public static final PreferenceStore supportVideoSizePref = SharedConfig.getInstance().getStore("support_video_size");

    public static CameraSettings instance = null;

    /**
     * Unsynchronized fast path once the instance exists. The null test is repeated inside the lock
     * so a thread that waited there does not build a second instance.
     */
    public static CameraSettings getInstance() {
        if (instance != null) return instance;

        synchronized (CameraSettings.class) {
            if (instance == null) {
                instance = new CameraSettings();
            }
        }
        return instance;
    }

    /**
     * Every construction overwrites the stored sceneMode with auto, so a scene chosen earlier is
     * lost when the singleton is first created.
     */
    public CameraSettings() {
        preferences.putString("sceneMode", "auto");
    }

    /**
     * Only String, Boolean and Integer values are written; any other type, or null, is ignored
     * without error.
     */
    public static <T> void putSetting(String key, T value){
        if (value instanceof String){
            preferences.putString(key, (String) value);
        } else if (value instanceof Boolean){
            preferences.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer){
            preferences.putInt(key, (Integer) value);
        }
    }

    public static int getPhotoSizeMode(boolean isFront) {
        // Square mode forces FULL and panorama mode forces LOW, both before the per-camera value
        // (default HIGH) is read.
        return FunctionModeManager.Holder.INSTANCE.isSquareMode()
                ? SIZE_MODE_FULL
                : FunctionModeManager.Holder.INSTANCE.isPanoramaMode()
                ? SIZE_MODE_LOW
                : preferences.getInt(
                    isFront ? "photoSizeFront" : "photoSizeBack",
                    SIZE_MODE_HIGH);
    }

    public static int getPhotoMode() {
        // Pro mode keeps its photo mode under its own key, so switching modes does not overwrite
        // the other mode's choice.
        String key = FunctionModeManager.Holder.INSTANCE.isProMode()
                ? "photoModePro"
                : "photoMode";
        int mode = preferences.getInt(key, 0);
        // 值为3时重置为0
        if (mode == 3) {
            preferences.putInt(key, 0);
            return 0;
        }
        return mode;
    }

    /**
     * Reads two ints under keys such as photoSizeWHFront_w and photoSizeWHFront_h; -1 in either
     * means no size is stored.
     */
    public static Point getPhotoSizeWH(boolean isFront) {
        String wh = isFront ? "photoSizeWHFront" : "photoSizeWHBack";
        int w = preferences.getInt(wh + "_w", -1);
        int h = preferences.getInt(wh + "_h", -1);
        return new Point(w, h);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Reads the app's default SharedPreferences, not the c_preference store used everywhere else
     * here.
     */
    public static String getStringPreference(String keyGroup, String value) {
        return PreferenceManager.getDefaultSharedPreferences(App.appContext).getString(keyGroup, value);
    }

    public static String getSceneMode() {
        // Pro and panorama modes always report "auto", whatever is stored.
        return(FunctionModeManager.Holder.INSTANCE.isProMode() || FunctionModeManager.Holder.INSTANCE.isPanoramaMode())
                ? "auto"
                : preferences.getString("sceneMode", "auto");
    }

    public static int getExposureValue() {
        // The key is currentFunction followed by KEY_PRO_MODE_EV, so each function has its own EV,
        // 0 when unset; getIso and setIso share one key built the same way.
        return preferences.getInt(FunctionModeManager.currentFunction + "KEY_PRO_MODE_EV", 0);
    }

    public static String getIso() {
        return preferences.getString(FunctionModeManager.currentFunction + "KEY_PRO_MODE_ISO", "auto");
    }

    public static void setIso(String iso) {
        preferences.putString(FunctionModeManager.currentFunction + "KEY_PRO_MODE_ISO", iso);
    }

    /**
     * Not prefixed with the current function, unlike the other pro-mode values, so all functions
     * share one focus type.
     */
    public static String getFocusType() {
        return preferences.getString("KEY_PRO_MODE_FOCUS_TYPE", "focus_mode_auto");
    }

    /**
     * position is prefixed to the key, so position 1 reads 1KEY_PRO_MODE_WB_TYPE.
     * getWhiteBalanceTypeForMode passes currentFunction, which matches the key setWhiteBalanceType
     * writes.
     */
    public static String getWhiteBalanceType(int position) {
        return preferences.getString(position + "KEY_PRO_MODE_WB_TYPE", "auto");
    }

    public static String getWhiteBalanceTypeForMode() {
        return getWhiteBalanceType(FunctionModeManager.currentFunction);
    }

    public static void setWhiteBalanceType(String type) {
        preferences.putString(FunctionModeManager.currentFunction + "KEY_PRO_MODE_WB_TYPE", type);
    }

    public static int getWhiteBalanceTemperature() {
        return preferences.getInt(FunctionModeManager.currentFunction + "KEY_PRO_MODE_WB_TEMPERATURE", 5000);
    }

    public static long getExposureTime() {
        // The default is 1000000000 / 30 in long arithmetic, which is 33333333.
        return preferences.getLong(FunctionModeManager.currentFunction + "KEY_PRO_MODE_EXPOSURE_TIME", 1000000000L / 30);
    }

    /**
     * The stored flag counts only while the special mode is available; otherwise the result is
     * false.
     */
    public static boolean isLowLightEnabled() {
        return FunctionModeManager.Holder.INSTANCE.isSpecialModeAvailable()
                && preferences.getBoolean("lowLight", false);
    }

    public static boolean isStraightenEnabled() {
        return !FunctionModeManager.Holder.INSTANCE.isPanoramaMode()
                && preferences.getBoolean("straighten", false);
    }

    public static int getGridMode() {
        return FunctionModeManager.Holder.INSTANCE.isPanoramaMode()
                ? 0
                : preferences.getInt("gridMode", 0);
    }

    /**
     * Front and back cameras keep separate video sizes, each defaulting to VIDEO_SIZE_1080.
     */
    public static int getVideoSizeMode(boolean front) {
        return preferences.getInt(
                front ? "videoSizeFront" : "videoSizeBack",
                VIDEO_SIZE_1080);
    }

    public static void setVideoSize(int videoSize, boolean front) {
        preferences.putInt(front ? "videoSizeFront" : "videoSizeBack", videoSize);
    }

    /**
     * 0 and any unknown value both give default.
     */
    public static String getFilterName(int value) {
        switch (value) {
            case 1:
                return "smooth";
            case 2:
                return "vivid";
            case 3:
                return "dynamic";
            case 0:
            default:
                return "default";
        }
    }

    /**
     * 0 shows the infinity sign; 1 to 4 are the same positions that getSlowShutterSeconds turns
     * into 3, 5, 15 and 30 seconds.
     */
    public static String getShutterTimeText(int value) {
        switch (value) {
            case 0:
                return "\u221E";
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

    /**
     * Only 0 and 1 have labels, read from string resources; any other value gives an empty string.
     */
    public static String getSlowShutterLabel(int value) {
        if (value == 0) {
            return App.appContext.getString(R.string.slow_shutter_tab_light_abbr);
        } else if (value == 1) {
            return App.appContext.getString(R.string.slow_shutter_tab_slow_abbr);
        }
        return "";
    }

    /**
     * 0 and unknown values give -1; 0 is the position that getShutterTimeText shows as infinity.
     */
    public static int getSlowShutterSeconds(int value) {
        switch (value) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 15;
            case 4:
                return 30;
            default:
                return -1;
        }
    }

    /**
     * Positions match the int stored by setVideoFormat; unknown ones give an empty string.
     */
    public static String getVideoFormatName(int value) {
        switch (value) {
            case 0:
                return "H.264";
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

    public static int getVideoFormat() {
        return preferences.getInt("videoFormat", 0);
    }

    public static void setVideoFormat(int videoFormat) {
        preferences.putInt("videoFormat", videoFormat);
    }

    public static String getVideoFps(int videoSizeMode) {
        // One entry per video size mode, so mode 1 reads KEY_VIDEO_FPS1; default when unset.
        return preferences.getString("KEY_VIDEO_FPS" + videoSizeMode, "default");
    }

    public static String getVideoBitRate() {
        return preferences.getString("KEY_VIDEO_BIT_RATE", "default");
    }

    public static int getFlashMode(boolean isFront) {
        // Panorama mode always reports 0, which getFlashModeName shows as "flash_off".
        if (FunctionModeManager.Holder.INSTANCE.isPanoramaMode()) {
            return 0;
        }

        return preferences.getInt(
                isFront ? "flashModeFront" : "flashModeBack",
                0);
    }

    public static void setFlashMode(int flashMode, boolean isFront) {
        preferences.putInt(isFront
                        ? "flashModeFront"
                        : "flashModeBack",
                flashMode);
    }

    /**
     * 0 and any unknown value both map to flash_off.
     */
    public static String getFlashModeName(int lastFlashMode) {
        String name;
        switch (lastFlashMode) {
            case 1:
                name = "flash_on";
                break;
            case 2:
                name = "flash_torch";
                break;
            case 3:
                name = "flash_auto";
                break;
            case 0:
            default:
                name = "flash_off";
                break;
        }
        return name;
    }

    /**
     * Outside standard mode the stored capture value is ignored and 0 is returned, which also
     * keeps isHdrCapture false there.
     */
    public static int getCaptureMode() {
        if (!isStandardMode()) {
            return 0;
        } else {
            return preferences.getInt("capture", 0);
        }
    }

    /**
     * Standard means that none of video-or-other, panorama or slow-shutter is active.
     */
    public static boolean isStandardMode() {
        return !FunctionModeManager.Holder.INSTANCE.isVideoOrOther()
                && !FunctionModeManager.Holder.INSTANCE.isPanoramaMode()
                && !FunctionModeManager.Holder.INSTANCE.isSlowShutterMode();
    }

    public static boolean isSoundEnabled() {
        // Video and photo keep separate sound flags, both off by default.
        return preferences.getBoolean(
                FunctionModeManager.Holder.INSTANCE.isVideoOrOther()
                        ? "videoSound"
                        : "photoSound",
                false);
    }


    public static boolean isHdrCapture() {
        return getCaptureMode() == 2;
    }

    /**
     * 延时间隔
     **/
    public static float getTimeLapseInterval() {
        return preferences.getFloat("KEY_TIME_LAPSE_INTERVAL", 1.0f);
    }

    /**
     * 延时总时长
     **/
    public static int getTimeLapseTotalTime() {
        // The default is 60 * 10 = 600.
        return preferences.getInt("KEY_TIME_LAPSE_TOTAL_TIME", 60 * 10);
    }

    /**
     * 延时视频尺寸
     *
     * @param isFrontCamera 当前是否是前置摄像头
     */
    public static int getTimeLapseSize(boolean isFrontCamera) {
        return preferences.getInt(isFrontCamera
                ? "TLSizeFront"
                : "TLSizeBack", 1);
    }

    /**
     * 帧率
     **/
    public static int getTimeLapseFps() {
        return preferences.getInt("KEY_TIME_LAPSE_FPS", 24);
    }

    public static int getPhotoFormat() {
        return preferences.getInt("photoFormat", 0);
    }

    /** HDR effects (default, smooth, vivid, dynamic) in the order of the HDR preview's tabs. */
    public static final int[] fpsModes = {0, 1, 2, 3};

    public static int getHdrEffect() {
        return preferences.getInt("HDREffect", 0);
    }

    public static int getSlowShutterMode() {
        return preferences.getInt("slowShutterMode", 0);
    }

    public static int getSlowShutterLength() {
        return preferences.getInt("slowShutterLength", 1);
    }

    // 慢快门秒数
    public static int getShutterSeconds() {
        // The stored length position becomes seconds: the default 1 gives 3, and 0 gives -1.
        int mode = getSlowShutterLength();
        return CameraSettings.getSlowShutterSeconds(mode);
    }

    public static int getShortVideoTime() {
        return preferences.getInt("KEY_SHORT_VIDEO_TIME", 15);
    }

    public static boolean isLowLightPreviewBeforeSave() {
        return preferences.getBoolean("lowLightPreviewBeforeSave", true);
    }

    public static int getTimerMode() {
        return preferences.getInt("timerMode", 0);
    }

    public static boolean isHdrPreviewBeforeSave() {
        return preferences.getBoolean("hdrPreviewBeforeSave", true);
    }

    public static boolean isTimerBeepEnabled() {
        return preferences.getBoolean("KEY_TIMER_BEEP", false);
    }

    public static int getBurstTimerMode() {
        return preferences.getInt("BurstTimerMode", 0);
    }
    public static int getBurstNum() {
        return preferences.getInt("BurstNum", 0);
    }

    /**
     * Positions 0 to 4 give 3, 5, 10, 25 and 50 shots, and any other value gives -1; with nothing
     * stored, 0 gives 3.
     */
    public static int getBurstCount() {
        int burstSizeMode = getBurstNum();
        if (burstSizeMode == 0) {
            return 3;
        } else if (burstSizeMode == 1) {
            return 5;
        } else if (burstSizeMode == 2) {
            return 10;
        } else if (burstSizeMode == 3) {
            return 25;
        } else if (burstSizeMode == 4) {
            return 50;
        } else {
            return -1;
        }
    }

    public static int getBurstSpeed() {
        return preferences.getInt("BurstSpeed", 0);
    }

    public static boolean isStorePosition() {
        return preferences.getBoolean("KEY_STORE_POSITION", false);
    }

    public static void setStorePosition(boolean storePosition) {
        preferences.putBoolean("KEY_STORE_POSITION", storePosition);
    }

    public static int getAebCount() {
        return preferences.getInt("KEY_AEB_COUNT", 3);
    }

    public static String getAebStep() {
        return preferences.getString("KEY_AEB_STEP", "1");
    }

    public static boolean isShowAeb() {
        return preferences.getBoolean("KEY_SHOW_AEB", true);
    }

    public static boolean isMaxBrightness() {
        return preferences.getBoolean("KEY_MAX_BRIGHTNESS", true);
    }

    public static int getAfbCount() {
        return preferences.getInt("KEY_AFB_COUNT", 3);
    }

    public static String getAudioSource() {
        return preferences.getString("KEY_AUDIO_SOURCE", "audio_src_default");
    }

    public static void setTimeLapseSize(int timeLapseSize, boolean isFront) {
        preferences.putInt(
                isFront
                        ? "TLSizeFront"
                        : "TLSizeBack",
                timeLapseSize);
    }

    public static boolean isFrontMirror() {
        return preferences.getBoolean("KEY_MIRROR_FRONT", true);
    }

    /**
     * 图片质量
     */
    public static int getImageQuality() {
        return preferences.getInt("KEY_IMAGE_QUALITY", 100);
    }

    public static void setCameraSetting(int cameraId, String key) {
        // The key is built by videoQualityKey from the camera id and the controller's high-speed
        // flag at call time.
        preferences.putString(
                CameraUtils.videoQualityKey(
                        cameraId,
                        CameraController.Holder.instance.isHighSpeed()),
                key);
    }

    public static void setPhotoSize(int cameraId, int width, int height) {
        // Stored as the width, a space, then the height: 4000 by 3000 becomes 4000 3000.
        String value = width + " " + height;
        String key = CameraUtils.cameraResolutionKey(cameraId);
        preferences.putString(key, value);
    }

    public static float getPhotoAspectRatio(boolean isFront) {
        // getInstance creates the singleton on first use, which resets sceneMode, and the size
        // mode is then used as a ratio key. With nothing stored and neither square nor panorama
        // active, SIZE_MODE_HIGH is 2, which is RATIO_ORIGIN_4_3 and gives about 1.333.
        return getAspectRatio(getInstance().getPhotoSizeMode(isFront));
    }

}
