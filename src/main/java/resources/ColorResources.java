/*
 * Resolves a ColorStateList for a resource id under the context's theme. It first looks in a map
 * held in g_2.b, then parses the resource's XML with d_2.a, and finally falls back to the
 * platform. Map reads happen under a shared lock. An entry whose configuration or theme hash no
 * longer matches is removed on the spot, and the id is resolved again. Drawables come directly
 * from P_2.
 */
package resources;

import E.d_2;
import E.g_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import l.P_2;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

    public static ColorStateList getColorStateList(Context context, int id) {
        ColorStateList cached;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        
        final g_2.d_2 key = new g_2.d_2(resources, theme);
        Object lock = g_2.c;
        // The lock covers both the lookup and the removal of a stale entry, so another thread
        // cannot change the per-key SparseArray between these steps.
        synchronized (lock) {
            SparseArray<g_2.c_2> thmValues = g_2.b.get(key);
            if (thmValues != null && thmValues.size() > 0) {
                g_2.c_2 thmEntry = thmValues.get(id);
                if (thmEntry != null) {
                    // the cached entry is only valid for the same configuration and theme
                    if (thmEntry.b.equals(resources.getConfiguration()) && (theme == null && thmEntry.c == 0 || theme != null && thmEntry.c == theme.hashCode())) {
                        cached = thmEntry.a;
                    }
                    else {
                        // Example: an entry stored while theme.hashCode() was 42 is read with a
                        // theme whose hash is 17. The entry is dropped here, and the id is
                        // resolved again below.
                        thmValues.remove(id);
                        cached = null;
                    }
                } else {
                    cached = null;
                }
            }
            else {
                cached = null;
            }
        }
        if (cached != null) {
            return cached;
        } else {
            // One TypedValue per thread is reused across calls. It is written outside the lock and
            // is never shared between threads.
            ThreadLocal<TypedValue> tvThreadLocal = g_2.a;
            TypedValue value = tvThreadLocal.get();
            if (value == null) {
                value = new TypedValue();
                tvThreadLocal.set(value);
            }
            // Passing true follows resource references, so the type checked next belongs to the
            // final value.
            resources.getValue(id, value, true);
            int type = value.type;
            // plain color values are left to the framework
            if (type >= 28 && value.type <= 31) {
                // The range 28–31 is TypedValue's color-int range, so a literal color such as
                // #FF0000 is never parsed as XML here.
                cached = null;
            }
            else {
                XmlResourceParser parser = resources.getXml(id);
                try {
                    cached = d_2.a(resources, parser, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                    cached = null;
                }
            }
            if (cached != null) {
                // Only a successfully parsed result is passed to g_2.a with the key, id and theme.
                // A null result goes to the platform instead.
                g_2.a(key, id, cached, theme);
                return cached;
            } else {
                // From API 23 the theme-aware g_2.b_2.b path is used. Older releases call
                // Resources.getColorStateList, which takes no theme.
                if (Build.VERSION.SDK_INT >= 23) {
                    return g_2.b_2.b(resources, id, theme);
                } else {
                    return resources.getColorStateList(id);
                }
            }
        }
    }

    public static Drawable getDrawable(final Context context, final int id) {
       return P_2.d().f(context, id);
    }
}
