/*
 * Immutable record linking a ChoiceBean to the panel that lists it and to its adapter position.
 * The edit dialog uses it to write edited text back to the right row.
 */
package uninstall.dialog;

import com.prilaren.uninstall.bean.ChoiceBean;

public final class ChoiceEntry {
    public final ChoiceBean choice;
    public final ChoicePanel page;
    /**
     * The row index that is passed to notifyItemChanged when the choice changes.
     */
    public final int position;

    public ChoiceEntry(ChoicePanel page, ChoiceBean choice, int position) {
        this.page = page;
        this.choice = choice;
        this.position = position;
    }
}
