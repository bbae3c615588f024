/*
 * Mutable record for one timer entry: its icon resource, display label and integer seconds value.
 */
package app.ui.adapter;

public final class TimerOption {

    public int iconRes;

    public String label;

    public int seconds;

    public TimerOption(int iconRes, String label, int seconds) {
        this.iconRes = iconRes;
        this.label = label;
        this.seconds = seconds;
    }
}
