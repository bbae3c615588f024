package util;

import java.util.Locale;

/**
 * The device's language as the survey sends and shows it.
 */
public final class LocaleUtil {
    /** The language code, e.g. "en". */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /** The language tag, e.g. "zh-CN". */
    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
