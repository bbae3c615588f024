/*
 * Static helpers used across the app: formatting a second count as hours:minutes:seconds, checking
 * whether two millisecond timestamps fall on the same calendar day, reading a system property as a
 * range-checked number, invoking a named function on a measurement object, launching an ad
 * overlay, testing a UTF-8 byte and trimming long stack traces. The methods are independent; only
 * getIntProperty builds on another, delegating to getLongProperty with its own bounds.
 */
package app.ads;

import app.ads.client.AdClickListener;
import app.ads.internal.AppGlobals;
import app.ads.overlay.LauncherIntentInfo;
import app.ads.overlay.OverlayLauncher;
import app.ads5.ActivityLauncher;
import app.crash.StackTraceTrimmer;
import kotlin.ranges.IntRange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.b2_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class TimeUtils implements StackTraceTrimmer {
    public static String currentText;
    public static String previousText;

    /**
     * Splits the total into hours, minutes and seconds; hours are not wrapped at 24, so 3725 gives
     * "01:02:05" and 360000 gives "100:00:00". A negative input yields negative fields, e.g. -5
     * gives "00:00:-5".
     */
    public static String formatDuration(long seconds) {
        int secs = (int) (seconds % 60);
        long totalMinutes = seconds / 60;
        int mins = (int) (totalMinutes % 60);
        long hours = totalMinutes / 60;
        return String.format(Locale.getDefault(), "%02d", new Object[]{Long.valueOf(hours)}) + ":" + String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(mins)}) + ":" + String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(secs)});
    }

    /**
     * Both calendars use the default time zone, so the result depends on the device's zone;
     * comparing year as well as day-of-year keeps the same date in different years apart.
     */
    public static boolean isSameDay(long t1, long t2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(t2);
        int firstDay = calendar.get(Calendar.DAY_OF_YEAR);
        int secondDay = calendar2.get(Calendar.DAY_OF_YEAR);
        if (calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && firstDay == secondDay) {
            return true;
        }
        return false;
    }

    /**
     * Returns defaultValue when the property is absent or reading it throws SecurityException.
     * Otherwise it parses a signed base-10 long and throws IllegalStateException if the text is
     * empty, has a non-digit, overflows, or falls outside min..max. The default itself is never
     * range-checked.
     */
    public static final long getLongProperty(String key, long defaultValue, long min, long max) {
        String property = null;
        try {
            property = System.getProperty(key);
        } catch (SecurityException unused) {
        }
        if (property == null) {
            return defaultValue;
        }
        if (!new IntRange(2, 36).contains(10)) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + new IntRange(2, 36));
        }
        Long l = null;
        int length = property.length();
        if (length != 0) {
            int i2 = 0;
            char charAt = property.charAt(0);
            // Digits are subtracted from a negative total, so the bound is -Long.MAX_VALUE for
            // positive input and Long.MIN_VALUE after a leading '-'.
            long limit = -9223372036854775807L;
            boolean negative = false;
            boolean valid = true;
            // Only a leading character below '0' can be a sign; a lone "+" or "-" is rejected.
            if (charAt < '0') {
                if (length == 1) {
                    valid = false;
                } else if (charAt == '-') {
                    limit = Long.MIN_VALUE;
                    negative = true;
                    i2 = 1;
                } else if (charAt == '+') {
                    i2 = 1;
                } else {
                    valid = false;
                }
            }
            if (valid) {
                // Base-10 digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                long result = 0;
                // This starting bound equals Long.MIN_VALUE / 36, a cheap test that is tightened
                // to limit / 10 the first time the total passes it.
                long limitBeforeMultiply = -256204778801521550L;
                while (true) {
                    if (i2 >= length) {
                        l = negative ? result : -result;
                        break;
                    }
                    int digit = Character.digit((int) property.charAt(i2), 10);
                    if (digit < 0) {
                        break;
                    }
                    if (result < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -256204778801521550L) {
                            break;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply) {
                            break;
                        }
                    }
                    long multiplied = result * 10;
                    // Checks that subtracting the digit would not pass the limit;
                    // "9223372036854775808" fails here and leaves l null, while
                    // "-9223372036854775808" parses to Long.MIN_VALUE.
                    if (multiplied < limit + digit) {
                        break;
                    }
                    result = multiplied - digit;
                    i2++;
                }
            }
        }
        if (l == null) {
            throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + property + "'").toString());
        }
        long longValue = l;
        if (min > longValue || longValue > max) {
            throw new IllegalStateException(("System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    public static int getIntProperty(String key, int defaultValue, int flags) {
        // The lower bound is 1, so a property of 0 or below throws; the upper bound is 2097150
        // unless bit 8 of flags is set, which raises it to Integer.MAX_VALUE.
        return (int) getLongProperty(key, (long) defaultValue, 1, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Looks up the name held in s_2.o on the object; if found it must be an i_2 and is invoked
     * with the arguments, otherwise only "hasOwnProperty" is handled and any other name throws
     * IllegalArgumentException.
     */
    public static com.google.android.gms.internal.measurement.o_2 callFunction(com.google.android.gms.internal.measurement.k_2 k2_2, com.google.android.gms.internal.measurement.s_2 s_2, D1_2 d1_2, ArrayList arrayList) {
        String str = s_2.o;
        if (k2_2.V(str)) {
            com.google.android.gms.internal.measurement.o_2 e0 = k2_2.e0(str);
            if (e0 instanceof com.google.android.gms.internal.measurement.i_2) {
                return ((com.google.android.gms.internal.measurement.i_2) e0).a(d1_2, arrayList);
            }
            throw new IllegalArgumentException(str.concat(" is not a function"));
        } else if ("hasOwnProperty".equals(str)) {
            b2_2.g("hasOwnProperty", 1, arrayList);
            // The single argument is evaluated first, and its string form is tested with V to
            // choose between o_2.k and o_2.l.
            if (k2_2.V(d1_2.b.n(d1_2, (com.google.android.gms.internal.measurement.o_2) arrayList.get(0)).f())) {
                return com.google.android.gms.internal.measurement.o_2.k;
            }
            return com.google.android.gms.internal.measurement.o_2.l;
        } else {
            throw new IllegalArgumentException("Object has no function ".concat(str));
        }
    }

    /**
     * When y is 4 and q is null, the click callbacks fire and the overlay is handed to
     * OverlayLauncher; every other case starts AdActivity with the parcel attached.
     */
    public static final void launchOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean z) {
        if (adOverlayInfoParcel.y == 4 && adOverlayInfoParcel.q == null) {
            AdClickListener clickListener = adOverlayInfoParcel.p;
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            ur urVar = adOverlayInfoParcel.I;
            if (urVar != null) {
                urVar.d0();
            }
            Activity activity = adOverlayInfoParcel.r.f();
            LauncherIntentInfo intentInfo = adOverlayInfoParcel.o;
            // The activity replaces the given context only when intent info exists, asks for an
            // activity context, and an activity is available.
            if (!(intentInfo == null || !intentInfo.preferActivityContext || activity == null)) {
                context = activity;
            }
            OverlayLauncher overlayLauncher = AppGlobals.instance.overlayLauncher;
            OverlayLauncher.launch(context, intentInfo, adOverlayInfoParcel.w, intentInfo != null ? intentInfo.launchListener : null);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.A.r);
        // Tells the started activity whether to report that the overlay opened, as passed in by
        // the caller.
        intent.putExtra("shouldCallOnOverlayOpened", z);
        Bundle bundle = new Bundle(1);
        // The parcel is wrapped in a one-entry bundle under the same key used for the extra, so
        // the receiving side must read it with that exact key.
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
        // context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher activityLauncher = AppGlobals.instance.activityLauncher;
        ActivityLauncher.startActivity(context, intent);
    }

    /**
     * UTF-8 continuation bytes are 0x80..0xBF, which as signed bytes are -128..-65; so 0xBF (-65)
     * returns false, while 0xC3 (-61) and ASCII 'A' (65) return true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    // Keeps the first and last 512 frames of an overly long stack trace.
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElements) {
        // Traces of 1024 frames or fewer come back as the same array; a 1500-frame trace becomes
        // frames 0..511 followed by 988..1499.
        if (stackTraceElements.length <= 1024) {
            return stackTraceElements;
        }
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[1024];
        System.arraycopy(stackTraceElements, 0, stackTraceElementArr, 0, 512);
        System.arraycopy(stackTraceElements, stackTraceElements.length - 512, stackTraceElementArr, 512, 512);
        return stackTraceElementArr;
    }
}
