package uninstall.dialog;

import android.view.View;

/** A panel of options showing one item at a time. */
public class OptionsPanel {
    public View contentView;
    public int currentItem;

    public void update(int item, boolean animate) {
        currentItem = item;
    }
}
