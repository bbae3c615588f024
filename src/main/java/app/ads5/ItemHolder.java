package app.ads5;

/**
 * Holds the screen a dialog closes when confirmed: ImageChoiceDialog keeps its UninstallActivity
 * here.
 */
public final class ItemHolder {
    public final Object activity;

    public ItemHolder(Object activity) {
        this.activity = activity;
    }
}
