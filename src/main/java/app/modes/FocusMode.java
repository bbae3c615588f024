/*
 * Describes one selectable focus mode: the icons for unselected and selected states, the label
 * string resource and a tag string; ModeAdapter chooses between the icons by selection.
 */
package app.modes;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class FocusMode {
    @DrawableRes
    public int normalIconRes;
    @DrawableRes
    public int selectedIconRes;
    @StringRes
    public int nameRes;
    public String tag;

    public FocusMode(@DrawableRes int normalIconRes, @DrawableRes int selectedIconRes, @StringRes int nameRes, String tag) {
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.nameRes = nameRes;
        this.tag = tag;
    }

}
