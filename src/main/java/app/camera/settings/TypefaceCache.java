/*
 * Caches typefaces loaded from assets in a static map keyed by asset path, so each font asset is
 * created only once. A failed load returns null and caches nothing, so it is tried again on the
 * next call.
 */
package app.camera.settings;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache {

    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static class Holder {
        public static final TypefaceCache instance = new TypefaceCache();
    }

    public static TypefaceCache getInstance() {
        return Holder.instance;
    }

    private TypefaceCache() {
    }

    public Typeface loadTypeface(String asset, Context context) {
        Typeface typeface = typefaceCache.get(asset);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
            } catch (Exception e) {
                return null;
            }
            // Only successful loads reach the map.
            typefaceCache.put(asset, typeface);
        }
        return typeface;
    }
}
