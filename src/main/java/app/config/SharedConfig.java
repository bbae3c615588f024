package app.config;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import app.prefs.PreferenceStore;

/**
 * Hands out one PreferenceStore per MMKV id, created on first use.
 */
public final class SharedConfig {
    public final HashMap<String, PreferenceStore> stores = new HashMap<>();

    public static SharedConfig getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized PreferenceStore getStore(String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore(MMKV.mmkvWithID(name));
            stores.put(name, store);
        }
        return store;
    }

    /** The app's shared "app_state" store, which AppState, billing and the filter flags read. */
    public PreferenceStore getDefaultStore() {
        return getStore("app_state");
    }

    public static final class Holder {
        public static final SharedConfig INSTANCE = new SharedConfig();
    }
}
