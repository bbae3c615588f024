/*
 * Static helpers for a CDN config URL, a logarithmic 0-to-1 curve and a compare-and-set retry
 * loop.
 */
package app.lifecycle;

import android.text.TextUtils;

import cdn.CdnResourceManager;

import app.task.UserResearchHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ConfigHelper {
    public static String buildConfigUrl() {
        CdnResourceManager manager = CdnResourceManager.getInstance();
        // Tests a non-empty literal, so this early return is never taken.
        if (TextUtils.isEmpty("config/config.json")) return null;
        StringBuilder sb = new StringBuilder();
        // The millisecond timestamp gives each call a distinct query, so URL-keyed caches do not
        // reuse an earlier response.
        return UserResearchHelper.concatTo(sb, manager.srcUrl, "config/config.json") + "?v="
                + System.currentTimeMillis();
    }

    public static String getConfigValue(String key) {
        return CdnResourceManager.getInstance().getResourceUrl(key);
    }

    public static double logScale(double value) {
        // Maps 0 to 0 and 1 to 1. For 0.5, log(50.5)/log(100) ≈ 0.85. Inputs below -1/99 give NaN.
        return Math.log(value * 99.0d + 1.0d) / Math.log(100.0d);
    }

    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object obj, Object expect, Object update) {
        do {
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (updater.get(obj) == expect || updater.get(obj) == expect);
        return false;
    }
}
