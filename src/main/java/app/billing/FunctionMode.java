/*
 * Tracks the camera's current function as an index from 0 to 12, and modeMap gives each index its
 * title string. The index lives in the static currentFunction, so every instance and every static
 * predicate sees one value. It is loaded from the "function_sp" store when the class initializes,
 * and setFunctionIndex writes it back along with FunctionModeManager's copy.
 * filterAvailableFunction drops functions the device cannot run and moves back to photo (index 1)
 * when the current function is the one dropped.
 */
package app.billing;

import app.config.SharedConfig;
import app.analytics.Analytics;
import lowlight.LowLightEnhancer;
import support.DeviceSupport;
import app.camera.support.StoreOpener;
import app.panorama.PanoramaController;
import app.prefs.PreferenceStore;

import android.content.Context;

import com.prilaren.zendavo.MainActivity;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FunctionMode {
    // Function index -> title string resource
    public static final LinkedHashMap modeMap;
    public static int currentFunction;
    public static final ArrayList pendingModes;
    /**
     * This store holds both the function index and the pro-mode photo flag.
     */
    public final PreferenceStore functionPrefs = SharedConfig.getInstance().getStore("function_sp");

    public static final class FunctionModeHolder {
        public static final FunctionMode INSTANCE = new FunctionMode();
    }

    /**
     * Adds index i to arrayList when the function is available. For example, with currentFunction
     * 4 and no gyroscope, 4 is not added and the mode switches to 1.
     */
    public static void filterAvailableFunction(int i, ArrayList arrayList, MainActivity mainActivity) {
        boolean b = false;
        switch (i) {
            case 4:
                b = PanoramaController.gyroAvailable;
                break;
            case 8:
                b = DeviceSupport.isSlowShutterSupported(mainActivity);
                break;
            case 9:
                if (LowLightEnhancer.isSupported()) {
                    b = true;
                }
                // isFirstTime runs before b is checked, so the key is used up on the first call
                // even when HDR is unsupported. The event is then never sent for this install.
                if (AppState.AppStateHolder.INSTANCE.isFirstTime("isFirstSendSupportHDRGA_1.4.1") && b) {
                    Analytics.logEvent("支持hdr_用户统计_1.4.1", "1.4.1");
                }
                break;
            case 10:
            case 11:
            // b stays false here, so indexes 10 to 12 are never added, and having one of them as
            // the current function switches to photo.
            case 12: {
                Context context = StoreOpener.context;
                break;
            }
            default:
                b = true;
                break;
        }
        if (b) {
            arrayList.add(Integer.valueOf(i));
        } else if (currentFunction == i) {
            FunctionModeHolder.INSTANCE.setFunctionIndex(1);
        }
    }

    public static boolean isCcdMode() {
        return currentFunction == 10;
    }

    public static boolean isIphoneMode() {
        return currentFunction == 11;
    }

    public static boolean isFujiMode() {
        return currentFunction == 12;
    }

    public static boolean isVideoMode() {
        return currentFunction == 2;
    }

    public static boolean isProMode() {
        return currentFunction == 3;
    }

    public static boolean isPanoramaMode() {
        return currentFunction == 4;
    }

    public static boolean isBurstMode() {
        return currentFunction == 5;
    }

    public static boolean isShortVideoMode() {
        return currentFunction == 6;
    }

    public static boolean isTimelapseMode() {
        return currentFunction == 7;
    }

    public static boolean isSlowShutterMode() {
        return currentFunction == 8;
    }

    public static boolean isHdrMode() {
        return currentFunction == 9;
    }

    /**
     * Returns false unless the low-light enhancer is supported. When it is, the method returns
     * true for indexes 1, 0, 12, 10 and 11, and for pro photo mode when the photo mode is neither
     * 4 nor 5.
     */
    public static boolean isProFunctionActive() {
        if (LowLightEnhancer.isSupported()) {
            int shootingMode = CameraSettings.getInstance().getPhotoMode();
            FunctionMode mode = FunctionModeHolder.INSTANCE;
            if (currentFunction == 1 || isSquareMode() || isFujiMode() || isCcdMode() || isIphoneMode()
                    || (mode.isProPhotoMode() && shootingMode != 4 && shootingMode != 5)) {
                return true;
            }
        }
        return false;
    }

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        modeMap = linkedHashMap;
        linkedHashMap.put(0, R.string.func_square);
        linkedHashMap.put(1, R.string.func_photo);
        linkedHashMap.put(2, R.string.func_video);
        linkedHashMap.put(3, R.string.func_pro_mode);
        linkedHashMap.put(4, R.string.func_panorama);
        linkedHashMap.put(5, R.string.func_burst);
        linkedHashMap.put(6, R.string.func_short_video);
        linkedHashMap.put(7, R.string.func_timelapse);
        linkedHashMap.put(8, R.string.func_slow_shutter);
        linkedHashMap.put(9, R.string.func_hdr);
        linkedHashMap.put(10, R.string.func_ccd);
        linkedHashMap.put(11, R.string.func_iphone);
        linkedHashMap.put(12, R.string.func_fuji);
        // currentFunction starts from the stored index, or 1 when nothing is stored. A fresh instance
        // reads it: Holder.INSTANCE may still be null here when the Holder itself is loading.
        currentFunction = new FunctionMode().getFunctionIndex();
        pendingModes = new ArrayList();
    }

    public final int getFunctionIndex() {
        return this.functionPrefs.storage.getInt("KEY_FUNCTION_INDEX", 1);
    }

    public final boolean isPhotoLike() {
        // Photo-like means square, photo, HDR, burst, or pro mode set to photo.
        return isSquareMode() || isProPhotoMode() || isHdrMode() || currentFunction == 1 || isBurstMode();
    }

    /**
     * Pro mode (index 3) is split into photo and video by a stored flag that defaults to photo.
     */
    public final boolean isProPhotoMode() {
        return currentFunction == 3 && isPhotoModeFlag();
    }

    public final boolean isProVideoMode() {
        return currentFunction == 3 && !isPhotoModeFlag();
    }

    public final boolean isVideoOrOther() {
        return isShortVideoMode() || isVideoMode() || isProVideoMode();
    }

    public static boolean isSquareMode() {
        return currentFunction == 0;
    }

    public final boolean isPhotoModeFlag() {
        return this.functionPrefs.storage.getBoolean("KEY_PRO_MODE_IS_PHOTO", true);
    }

    public final void setFunctionIndex(int index) {
        currentFunction = index;
        // The index is persisted so the next class initialization restores this function.
        this.functionPrefs.storage.putInt("KEY_FUNCTION_INDEX", index);
        // The other copy (FunctionModeManager: the recording start's timers) follows the mode too.
        FunctionModeManager.currentFunction = index;
    }
}
