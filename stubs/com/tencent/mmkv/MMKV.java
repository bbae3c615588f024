// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose JVM side needs a native library that
// doesn't load here. Only the members the app calls; each MMKV id is stored as SharedPreferences of
// the same name in the context given to initialize.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    static Context context;
    final SharedPreferences sp;

    MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Both rootDir and the loader are ignored for storage, unlike MMKV, which loads its native
     * library through the loader and keeps its files under rootDir; here the data lives in
     * SharedPreferences whatever rootDir says.
     */
    public static String initialize(Context ctx, String rootDir, LibLoader loader) {
        initialize(ctx);
        return rootDir;
    }

    /** Called by App right after initialize; nothing more to set up here. */
    public static void a() {
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) throw new IllegalStateException("MMKV.initialize() not called");
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
        }
        editor.apply();
        return all.size();
    }

    public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return sp.getFloat(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    public String getString(String key, String defValue) { return sp.getString(key, defValue); }

    public MMKV putInt(String key, int value) { sp.edit().putInt(key, value).apply(); return this; }
    public MMKV putLong(String key, long value) { sp.edit().putLong(key, value).apply(); return this; }
    public MMKV putFloat(String key, float value) { sp.edit().putFloat(key, value).apply(); return this; }
    public MMKV putBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); return this; }
    public MMKV putString(String key, String value) { sp.edit().putString(key, value).apply(); return this; }

    public MMKV clear() { sp.edit().clear().apply(); return this; }

    // The rest of SharedPreferences, which the app hands MMKV on as.
    public Map<String, ?> getAll() { return sp.getAll(); }
    public Set<String> getStringSet(String key, Set<String> defValues) { return sp.getStringSet(key, defValues); }
    public boolean contains(String key) { return sp.contains(key); }
    /**
     * Hands out a separate SharedPreferences editor, unlike MMKV, which returns itself as the
     * editor.
     */
    public SharedPreferences.Editor edit() { return sp.edit(); }
    /**
     * Forwards the listener, unlike MMKV, which throws UnsupportedOperationException for change
     * listeners.
     */
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { sp.registerOnSharedPreferenceChangeListener(listener); }
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { sp.unregisterOnSharedPreferenceChangeListener(listener); }
}
