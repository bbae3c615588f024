/*
 * Carries the multi-choice holder and adapter position an option view belongs to; it defines no
 * behavior.
 */
package app.survey;

public final class MultiOptionListener {
    public final SurveyAdapter.MultiChoiceViewHolder holder;
    public final int position;

    public MultiOptionListener(SurveyAdapter.MultiChoiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
