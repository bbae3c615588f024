/*
 * Ties the fill-in view to its question by holding the owning holder and the adapter position that
 * also keys blankAnswers.
 */
package research.adapter;

import research.view.FillBlankView;

/**
 * SurveyAdapter中填空题的回调
 */
public final class TextChoiceCallback implements FillBlankView.Callback {
    public final SurveyAdapter.TextChoiceViewHolder holder;
    public final int position;
 
    public TextChoiceCallback(SurveyAdapter.TextChoiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
