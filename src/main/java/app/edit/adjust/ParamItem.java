/*
 * A single adjust parameter: an id, label and icon for a listed param, or only an id for a hidden
 * one that ParamAdapter filters out.
 */
package app.edit.adjust;

public final class ParamItem {
    public long paramId;
    public String label;
    public int iconRes;

    public boolean visible; // only visible params are listed by ParamAdapter

    public ParamItem(long paramId, String label, int resId) {
        this.paramId = paramId;
        this.label = label;
        this.iconRes = resId;
        this.visible = true;
    }

    /**
     * Leaves label null and iconRes 0.
     */
    public ParamItem(long paramId) {
        this.paramId = paramId;
        this.visible = false;
    }
}
