/*
 * Reads camera function settings from the function_sp preference store. The function index, which
 * defaults to 1, is cached in the static mode field when the class loads. The mode checks compare
 * against that cached value, while isFunctionFive and isFunctionThree read the store again on
 * every call. The pro-mode photo flag defaults to true.
 */
package e.h.h.config.settings;

import app.prefs.PreferenceStore;
import app.config.SharedConfig;

public class ModeSettings {
    // Function index, read once when the class is loaded.
    public static int mode;
    public final PreferenceStore preferences;
    static {
        // Later writes to KEY_FUNCTION_INDEX are not seen by the mode checks, because this runs
        // only once per class load.
        mode = ModeSettings.getInstance().getFunctionIndex();
    }

    public static class Holder {
        public static final ModeSettings instance = new ModeSettings();
    }

    public static ModeSettings getInstance() {
        return Holder.instance;
    }


    private ModeSettings() {
        preferences = SharedConfig.getInstance().getStore("function_sp");
    }

    public int getFunctionIndex() {
        return preferences.storage.getInt("KEY_FUNCTION_INDEX", 1);
    }

    public boolean isFunctionFive() {
        return getFunctionIndex() == 5;
    }

    public boolean isFunctionThree() {
        return getFunctionIndex() == 3;
    }

    public boolean isVideoMode() {
        // Video mode needs cached mode 3 and the pro photo flag set to false; since the flag
        // defaults to true, mode 3 alone is not enough.
        return mode == 3 && !isProPhotoMode();
    }

    public boolean isBasicMode() {
        // Basic mode covers cached modes 6 and 2, plus video mode.
        return mode == 6 || mode == 2 || isVideoMode();
    }

    public boolean isMode6() {
        return mode == 6;
    }

    public boolean isMode8() {
        return mode == 8;
    }

    public boolean isMode7() {
        return mode == 7;
    }

    public boolean isMode2() {
        return mode == 2;
    }

    public boolean isProPhotoMode() {
        return preferences.storage.getBoolean("KEY_PRO_MODE_IS_PHOTO", true);
    }

    public void setProPhotoMode(boolean enable) {
        preferences.storage.putBoolean("KEY_PRO_MODE_IS_PHOTO", enable);
    }
}
