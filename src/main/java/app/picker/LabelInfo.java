/*
 * Immutable value pairing a label string with two int IDs, all set once in the constructor.
 */
package app.picker;

@SuppressWarnings("WeakerAccess")
public final class LabelInfo {
    public final int firstId;
    public final int secondId;
    public final String label;

    public LabelInfo(String label, int firstId, int secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.label = label;
    }
}
