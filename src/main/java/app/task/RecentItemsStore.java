/*
 * Keeps a most-recent-last list of up to 6 strings per key in the default SharedPreferences,
 * stored as key_size plus key_0, key_1 and so on. The constructor loads the saved list, skips
 * missing entries, then adds item without the background refresh.
 */
package app.task;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.camera.support.ThreadUtil;
import com.prilaren.zendavo.MainActivity;

import java.util.ArrayList;

public final class RecentItemsStore {
    public final MainActivity activity;
    public final String key;
    public final ArrayList<String> items = new ArrayList<>();

    public RecentItemsStore(MainActivity activity, String recentActionGroupKey, String item) {
        this.activity = activity;
        key = recentActionGroupKey;
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(activity);
        items.clear();
        int size = storage.getInt(recentActionGroupKey.concat("_size"), 0);
        for (int i = 0; i < size; i++) {
            String s = storage.getString(recentActionGroupKey + "_" + i, null);
            if (s != null) {
                items.add(s);
            }
        }
        add(item, false);
    }

    public final void add(String item, boolean refreshTopBar) {
        while (items.remove(item));
        items.add(item);
        final int limit = 6;
        // Trims the oldest entries from the front: adding g to [a, b, c, d, e, f] gives seven
        // items and drops a.
        while (items.size() > limit) {
            items.remove(0);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(UserResearchHelper.concatTo(new StringBuilder(), key, "_size"), items.size());
        for (int index = 0; index < items.size(); index++) {
            String actionId = items.get(index);
            editor.putString(key + "_" + index, actionId);
        }
        editor.apply();
        if (refreshTopBar) {
            ThreadUtil.runInBackground(new ActivityRunnable(0, activity));
        }
    }
}
