/*
 * One choice in a time-lapse parameter list: the value stored when it is chosen, its label, and
 * optional normal and selected icons.
 */
package timelapse;

public final class ParamItem {
    public float value;
    public String title;
    public int iconRes;
    public int selectedIconRes;
    public boolean showIcon;

    public ParamItem(float value, String title, int iconRes, int selectedIconRes) {
        this.value = value;
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        showIcon = true;
    }

    public ParamItem(float value, String title) {
        this.value = value;
        this.title = title;
        // The constructor without icons leaves both icon resources at 0. bind never reads them
        // while showIcon is false.
        showIcon = false;
    }
}
