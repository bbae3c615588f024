/*
 * Provides static helpers: a lazily built list of adjustment entries, range-checked reading of JVM
 * system properties, a toolbar title lookup, a media URI check and small numeric conversions.
 * getFeatures fills the shared list once through the addFeature family, which looks up parameter
 * items by effect id and drops entries whose lookup fails. The int and long property readers both
 * go through parseLongProperty, which parses the value and checks its bounds.
 */
package app.processing;

import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.edit.adjust.AdjustItem;
import app.edit.adjust.ParamItem;
import coroutines.EditorHelper;
import app.media.MathUtils;
import app.analytics.Analytics;
import com.risingcabbage.hd.camera.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;


public class AdjustFeatures {

    public static final AdjustFeatures DEFAULT_INSTANCE = new AdjustFeatures();
    /**
     * The four clip-space corners are listed top-left, top-right, bottom-left, bottom-right, which
     * is triangle-strip order covering the whole viewport. Each corner pairs with the same-index
     * entry of TEX_COORDS.
     */
    public static final float[] VERTICES = {
        -1.0f, 1.0f,
        1.0f, 1.0f,
        -1.0f, -1.0f,
        1.0f, -1.0f,
    };

    public static final float[] TEX_COORDS = {
            0.f, 1.f,
            1.f, 1.f,
            0.f, 0.f,
            1.f, 0.f
    };

    public static final AdjustFeatures SHARED_INSTANCE = new AdjustFeatures();


    /**
     * Stays null until the first getFeatures call. addFeature appends to it directly, so calling
     * addFeature before getFeatures throws NullPointerException.
     */
    public static ArrayList<AdjustItem> features;

    public AdjustFeatures() {
    }

    public static List<AdjustItem> getFeatures() {
        // The list is built only once, and later calls return that same list.
        if (features == null) {
            features = new ArrayList<>();
            addFeature(0,
                    Analytics.getString(R.string.edit_adjust_feature_name_crop),
                    R.drawable.selector_photo_tab_btn_crop,
                    null);
            addFeatureWithLabel(1,
                    R.string.edit_adjust_feature_name_lightness,
                    R.drawable.selector_photo_tab_btn_brightness,
                    null,
                    0L, 1L, 9L,
                    8L);
            addFeatureWithLabel(2,
                    R.string.edit_adjust_feature_name_color,
                    R.drawable.selector_photo_tab_btn_colour,
                    null,
                    3L, 19L, 11L);
            // An entry built from one effect is skipped when its parameter item is not found. The
            // list can therefore hold fewer than twelve items, and an entry's id need not equal
            // its position.
            addFeatureFromEffect(3,
                    36L);
            addFeatureFromEffect(4,
                    4L);
            addFeatureWithLabel(5,
                    R.string.edit_adjust_feature_name_motion,
                    R.drawable.selector_photo_tab_btn_motion,
                    "motion",
                    24L, 25L,
                    23L);
            addFeatureWithLabel(6,
                    R.string.edit_adjust_feature_name_dispersion,
                    R.drawable.selector_photo_tab_btn_dispersion,
                    "dispersion",
                    26L, 27L,
                    28L,
                    29L
            );

            addFeature(
                    7,
                    Analytics.getString(R.string.edit_adjust_feature_name_hsl),
                    R.drawable.selector_photo_tab_btn_hsl,
                    "hsl");
            addFeatureWithLabel(8,
                    R.string.edit_adjust_feature_name_wb,
                    R.drawable.selector_photo_tab_btn_wb,
                    null,
                    10L, 2L
            );
            // Unlike addFeatureFromEffect, this path also sets the "grain" usage key, which marks
            // the entry as expanded.
            ParamItem grainParam = EditorHelper.findAdjustParam(
                    12L);
            if (grainParam != null) {
                addFeature(
                        9,
                        grainParam.label,
                        grainParam.iconRes,
                        "grain",
                        12L);
            }
            addFeatureFromEffect(10,
                    6L);
            addFeatureFromEffect(11,
                    7L);
        }
        return features;
    }

    public static void addFeatureWithLabel(
            int id, int labelResourceId, int iconRes, String usageKey, long... params) {
        addFeature(id, Analytics.getString(labelResourceId), iconRes, usageKey, params);
    }

    public static void addFeatureFromEffect(int id, long effectId) {
        // Builds a single-parameter entry whose label and icon come from the parameter item
        // itself. It has no usage key, so it is not marked expanded.
        ParamItem param = EditorHelper.findAdjustParam(effectId);
        if (param != null) {
            addFeature(id, param.label, param.iconRes, null, effectId);
        }
    }


    public static void addFeature(int id, String label, int iconRes, String usageKey, long... effects) {
        AdjustItem feature = new AdjustItem(id, label, iconRes);
        features.add(feature);
        // Parameters are attached only to colour or basic entries that were given effect ids. Ids
        // with no matching item are dropped, so such an entry can end up with an empty list.
        if ((feature.isColor() || feature.isBasic()) && effects.length > 0) {
            ArrayList<ParamItem> params = new ArrayList<>();
            for (long effect : effects) {
                ParamItem p = EditorHelper.findAdjustParam(effect);
                if (p != null) {
                    params.add(p);
                }
            }
            feature.params = params;
        }
        if (!TextUtils.isEmpty(usageKey)) {
            feature.expanded = true;
            feature.usageKey = usageKey;
        }
    }
public static String getSystemProperty(String key, String defaultValue) {
    String value = "";
    try {
        // SystemProperties.get is called through reflection, and the class object passed as
        // receiver is ignored for this static method. An empty string is passed as its default so
        // that an unset property falls through to defaultValue below.
        Class<?> c = Class.forName("android.os.SystemProperties");
        Method get = c.getDeclaredMethod("get", String.class, String.class);
        value = (String)(get.invoke(c, key, ""));
    } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException
            | ClassNotFoundException e) {
        // Any reflection failure prints the stack trace and returns the empty string, not
        // defaultValue.
        e.printStackTrace();
        return value;
    }
    return TextUtils.isEmpty(value) ? defaultValue : value;
}
    @Nullable
    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {
        // Scans only direct children and returns the first TextView whose text equals the given
        // text. TextUtils.equals treats two nulls as equal, and null is returned when nothing
        // matches.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TextUtils.equals(textView.getText(), text)) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static boolean isMediaContentUri(@Nullable Uri uri) {
        return uri != null
                && "content".equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }
    public static final boolean getBooleanProperty(String key, boolean defaultValue) {
        // Reads a JVM system property, not an Android one. Boolean.parseBoolean gives true only
        // for "true" in any letter case, so "yes" or "1" read as false.
        String systemPropertyValue = getSystemPropertyValue(key);
        return systemPropertyValue != null ? Boolean.parseBoolean(systemPropertyValue) : defaultValue;
    }
    public static int getIntProperty(String key, int def, int min, int max, int flags) {
        // Flag bit 4 raises the minimum to 1, and bit 8 lifts the maximum to Integer.MAX_VALUE, so
        // flags 12 accepts 1..2147483647. A value that passes the check always fits the int cast,
        // but def is returned unchecked when the property is unset.
        return (int)parseLongProperty(key, def,(flags &4) != 0 ? 1 : min, (flags & 8) !=0 ? Integer.MAX_VALUE:max);
    }
    public static long getLongProperty(String key, long def) {
        return parseLongProperty(key, def, 1L, Long.MAX_VALUE);
    }

    public static final long parseLongProperty(String key, long defaultValue, long minValue, long maxValue) {
        long value;
        // An unset property returns defaultValue with no range check. A set one must parse and
        // fall within minValue..maxValue, or IllegalStateException is thrown.
        String systemPropertyValue = getSystemPropertyValue(key);
        if (systemPropertyValue != null) {
            Long req;
            // Десятичный разбор с накоплением в отрицательную сторону, чтобы поймать переполнение
            parse:
            {
                invalid:
                {
                    int length = systemPropertyValue.length();
                    if (length != 0) {
                        char firstChar = systemPropertyValue.charAt(0);
                        // Digits are subtracted so the running value stays negative. The bound is
                        // -Long.MAX_VALUE for unsigned or "+" input and Long.MIN_VALUE after "-",
                        // so "-9223372036854775808" parses while the same digits without the sign
                        // are rejected.
                        long limit = -9223372036854775807L;
                        boolean isNegative;
                        int index;
                        // A first character below '0' must be a sign followed by at least one
                        // digit. A lone sign or any other symbol is invalid, and an empty value
                        // was already rejected above.
                        if (Character.compare(firstChar, '0') < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                isNegative = true;
                            } else if (firstChar == '+') {
                                isNegative = false;
                            } else {
                                break invalid;
                            }
                            index = 1;
                        } else {
                            isNegative = false;
                            index = 0;
                        }
                        long accumulated = 0L;
                        // This equals Long.MIN_VALUE / 36 and serves as a cheap first threshold.
                        // The exact limit / 10 is computed and checked only once the running value
                        // drops below it.
                        long limitForMaxRadix = -256204778801521550L;
                        long limitBeforeMul = limitForMaxRadix;
                        while (index < length) {
                            int digit = Character.digit((int) systemPropertyValue.charAt(index), 10);
                            if (digit < 0) {
                                break invalid;
                            }
                            if (accumulated < limitBeforeMul) {
                                if (limitBeforeMul != limitForMaxRadix) {
                                    break invalid;
                                }
                                limitBeforeMul = limit / 10;
                                if (accumulated < limitBeforeMul) {
                                    break invalid;
                                }
                            }
                            long multiplied = accumulated * 10;
                            // Rejects a digit if subtracting it would pass the limit. For
                            // "9223372036854775808", the last step gives -9223372036854775800,
                            // which is below -9223372036854775807 + 8, so the value is invalid.
                            if (multiplied < limit + digit) {
                                break invalid;
                            }
                            accumulated = multiplied - digit;
                            index++;
                        }
                        // Negating a positive result cannot overflow, because its bound was
                        // -Long.MAX_VALUE. For example, "+12" accumulates -12 and yields 12.
                        req = isNegative ? accumulated : -accumulated;
                        break parse;
                    }
                }
                req = null;
            }
            if (req == null) {
                throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + systemPropertyValue + '\'').toString());
            }
            value = req;
            boolean inRange = false;
            if (minValue <= value && value <= maxValue) {
                inRange = true;
            }
            if (!inRange) {
                throw new IllegalStateException(("System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + '\'').toString());
            }
        }
        else
            value = defaultValue;
        return value;
    }

    public static final String getSystemPropertyValue(String key) {
        try {
            // Returns null both when the property is unset and when a security manager denies the
            // read.
            return System.getProperty(key);
        } catch (SecurityException unused) {
            return null;
        }
    }

    public static int dpToPx(float dp) {
        final float density = MathUtils.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive input to the nearest pixel: 10dp at density
        // 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static float lerp(float t, float start, float stop) {
        // t is a percentage, not a 0..1 fraction: t of 50 between 0 and 2 gives 1, and values
        // outside 0..100 extrapolate.
        return start + t * (stop - start)/100f;
    }
    public static int mapIndex(int index) {
        // Indices 0 to 4 map to one more than themselves. Any other value, negatives included,
        // maps to 0.
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
        }
        return 0;
    }
}
