/*
 * Immutable value for one filter choice: a name, an icon for the normal and for the selected
 * state, and an int tag.
 */
package app.picker;

public final class FilterItem {
    public final int normalIcon;
    public final int selectedIcon;
    public final int tag;
    public final String name;

    public FilterItem(String name, final int normalIcon, final int selectedIcon, final int tag) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.tag = tag;
        this.name = name;
    }
}
