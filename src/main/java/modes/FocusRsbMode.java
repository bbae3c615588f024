package modes;

/**
 * A focus mode mark on the pro-mode focus dial: its type (-1/-2 manual ends, 1 macro,
 * 2 continuous, 3 infinity), its icon and its focus-mode tag.
 */
public final class FocusRsbMode {
    public final int type;
    public final int resId;
    public final String tag;

    public FocusRsbMode(int type, int resId, String tag) {
        this.type = type;
        this.resId = resId;
        this.tag = tag;
    }
}
