/*
 * Static view and media helpers: null-safe string matching, a search for views by id among
 * descendants, a lazily built, cached list of photo-editing tools with lookup by id, naming a
 * codec from a MIME type, and motion-event source and tool-type checks.
 */
package app.media;

import app.R;
import app.ui.adjust.ParamValue;
import resources.ResourceUtils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewUtils {
    public static long lastTime;
    public static ArrayList toolItems;

    /**
     * Returns false when first is null or either string is blank; second must not be null, because
     * its trim() is always called.
     */
    public static boolean equalsNonBlank(String first, String second) {
        boolean z = true;
        if (first == null || first.trim().length() <= 0 || second.trim().length() <= 0) {
            z = false;
        }
        if (z) {
            return first.equals(second);
        }
        return false;
    }

    public static View findChildViewById(View view, int id) {
        return findViewByIdRecursive(view, id);
    }

    /**
     * Searches each direct child and its descendants in child order and returns the first match;
     * the given view itself is never matched, and a non-ViewGroup gives null.
     */
    public static View findViewByIdRecursive(View view, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            for (int i2 = 0; i2 < child.getChildCount(); i2++) {
                View view2 = child.getChildAt(i2).findViewById(id);
                if (view2 != null) {
                    return view2;
                }
            }
        }
        return null;
    }

    /**
     * Builds the list once and caches it in a static field, so the label strings are resolved at
     * the first call and later calls return the same list.
     */
    public static ArrayList getToolItems() {
        if (toolItems == null) {
            ArrayList arrayList = new ArrayList();
            toolItems = arrayList;
            arrayList.add(new ParamValue(R.drawable.ic_home_brightness, ResourceUtils.getString(R.string.photo_edit_brightness), 0L));
            toolItems.add(new ParamValue(R.drawable.ic_home_contrast, ResourceUtils.getString(R.string.photo_edit_contrast), 1L));
            toolItems.add(new ParamValue(R.drawable.ic_home_cutout, ResourceUtils.getString(R.string.photo_edit_cutout), 36L));
            toolItems.add(new ParamValue(R.drawable.ic_home_highlight, ResourceUtils.getString(R.string.photo_edit_highlight), 4L));
            toolItems.add(new ParamValue(R.drawable.ic_home_vignette, ResourceUtils.getString(R.string.photo_edit_vignette), 3L));
            toolItems.add(new ParamValue(R.drawable.ic_home_filter, ResourceUtils.getString(R.string.photo_edit_filter), 19L));
            toolItems.add(new ParamValue(R.drawable.ic_home_saturation, ResourceUtils.getString(R.string.photo_edit_saturation), 9L));
            toolItems.add(new ParamValue(R.drawable.ic_home_sharpness, ResourceUtils.getString(R.string.photo_edit_sharpness), 8L));
            toolItems.add(new ParamValue(R.drawable.ic_home_blur, ResourceUtils.getString(R.string.photo_edit_blur), 11L));
            toolItems.add(new ParamValue(R.drawable.ic_home_red_eye, ResourceUtils.getString(R.string.photo_edit_red_eye), 12L));
            toolItems.add(new ParamValue(R.drawable.ic_home_replace_color, ResourceUtils.getString(R.string.photo_edit_replace_color), 6L));
            toolItems.add(new ParamValue(R.drawable.ic_home_instant, ResourceUtils.getString(R.string.photo_edit_instant), 7L));
            toolItems.add(new ParamValue(0, ResourceUtils.getString(R.string.photo_edit_mosaic), 24L));
            toolItems.add(new ParamValue(0, ResourceUtils.getString(R.string.photo_edit_splicing), 25L));
            toolItems.add(new ParamValue(0, ResourceUtils.getString(R.string.photo_edit_fadeon), 23L));
            toolItems.add(new ParamValue(0, ResourceUtils.getString(R.string.photo_edit_filling), 26L));
            toolItems.add(new ParamValue(0, ResourceUtils.getString(R.string.photo_edit_order), 27L));
            toolItems.add(new ParamValue(28L));
            toolItems.add(new ParamValue(29L));
            toolItems.add(new ParamValue(R.drawable.ic_home_collage, ResourceUtils.getString(R.string.photo_edit_collage), 10L));
            toolItems.add(new ParamValue(R.drawable.ic_home_hsl, ResourceUtils.getString(R.string.photo_edit_hsl), 2L));
        }
        return toolItems;
    }

    /**
     * Linear scan of the cached list, building it first if needed; returns the first item with a
     * matching id, or null.
     */
    public static ParamValue findToolItemById(long j) {
        Iterator<ParamValue> it = getToolItems().iterator();
        while (it.hasNext()) {
            ParamValue next = it.next();
            if (next.paramId == j) {
                return next;
            }
        }
        return null;
    }

    public static String codecName(String mime) {
        if (TextUtils.isEmpty(mime)) {
            return "";
        }
        // Uses the text after the first '/', or the whole string if there is none; "video/avc"
        // gives "H.264", any subtype containing "vp8" gives "WEBM", and unknown subtypes give "".
        String subtype = mime.substring(mime.indexOf("/") + 1);
        if (subtype.equalsIgnoreCase("avc")) {
            return "H.264";
        }
        if (subtype.equalsIgnoreCase("hevc")) {
            return "HEVC";
        }
        if (subtype.equalsIgnoreCase("3gp")) {
            return "3GP";
        }
        return subtype.contains("vp8") ? "WEBM" : "";
    }

    public long now() {
        // Milliseconds since boot, counting sleep, so it keeps rising even if the wall clock is
        // changed.
        return SystemClock.elapsedRealtime();
    }

    public static boolean hasSource(MotionEvent ev, int source) {
        // True only when every bit of source is set in the event's source, not just some of them.
        return (ev.getSource() & source) == source;
    }

    /**
     * Maps 0..5 to 1..6, e.g. 3 to 4; any other value falls back to 1.
     */
    public static int toToolType(int androidType) {
        for (int next : new int[]{1, 2, 3, 4, 5, 6}) {
            if (next - 1 == androidType) {
                return next;
            }
        }
        return 1;
    }
}
