package app.camera.crop;

/**
 * Data model representing an item in the horizontal crop tool list.
 */
public final class IconItem {
    /**
     * In ItemClickListener, types 1 to 3 are actions and types 4 to 9 are aspect ratios.
     */
    public final int type;
    public final int iconRes;

    public IconItem(int type, int res) {
        this.type = type;
        this.iconRes = res;
    }

}
