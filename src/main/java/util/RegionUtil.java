package util;

import java.util.Locale;

/**
 * Region checks for choosing the CDN server; the country check is ToolRegistry.isChinaRegion.
 */
public final class RegionUtil {
    public static boolean isChineseLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
