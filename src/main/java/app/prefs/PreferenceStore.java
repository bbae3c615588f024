/*
 * Wraps one MMKV instance and forwards typed reads and writes to it. A getter returns the caller's
 * default when the key holds no value, and a putter writes straight through with no separate
 * commit step.
 */
package app.prefs;

import com.tencent.mmkv.MMKV;

/**
 * One named MMKV store. Callers reach the MMKV itself under several field names; all of them are
 * the same instance.
 */
public final class PreferenceStore {
    /**
     * Every alias is assigned the constructor's argument, so a change made through one name is
     * seen through all the others.
     */
    public final MMKV storage, mmkv, editor, kv, store, prefs, preferences, sharedPrefs, sharedPreferences, cache;

    public PreferenceStore(MMKV mmkv) {
        storage = this.mmkv = editor = kv = store = prefs = preferences = sharedPrefs = sharedPreferences = cache = mmkv;
    }

    /**
     * All getters and putters go through storage, which is the same object as every alias.
     */
    public int getInt(String key, int defValue) { return storage.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return storage.getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return storage.getFloat(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return storage.getBoolean(key, defValue); }
    public String getString(String key, String defValue) { return storage.getString(key, defValue); }

    public void putInt(String key, int value) { storage.putInt(key, value); }
    public void putLong(String key, long value) { storage.putLong(key, value); }
    public void putFloat(String key, float value) { storage.putFloat(key, value); }
    public void putBoolean(String key, boolean value) { storage.putBoolean(key, value); }
    public void putString(String key, String value) { storage.putString(key, value); }
}
