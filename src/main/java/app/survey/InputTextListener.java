/*
 * Carries the input holder and adapter position for a CharCounterView; it has no behavior of its
 * own.
 */
package app.survey;

public final class InputTextListener {
    public final SurveyAdapter.InputViewHolder holder;
    public final int position;

    public InputTextListener(SurveyAdapter.InputViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
