package naming;

import app.media.ViewUtils;

/** Name checks for a filter's adjust entries. */
public final class AdjustNames {
    public static boolean isNameEqual(String name, String other) {
        return ViewUtils.equalsNonBlank(name, other);
    }

    /** A blank name has no renderer, so its entry is skipped. */
    public static boolean isUnsupported(String name) {
        return name == null || name.trim().length() <= 0;
    }
}
