/*
 * Ties a multiple-choice option view to its question by holding the owning holder and the
 * question's adapter position, both set by SurveyAdapter.
 */
package research.adapter;

import research.view.MultiChoiceView;

/**
 * SurveyAdapter中多选题选项的回调
 */
public final class MultiChoiceCallback implements MultiChoiceView.Callback {
    public final SurveyAdapter.MultiChoiceViewHolder holder;
    public final int position;
 
    public MultiChoiceCallback(SurveyAdapter.MultiChoiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
