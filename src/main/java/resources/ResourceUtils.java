package resources;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.data.Request2;

/**
 * Option lists of the settings screen built from string resources.
 */
public final class ResourceUtils {
    /** The microphone choices: the phone's default source or an external (Bluetooth) microphone. */
    public static ArrayList<Request2> loadAudioSources() {
        ArrayList<Request2> sources = new ArrayList<>();
        sources.add(new Request2("audio_src_default", App.appContext.getString(R.string.audio_src_default)));
        sources.add(new Request2("audio_src_mic", App.appContext.getString(R.string.audio_src_mic)));
        return sources;
    }

    public static String getString(int resId) {
        return App.appContext.getString(resId);
    }

    public static boolean isSameName(String name, String other) {
        return java.util.Objects.equals(name, other);
    }
}
