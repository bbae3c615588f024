/*
 * Carries the single-choice holder and the adapter position an option view belongs to; it defines
 * no behavior.
 */
package app.survey;

public final class SingleOptionListener {
    public final SurveyAdapter.SingleChoiceViewHolder holder;
    public final int position;

    public SingleOptionListener(SurveyAdapter.SingleChoiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
