/*
 * One adjustable parameter id. The id-only constructor makes it not visible, and
 * PivotSeekbarAdapter.setItems drops entries that are not visible.
 */
package app.ui.adjust;

public final class ParamValue {
    public final long paramId;
    public String label;
    public int iconRes;
    public boolean visible;

    public ParamValue(long paramId) {
        this.paramId = paramId;
        this.visible = false;
    }

    public ParamValue(int iconRes, String label, long paramId) {
        this.paramId = paramId;
        this.label = label;
        this.iconRes = iconRes;
        this.visible = true;
    }
}
