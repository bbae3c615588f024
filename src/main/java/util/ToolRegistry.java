/*
 * Builds the list of adjustment tools once: on its first call getItems fills items with AdjustItem
 * entries, and later calls return the same list. addItem takes its name from a string resource,
 * and addItemById takes the label and icon from a looked-up ParamValue. Both go through addEntry,
 * which appends to items, so the list must exist first. The other helpers mix hash codes, check
 * for null, map the app's language string to a numeric id, and test the locale or SIM data for
 * China.
 */
package util;

import resources.ResourceUtils;

import app.media.ViewUtils;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.ParamValue;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ToolRegistry {
    /**
     * This raw list stays null until getItems runs; addEntry dereferences it, so it cannot be
     * called before then.
     */
    public static ArrayList items = null;

    public static void addEntry(int index, String name, int icon, String key, long... ids) {
        final AdjustItem item = new AdjustItem();
        item.type = index;
        item.name = name;
        item.iconRes = icon;
        items.add(item);
        // Only point and range items get parameter values; other types keep whatever values
        // AdjustItem starts with.
        if (item.isPointType() || item.isRangeType()) {
            if (ids.length > 0) {
                ArrayList<ParamValue> values = new ArrayList<>();
                for (long id : ids) {
                    final ParamValue pv = ViewUtils.findToolItemById(id);
                    // Unknown ids are skipped, so the values list can be shorter than ids or even
                    // empty.
                    if (pv != null) {
                        values.add(pv);
                    }
                }
                item.values = values;
            }
        }
        // A non-empty key turns on showHint; a null or empty key leaves both fields at their
        // defaults.
        if (!TextUtils.isEmpty(key)) {
            item.showHint = true;
            item.key = key;
        }
    }

    public static void addItem(int index, int nameRes, int iconRes, String key, long... ids) {
        addEntry(index, ResourceUtils.getString(nameRes), iconRes, key, ids);
    }

    public static void addItemById(int index, String key, long id) {
        final ParamValue pv = ViewUtils.findToolItemById(id);
        // When the id is not found, no entry is added at all, so that index is missing from the
        // list.
        if (pv != null) {
            addEntry(index, pv.label, pv.iconRes, key, id);
        }
    }

    // 对hashCode做扰动
    public static int hashKey(Object key) {
        // Mixes the bits by multiplying by one constant, rotating left by 15 and multiplying by a
        // second constant; each long product is cut back to its low 32 bits, the same result as
        // int overflow. A null key hashes as 0, and 0 comes out as 0.
        return (int) (Integer.rotateLeft((int) ((key == null ? 0 : key.hashCode()) * -862048943L), 15) * 461845907L);
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static ArrayList getItems() {
        // The list is built only on the first call; later calls return the same list, including
        // any changes callers have made to it.
        if (items == null) {
            items = new ArrayList<>();
            addEntry(0, ResourceUtils.getString(2131755293), 2131231304, null);
            addItem(1, 2131755296, 2131231299, null, 0L, 1L, 9L, 8L);
            addItem(2, 2131755292, 2131231301, null, 3L, 19L, 11L);
            // This entry takes its name and icon from parameter 36, and it carries that parameter
            // as a value only if its type is point or range.
            addItemById(3, null, 36L);
            addItemById(4, null, 4L);
            addItem(5, 2131755297, 2131231311, "motion", 24L, 25L, 23L);
            addItem(6, 2131755294, 2131231305, "dispersion", 26L, 27L, 28L, 29L);
            addEntry(7, ResourceUtils.getString(2131755295), 2131231310, "hsl");
            addItem(8, 2131755299, 2131231322, null, 10L, 2L);
            addItemById(9, "grain", 12L);
            addItemById(10, null, 6L);
            addItemById(11, null, 7L);
        }
        return items;
    }

    public static int getLanguageId() {
        final String lang = DeferredCodec.appContext.getString(2131755499);
        // Each listed code maps to a fixed id from 1 to 19; any other value returns -1.
        switch (lang) {
            case "en":
                return 1;
            case "ar":
                return 2;
            case "bn":
                return 3;
            case "de":
                return 4;
            case "es":
                return 5;
            case "fr":
                return 6;
            case "hi":
                return 7;
            case "in":
                return 8;
            case "it":
                return 9;
            case "ja":
                return 10;
            case "ko":
                return 11;
            case "ms":
                return 12;
            case "pt":
                return 13;
            case "ru":
                return 14;
            case "th":
                return 15;
            case "tr":
                return 16;
            case "vi":
                return 17;
            case "zh":
                return 18;
            case "hk":
                return 19;
            default:
                return -1;
        }
    }

    public static boolean isChinaRegion() {
        final String code = DeferredCodec.appContext.getResources().getConfiguration().locale.getCountry();
        // The test uses contains rather than equals, so any country string that contains CN after
        // upper-casing passes, and an empty country fails.
        return !TextUtils.isEmpty(code) && code.toUpperCase(Locale.US).contains("CN");
    }

    public static boolean hasChinaCarrier() {
        String code = "";
        final TelephonyManager tm = (TelephonyManager) DeferredCodec.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // Exceptions are swallowed, which leaves code empty, so the method returns false.
                code = tm.getSimOperator();
            } catch (Exception e) {
                // 忽略
            }
        }
        // getSimOperator returns the MCC followed by the MNC digits; the null check rejects a
        // value holding the literal text null.
        return !TextUtils.isEmpty(code) && !code.toLowerCase(Locale.US).contains("null") &&
                code.startsWith("460"); // MCC for China
    }
}
