package whitebalance;

/**
 * A white-balance preset of the pro-mode panel. The no-argument form is the back entry (id -1).
 */
public final class WbMode {
    public int id = -1;
    public int iconRes;
    public int selectedIconRes;
    public String tag;

    public WbMode() {
    }

    public WbMode(int id, int iconRes, int selectedIconRes, String tag) {
        this.id = id;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.tag = tag;
    }
}
