package app.promode.control.focus;

/** One entry of the pro mode's focus type list: icons, name and the focus mode key it sets. */
public final class FocusTypeItem {
    public int id;
    public int iconRes;
    public int selectedIconRes;
    public int nameRes;
    public String key;

    public FocusTypeItem(int id, int iconRes, int selectedIconRes, int nameRes, String key) {
        this.id = id;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.nameRes = nameRes;
        this.key = key;
    }
}
