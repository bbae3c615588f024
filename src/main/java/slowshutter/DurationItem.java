package slowshutter;

/** One entry of the duration picker: its label, its icon and its value (0 is the panorama entry). */
public final class DurationItem {
    public final String label;
    public final int icon;
    public final int value;

    public DurationItem(String label, int icon, int value) {
        this.label = label;
        this.icon = icon;
        this.value = value;
    }
}
