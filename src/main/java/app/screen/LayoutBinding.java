package app.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.CV;
import com.google.android.gms.internal.ads.OG;
import com.google.android.gms.internal.ads.bL;
import com.google.android.gms.internal.ads.dq;
import com.google.android.gms.internal.ads.eW;
import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.nW;
import com.google.android.gms.internal.ads.no;
import com.google.android.gms.internal.ads.uY;
import com.google.android.gms.internal.ads.xK;
import com.google.android.gms.internal.ads.zK;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import app.media.ViewUtils;

public final class LayoutBinding {
    public Object imageFirst;
    public Object imageSecond;
    public Object radiusView;
    public Object rootLayout;
    public Object subtitleView;
    public Object titleView;

    public static LayoutBinding bind(LayoutInflater inflater, ViewGroup container) {
        int i = 2131492997;
        View inflate = inflater.inflate(i, container, false);
        // i2 always holds the id being looked up, so the exception names the first missing view.
        int i2 = 2131296646;
        
        ImageView imgFirst = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296646);
        if (imgFirst != null) {
            i2 = 2131296691;
            
            ImageView imgSecond = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296691);
            if (imgSecond != null) {
                i2 = 2131297453;
                
                AppUITextView title = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, 2131297453);
                if (title != null) {
                    i2 = 2131297454;
                    
                    AppUIBoldTextView sub = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297454);
                    if (sub != null) {
                        i2 = 2131297572;
                        
                        RadiusView radius = (RadiusView) ViewUtils.findViewByIdRecursive(inflate, 2131297572);
                        if (radius != null) {
                            // The root of the inflated layout must be a RelativeLayout, or this
                            // cast throws.
                            RelativeLayout layout = (RelativeLayout) inflate;
                            LayoutBinding binding = new LayoutBinding();
                            binding.rootLayout = layout;
                            binding.imageFirst = imgFirst;
                            binding.imageSecond = imgSecond;
                            binding.titleView = title;
                            binding.subtitleView = sub;
                            binding.radiusView = radius;
                            return binding;
                        }
                    }
                }
            }
        }
        String missingId = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Null entries are ignored. The snapshot is used when it knows entry.a. Otherwise the hp
     * cached by the previous collectItems is used, and the entry is skipped if there is none.
     */
    public void addIfPresent(zK out, uY entry, hp snapshot) {
        if (entry != null) {
            if (snapshot.a(entry.a) != -1) {
                out.a(entry, snapshot);
                return;
            }
            hp cached = (hp) ((bL) imageSecond).get(entry);
            if (cached != null) {
                out.a(entry, cached);
            }
        }
    }

    public void collectItems(hp snapshot) {
        zK out = new zK(4);
        // With an empty list, subtitle, radius and title are tried in that order, each skipped if
        // dq.b matches an earlier one. Otherwise every list item is tried, plus title when the
        // list lacks it.
        if (((xK) imageFirst).isEmpty()) {
            addIfPresent(out, (uY) subtitleView, snapshot);
            if (!dq.b((uY) radiusView, (uY) subtitleView)) {
                addIfPresent(out, (uY) radiusView, snapshot);
            }
            if (!dq.b((uY) titleView, (uY) subtitleView) && !dq.b((uY) titleView, (uY) radiusView)) {
                addIfPresent(out, (uY) titleView, snapshot);
            }
        } else {
            for (int i2 = 0; i2 < ((xK) imageFirst).size(); i2++) {
                addIfPresent(out, (uY) ((xK) imageFirst).get(i2), snapshot);
            }
            if (!((xK) imageFirst).contains((uY) titleView)) {
                addIfPresent(out, (uY) titleView, snapshot);
            }
        }
        // The result replaces imageSecond, which the next calls to addIfPresent read as their
        // cache.
        imageSecond = out.b();
    }

    public static uY findBestMatch(nW source, xK items, uY fallback, no scratch) {
        int i = 0;
        hp snapshot = source.h();
        source.q.a();
        CV cv = source.p;
        cv.w();
        int index;
        // Index 0 is used when e0.a reports empty.
        if (cv.e0.a.o()) {
            index = 0;
        } else {
            eW e0 = cv.e0;
            index = e0.a.a(e0.b.a);
        }
        Object key;
        // An empty snapshot gives a null key, which no candidate with a non-null a can match.
        if (snapshot.o()) {
            key = null;
        } else {
            key = snapshot.f(index);
        }
        if (!source.s() && !snapshot.o()) {
            no found = snapshot.d(index, scratch, false);
            source.o();
            int value = OG.a;
            found.getClass();
        }
        // The first list match wins. The fallback is considered only when the list is empty, not
        // when the list simply has no match.
        for (; i < items.size(); i++) {
            uY candidate = (uY) items.get(i);
            if (matchesSelection(candidate, key, source.s(), source.j(), source.k())) {
                return candidate;
            }
        }
        if (items.isEmpty() && fallback != null
                && matchesSelection(fallback, key, source.s(), source.j(), source.k())) {
            return fallback;
        }
        return null;
    }

    public static boolean matchesSelection(uY candidate, Object key, boolean flag, int first, int second) {
        // With the flag set, b and c must equal first and second. Without it, b and e must both be
        // -1.
        if (candidate.a.equals(key)) {
            if (flag) {
                if (candidate.b == first && candidate.c == second) {
                    return true;
                }
            } else if (candidate.b == -1 && candidate.e == -1) {
                return true;
            }
        }
        return false;
    }
}
