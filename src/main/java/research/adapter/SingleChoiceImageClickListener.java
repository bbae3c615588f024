/*
 * Forwards a tap on a single-choice question's image to the adapter's preview listener, passing
 * that question's image URL; the listener has to be a UserResearchActivity.PreviewCallback for the
 * cast to succeed.
 */
package research.adapter;

import android.view.View;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.RvQuestionItem;

/**
 * SurveyAdapter中点击单选题图片的监听器
 */
public final class SingleChoiceImageClickListener implements View.OnClickListener {
    public final SurveyAdapter.SingleChoiceViewHolder holder;
    public final RvQuestionItem item;
 
    public SingleChoiceImageClickListener(SurveyAdapter.SingleChoiceViewHolder holder, RvQuestionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SurveyAdapter.OnImagePreviewListener imageListener = holder.getAdapter().imageListener;
        // Without a preview listener the tap is ignored.
        if (imageListener != null) {
            ((UserResearchActivity.PreviewCallback) imageListener).preview(item.imgUrl);
        }
    }
}
