/*
 * Lazily creates one shared store backed by MMKV and hands out a SharedPreferences view of the
 * "Export4KSp" data. When MMKV initializes, getSharedPreferences returns an MMKV instance and
 * moves any entries from the old platform preferences file into it. When MMKV does not initialize,
 * it returns that platform preferences file itself.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import app.media.MathUtils;

public class ExportPrefs {
    /**
     * Static, so MMKV.initialize is skipped once it has returned a directory. A null result lets a
     * later construction try again.
     */
    public static volatile String rootDir;

    /**
     * MMKV实例
     */
    public final MMKV mmkv;

    public static ExportPrefs instance;

    /**
     * Double-checked: the lock is taken only while instance is still null. MathUtils.appContext
     * must be set before the first call, because the constructor passes it to MMKV.initialize.
     */
    public static ExportPrefs getInstance() {
        Context context = MathUtils.appContext;
        if (instance == null) {
            synchronized (ExportPrefs.class) {
                if (instance == null) {
                    instance = new ExportPrefs(context);
                }
            }
        }
        return instance;
    }

    public ExportPrefs(Context context) {
        if (rootDir == null)
            rootDir = MMKV.initialize(context);

        if (rootDir == null) {
            mmkv = null;
        } else {
            mmkv = MMKV.defaultMMKV();
        }
    }

    public SharedPreferences getSharedPreferences()  {
        Context context = MathUtils.appContext;
        if (mmkv != null) {
            // This runs on every call: the old file's entries are imported and then cleared, so
            // anything written there between calls is moved over on the next call.
            MMKV spMigrated = MMKV.mmkvWithID("SharedPreferences_Migrated_" + "Export4KSp");
            if (context != null) {
                SharedPreferences oldPreferences = context.getSharedPreferences("Export4KSp", Context.MODE_PRIVATE);
                if (oldPreferences != null) {
                    // 移动旧的SP数据
                    spMigrated.importFromSharedPreferences(oldPreferences);
                    // 清空旧的SP数据
                    oldPreferences.edit().clear().apply();
                }
            }

            return spMigrated;
        } else {
            // This fallback needs MathUtils.appContext to be non-null.
            return context.getSharedPreferences("Export4KSp", Context.MODE_PRIVATE);
        }
    }
}
