/*
 * Ties a single-choice option view to its question by holding the owning holder and the question's
 * adapter position, both set by SurveyAdapter.
 */
package research.adapter;

import research.view.SingleChoiceView;

/**
 * SurveyAdapter中单选题选项的回调
 */
public final class SingleChoiceCallback implements SingleChoiceView.Callback {
    public final SurveyAdapter.SingleChoiceViewHolder holder;
    public final int position;
 
    public SingleChoiceCallback(SurveyAdapter.SingleChoiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
