/*
 * Tracks the camera's current function in the static currentFunction, which is read once from the
 * "function_sp" store when the class loads. There is one predicate for each index, and a map of
 * function title strings. addIfAvailable builds the list of offered functions. When the current
 * function cannot be offered, it resets the function to photo (index 1) through setFunctionIndex,
 * which FunctionMode stores. Pro mode (3) is split into photo and video by a stored boolean.
 */
package app.billing;

import android.content.Context;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.AppStoreUtils;
import collection.MapUtils;
import app.panorama.PanoramaController;
import lowlight.LowLightEnhancer;
import app.prefs.PreferenceStore;
import app.config.SharedConfig;
import support.DeviceSupport;
import app.analytics.Analytics;

public final class FunctionModeManager {
    public final PreferenceStore prefs;
    /**
     * From the predicates: 0 square, 1 photo, 2 video, 3 pro, 4 panorama, 5 burst, 6 short video,
     * 7 timelapse, 8 slow shutter, 9 HDR, 10 CCD, 11 iPhone, 12 Fuji.
     */
    public static int currentFunction;
    public static ArrayList availableFunctions;
    public static final LinkedHashMap functionNames;

    public FunctionModeManager() {
        PreferenceStore preferences = SharedConfig.getInstance().getStore("function_sp");
        this.prefs = preferences;
    }

    static {
        LinkedHashMap params = new LinkedHashMap();
        functionNames = params;
        // Title string resources of the functions, keyed by function index
        params.put(MapUtils.putAndNext(R.string.func_iphone, params,
                MapUtils.putAndNext(R.string.func_ccd, params,
                MapUtils.putAndNext(R.string.func_hdr, params,
                MapUtils.putAndNext(R.string.func_slow_shutter, params,
                MapUtils.putAndNext(R.string.func_timelapse, params,
                MapUtils.putAndNext(R.string.func_short_video, params,
                MapUtils.putAndNext(R.string.func_burst, params,
                MapUtils.putAndNext(R.string.func_panorama, params,
                MapUtils.putAndNext(R.string.func_pro_mode, params,
                MapUtils.putAndNext(R.string.func_video, params,
                MapUtils.putAndNext(R.string.func_photo, params, MapUtils.putAndNext(R.string.func_square, params, 0, 1), 2), 3), 4), 5), 6), 7), 8), 9),
                10), 11), 12), R.string.func_fuji);
        // A temporary instance reads the stored index, 1 when nothing is stored, because the
        // static block runs before any instance is in use.
        int index = new FunctionModeManager().getFunctionIndex();
        currentFunction = index;
        availableFunctions = new ArrayList();
    }

    /**
     * Panorama needs the gyroscope, slow shutter needs device support and HDR needs an experiment
     * group. Indices 10 to 12 are always unavailable here, and every other index is always
     * available.
     */
    public static void addIfAvailable(int function, List<Integer> availableModes, Context context) {
        boolean available;
        switch (function) {
            case 4:
                available = PanoramaController.gyroAvailable;
                break;
            case 8:
                available = DeviceSupport.isSlowShutterSupported(context);
                break;
            case 9:
                available = ExperimentGroup.getInstance().isInTestGroup() || ExperimentGroup.getInstance().isInEnabledRange();
                // consumeFlag runs before the availability check, so the one-time flag is spent on
                // the first HDR check even on devices without HDR. The event is sent only when HDR
                // is available at that first check.
                if (BillingPrefs.Holder.INSTANCE.consumeFlag("isFirstSendSupportHDRGA_1.4.1") && available) {
                    Analytics.sendEvent("支持hdr_用户统计_1.4.1", "1.4.1");
                }
                break;
            case 10:
            case 11:
            case 12:
                Context appContext = AppStoreUtils.appContext;
                available = false;
                break;
            default:
                available = true;
                break;
        }
        if (available) {
            availableModes.add(function);
        } else if (currentFunction == function) {
            Holder.INSTANCE.setFunctionIndex(1);
        }

    }

    public final boolean isSpecialModeAvailable() {
        if (!LowLightEnhancer.isSupported()) {
            return false;
        } else {
            int photoMode = CameraSettings.getInstance().getPhotoMode();
            FunctionModeManager instance = getInstance();
            // && binds tighter than ||, so the exclusion of photo modes 4 and 5 applies only to
            // pro photo mode. The other listed modes pass whatever the photo mode is.
            return instance.isPhotoMode() || instance.isSquareMode() || instance.isFujiMode() || instance.isCcdMode() || instance.isIphoneMode() || instance.isProPhotoMode() && photoMode != 4 && photoMode != 5;
        }
    }

    public final boolean isProVideoMode() {
        // Pro mode counts as video when KEY_PRO_MODE_IS_PHOTO is stored as false. The default is
        // photo.
        return currentFunction == 3 && !this.isPhotoModeSelected();
    }

    /**
     * Keeps the static index and the stored value in step. FunctionMode holds the mode and mirrors
     * it here, so a change made through this class reaches FunctionMode too.
     */
    public final void setFunctionIndex(int index) {
        FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(index);
    }

    public static FunctionModeManager getInstance() {
        return FunctionModeManager.Holder.INSTANCE;
    }

    public final int getFunctionIndex() {
        // Reads the stored value, which can differ from currentFunction, since currentFunction was
        // copied only when the class loaded.
        return this.prefs.getInt("KEY_FUNCTION_INDEX", 1);
    }

    public final boolean isBurstMode() {
        return currentFunction == 5;
    }

    public final boolean isCcdMode() {
        return currentFunction == 10;
    }

    public final boolean isFujiMode() {
        return currentFunction == 12;
    }

    public final boolean isHdrMode() {
        return currentFunction == 9;
    }

    public final boolean isIphoneMode() {
        return currentFunction == 11;
    }

    public final boolean isPhotoLike() {
        // Counts square, pro photo, HDR, photo and burst. Panorama, slow shutter, timelapse, CCD,
        // iPhone and Fuji are not included.
        return this.isSquareMode() || this.isProPhotoMode() || this.isHdrMode() || this.isPhotoMode() || this.isBurstMode();
    }

    public final boolean isPanoramaMode() {
        return currentFunction == 4;
    }

    public final boolean isPhotoMode() {
        return currentFunction == 1;
    }

    public final boolean isProMode() {
        return currentFunction == 3;
    }

    public final boolean isProPhotoMode() {
        return currentFunction == 3 && this.isPhotoModeSelected();
    }

    public final boolean isVideoOrOther() {
        return this.isShortVideoMode() || this.isVideoMode() || this.isProVideoMode();
    }

    public final boolean isShortVideoMode() {
        return currentFunction == 6;
    }

    public final boolean isSlowShutterMode() {
        return currentFunction == 8;
    }

    public final boolean isSquareMode() {
        return currentFunction == 0;
    }

    public final boolean isTimelapseMode() {
        return currentFunction == 7;
    }

    public final boolean isVideoMode() {
        return currentFunction == 2;
    }

    public final boolean isPhotoModeSelected() {
        return this.prefs.getBoolean("KEY_PRO_MODE_IS_PHOTO", true);
    }

    public static final class Holder {
        /**
         * Holds the instance that getInstance and addIfAvailable use.
         */
        public static final FunctionModeManager INSTANCE = new FunctionModeManager();
    }
}
